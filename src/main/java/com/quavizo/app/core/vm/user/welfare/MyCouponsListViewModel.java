package com.quavizo.app.core.vm.user.welfare;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.welfare.MyCouponDetailVo;
import com.quavizo.app.core.data.repository.main.MainRepository;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.vm.BaseViewModel;

import static com.quavizo.app.core.data.repository.main.MainRepository.params;

/** The user's coupons and games (played, favourite, subscribed). */
public class MyCouponsListViewModel extends BaseViewModel<MainRepository> {

    public MyCouponsListViewModel(@NonNull Application application) {
        super(application);
    }

    /** A page of the coupon's usage records. */
    public void getCouponUsageDetail(int page, int id, OnBaseCallback<MyCouponDetailVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getRechargeCardDetail(s),
                params("id", String.valueOf(id), "page", String.valueOf(page)), MyCouponDetailVo.class, callback);
    }

    /** A page of the games the user played in the last 30 days. */
    public void getPlayedGames(int page, OnBaseCallback<GameListVo> callback) {
        mRepository.post(s -> mRepository.iApiService().listLaunchedGames(s), params("page", String.valueOf(page)), GameListVo.class, callback);
    }

    /** A page of the user's favourite games. */
    public void getFavouriteGames(int page, OnBaseCallback<GameListVo> callback) {
        mRepository.post(s -> mRepository.iApiService().listUserAssetsFavorites(s), params("page", String.valueOf(page)), GameListVo.class, callback);
    }

    /** Takes the game off the favourites. */
    public void cancelFavourite(int gameid, OnBaseCallback<BaseVo> callback) {
        mRepository.post(s -> mRepository.iApiService().favoriteUserAssets(s),
                params("gameid", String.valueOf(gameid), "type", "cancel"), BaseVo.class, callback);
    }

    /** A page of the games the user subscribed to. */
    public void getReserveGames(int page, OnBaseCallback<GameListVo> callback) {
        mRepository.post(s -> mRepository.iApiService().listGameReservations(s), params("page", String.valueOf(page)), GameListVo.class, callback);
    }
}
