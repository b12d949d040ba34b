package com.quavizo.app.core.vm.community;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.integral.IntegralDetailListVo;
import com.quavizo.app.core.data.model.community.integral.MallProductListVo;
import com.quavizo.app.core.data.model.community.task.TaskItemVo;
import com.quavizo.app.core.data.model.refund.RefundGameListVo;
import com.quavizo.app.core.data.model.user.AdSwiperListVo;
import com.quavizo.app.core.data.repository.main.MainRepository;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.core.vm.BaseViewModel;
import com.quavizo.app.core.vm.user.UserViewModel;

import static com.quavizo.app.core.data.repository.main.MainRepository.params;

/** The community pages' requests: welfare activities, daily tasks, points, the points mall, refunds. */
public class CommunityViewModel extends BaseViewModel<MainRepository> {

    /** The ad slot of the welfare activities. */
    public static final String SLOT_WELFARE = "welfare";

    public CommunityViewModel(@NonNull Application application) {
        super(application);
    }

    /** The current welfare activities (the entries of their ad slot). */
    public void getWelfareActivi(OnBaseCallback<AdSwiperListVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getExtendBanner(s), params("id", SLOT_WELFARE),
                AdSwiperListVo.class, callback);
    }

    public void getEverydayTasks(OnBaseCallback<TaskItemVo> callback) {
        mRepository.post(s -> mRepository.iApiService().listEverydayTasks(s), null, TaskItemVo.class, callback);
    }

    public void getTaskReward(int tid, OnBaseCallback<BaseVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getTaskReward(s), params("tid", String.valueOf(tid)), BaseVo.class, callback);
    }

    /** A page of the user's point changes, newest first. */
    public void getIntegralLog(int page, OnBaseCallback<IntegralDetailListVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getIntegralLog(s), params("page", String.valueOf(page)),
                IntegralDetailListVo.class, callback);
    }

    /** Reloads the logged-in user (its points). */
    public void refreshUser(OnNetWorkListener listener) {
        UserViewModel.refreshUser(mRepository, listener);
    }

    public void getMallProducts(OnBaseCallback<MallProductListVo> callback) {
        mRepository.post(s -> mRepository.iApiService().listMallProducts(s), null, MallProductListVo.class, callback);
    }

    /** Buys the product with points. */
    public void exchangeProduct(int id, OnBaseCallback<BaseVo> callback) {
        mRepository.post(s -> mRepository.iApiService().exchangeMallProduct(s), params("id", String.valueOf(id)), BaseVo.class, callback);
    }

    public void getRefundGames(OnBaseCallback<RefundGameListVo> callback) {
        mRepository.post(s -> mRepository.iApiService().refundGames(s), null, RefundGameListVo.class, callback);
    }

    /** Applies for the game's refund. */
    public void refund(int gameid, OnBaseCallback<BaseVo> callback) {
        mRepository.post(s -> mRepository.iApiService().refund(s), params("gameid", String.valueOf(gameid)), BaseVo.class, callback);
    }
}
