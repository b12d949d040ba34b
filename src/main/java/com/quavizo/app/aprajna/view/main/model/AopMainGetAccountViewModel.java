/*
 * Exposes account, home page, game list, coupon, ranking, trade, sign-in and task requests to the
 * UI by forwarding each call to the AopMainGetAccountRepository held in the inherited mRepository
 * field, typed through the BaseViewModel type argument. Each method checks that mRepository is
 * non-null first; when it is null the method returns without doing anything, and the supplied
 * OnNetWorkListener gets no callback. Arguments pass through unchanged. Every method returns void,
 * so callers see results through the listener. No state is kept here between calls.
 */
package com.quavizo.app.aprajna.view.main.model;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quavizo.app.aprajna.request.AopMainGetAccountRepository;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.core.vm.BaseViewModel;

import java.util.Map;

public class AopMainGetAccountViewModel extends BaseViewModel<AopMainGetAccountRepository> {
    /**
     * Passes the Application to BaseViewModel; this constructor does not assign mRepository
     * itself, so calls made before the base class sets it are dropped by the null guards.
     */
    public AopMainGetAccountViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The null guard turns a call with no repository into a silent no-op. A screen waiting on
     * onNetWorkListener to end a loading state would keep waiting, so callers cannot count on a
     * callback always arriving.
     */
    public void getMainPage1(OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getMainPage1(onNetWorkListener);
        }
    }

    public void getMainPage2(OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getMainPage2(onNetWorkListener);
        }
    }

    public void getMainPage3(OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getMainPage3(onNetWorkListener);
        }
    }

    public void getMainPage4(OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getMainPage4(onNetWorkListener);
        }
    }

    /**
     * The params map is forwarded with no checks here, so a null or empty map reaches the
     * repository as given; which keys the request needs is decided there.
     */
    public void getGameList(Map<String, String> params, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getGameList(params, onNetWorkListener);
        }
    }

    public void getCouponList(Map<String, String> params, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getCouponList(params, onNetWorkListener);
        }
    }

    public void getCoupon648(Map<String, String> params, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getCoupon648(params, onNetWorkListener);
        }
    }

    /**
     * position is forwarded unchanged as the only request argument besides the listener, with no
     * validation in this class.
     */
    public void getAdSwiperList(String position, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getAdSwiperList(position, onNetWorkListener);
        }
    }

    /**
     * game_id is a plain int with no range check, so a value such as 0 or a negative id is still
     * sent on to the repository.
     */
    public void gameinfoPartCoupon(int game_id, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.gameinfoPartCoupon(game_id, onNetWorkListener);
        }
    }
    public void getGameListVo(Map<String, String> params, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getGameListVo(params, onNetWorkListener);
        }
    }
    /**
     * The three int arguments are forwarded in the order month_type, rank_type, rank_order.
     * Because they share one type, swapping two of them at a call site still compiles but sends a
     * different query.
     */
    public void getGameRankingList(int month_type, int rank_type, int rank_order, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getGameRankingList(month_type, rank_type,rank_order, onNetWorkListener);
        }
    }
    public void getGameHallList(OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getGameHallList(onNetWorkListener);
        }
    }

    public void getTradeSearchPage(OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getTradeSearchPage(onNetWorkListener);
        }
    }

    public void getTradeGoodList1(Map<String, String> params, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getTradeGoodList1(params, onNetWorkListener);
        }
    }

    public void getGameCardList(Map<String, String> params, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getGameCardList(params, onNetWorkListener);
        }
    }



    public void getGameList1(Map<String,String> map, OnNetWorkListener onNetWorkListener) {
        if (mRepository!=null){
            mRepository.getGameList1(map,onNetWorkListener);
        }
    }

    public void getGameListJx(Map<String,String> map, OnNetWorkListener onNetWorkListener) {
        if (mRepository!=null){
            mRepository.getGameListJx(map,onNetWorkListener);
        }
    }

    public void getJxHomePageData(OnNetWorkListener onNetWorkListener) {
        if (mRepository!=null){
            mRepository.getJxHomePageData(onNetWorkListener);
        }
    }

    public void getSignDataV2(OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getSignDataV2(onNetWorkListener);
        }
    }

    /**
     * Since nothing is tracked between calls, getSignDataV2 and userSignV2 can be issued in any
     * order, and sequencing such as reloading sign data after signing is left to the caller.
     */
    public void userSignV2(OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.userSignV2(onNetWorkListener);
        }
    }

    public void getTaskNewData(OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getTaskNewData(onNetWorkListener);
        }
    }

    /**
     * tid is forwarded unchanged, and the reward request for that id goes out only when
     * mRepository is set.
     */
    public void getTaskReward(int tid, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getTaskReward(tid, onNetWorkListener);
        }
    }
}
