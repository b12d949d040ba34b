package com.quavizo.app.core.vm.user;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.game.ReportItemVo;
import com.quavizo.app.core.data.model.user.AdSwiperListVo;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.data.model.user.newvip.BirthdayRewardVo;
import com.quavizo.app.core.data.model.user.newvip.LotteryLogVo;
import com.quavizo.app.core.data.model.user.newvip.LotteryVo;
import com.quavizo.app.core.data.model.user.newvip.MemberCardInfoVo;
import com.quavizo.app.core.data.model.user.newvip.MemberCouponListVo;
import com.quavizo.app.core.data.model.user.newvip.MemberIndexVo;
import com.quavizo.app.core.data.model.user.newvip.SuperBirthdayRewardVo;
import com.quavizo.app.core.data.repository.main.MainRepository;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.core.vm.BaseViewModel;
import com.quavizo.app.model.UserInfoModel;

import java.util.Map;

import static com.quavizo.app.core.data.repository.main.MainRepository.params;

/** The member (VIP) pages' requests and the user refresh. */
public class UserViewModel extends BaseViewModel<MainRepository> {

    /** The ad slot shown in the VIP dialogs. */
    public static final String SLOT_VIP = "vip";

    public UserViewModel(@NonNull Application application) {
        super(application);
    }

    public void getMemberIndex(OnBaseCallback<MemberIndexVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getMemberIndex(s), null, MemberIndexVo.class, callback);
    }

    public void memberCardInfo(OnBaseCallback<MemberCardInfoVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getMemberCardInfo(s), null, MemberCardInfoVo.class, callback);
    }

    public void getLotteryLog(OnBaseCallback<LotteryLogVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getLotteryLog(s), null, LotteryLogVo.class, callback);
    }

    public void getAdSwiperList(OnBaseCallback<AdSwiperListVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getExtendBanner(s), params("id", SLOT_VIP), AdSwiperListVo.class, callback);
    }

    /** Reloads the logged-in user; a new copy is kept (which tells the pages the user changed). */
    public void refreshUserDataWithNotification(OnNetWorkListener listener) {
        refreshUser(mRepository, listener);
    }

    /** refreshUserDataWithNotification through the given repository (for the other view models). */
    public static void refreshUser(MainRepository mRepository, OnNetWorkListener listener) {
        mRepository.post(s -> mRepository.iApiService().getUserInfo(s), null, UserInfoVo.class, new OnNetWorkListener<UserInfoVo>() {
            @Override
            public void onBefore() {
                listener.onBefore();
            }

            @Override
            public void onAfter() {
                listener.onAfter();
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }

            @Override
            public void onSuccess(UserInfoVo data) {
                if (data != null && data.isStateOK() && data.getData() != null) {
                    UserInfoModel.getInstance().saveUserInfo(data.getData());
                }
                listener.onSuccess(data);
            }
        });
    }

    public void getSuperBirthdayRewardStatus(OnBaseCallback<SuperBirthdayRewardVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getBirthdayRewardStatus(s), null, SuperBirthdayRewardVo.class, callback);
    }

    public void getBirthdayReward(OnBaseCallback<BirthdayRewardVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getBirthdayReward(s), null, BirthdayRewardVo.class, callback);
    }

    /** Today's lottery draw. */
    public void memberLottery(OnBaseCallback<LotteryVo> callback) {
        mRepository.post(s -> mRepository.iApiService().drawLottery(s), null, LotteryVo.class, callback);
    }

    /** Claims the member recharge coupon of the id. */
    public void receiveVipCoupon(String id, OnBaseCallback<BaseVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getMemberCoupon(s), params("id", id), BaseVo.class, callback);
    }

    /** A page of the member coupons for games. */
    public void getMemberCouponList(int page, OnBaseCallback<MemberCouponListVo> callback) {
        mRepository.post(s -> mRepository.iApiService().listMemberCoupons(s), params("page", String.valueOf(page)),
                MemberCouponListVo.class, callback);
    }

    /** Orders the card; payType 1 Alipay, 2 WeChat. */
    public void buyMemberCard(int cardId, int payType, OnBaseCallback<PayInfoVo> callback) {
        mRepository.post(s -> mRepository.iApiService().buyMemberCard(s),
                params("card_id", String.valueOf(cardId), "pay_type", String.valueOf(payType)), PayInfoVo.class, callback);
    }

    /** Claims this month's member coupon. */
    public void getMouthCoupon(OnBaseCallback<BaseVo> callback) {
        mRepository.post(s -> mRepository.iApiService().getMonthCoupon(s), null, BaseVo.class, callback);
    }

    /** Certifies the user's real name with the ID card number. */
    public void addCertification(String realName, String idCard, OnBaseCallback<BaseVo> callback) {
        mRepository.post(s -> mRepository.iApiService().addUserCert(s), params("real_name", realName, "idcard", idCard),
                BaseVo.class, callback);
    }

    /** A page of the user's reports of games found elsewhere. */
    public void getReportList(int page, OnBaseCallback<ReportItemVo> callback) {
        mRepository.post(s -> mRepository.iApiService().listReports(s), params("page", String.valueOf(page)), ReportItemVo.class, callback);
    }

    /** The games member coupons can be used in. */
    public void getGameList(Map<String, String> map, OnBaseCallback<GameListVo> callback) {
        mRepository.post(s -> mRepository.iApiService().listMemberGames(s), map, GameListVo.class, callback);
    }
}
