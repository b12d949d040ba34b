/*
 * Declares the app's HTTP API as a Retrofit service: each abstract method binds one POST endpoint,
 * and the proxy Retrofit builds from this interface returns cold RxJava 2 streams that send their
 * request only when subscribed. Nearly every method posts one form field named data holding a
 * caller-built string, and every response body is converted into BaseResponseVo, so per-endpoint
 * meaning lives in that object rather than in the return type. Paths start with a slash, so
 * Retrofit resolves them against the base URL's host and discards any path the base URL carries. A
 * few methods send multipart bodies or an api query parameter.
 */
package com.quavizo.app.network;

import com.quavizo.app.core.data.model.BaseResponseVo;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Returning Flowable and Observable requires an RxJava 2 call adapter factory on the Retrofit
 * instance; without one, calling a method fails with IllegalArgumentException instead of issuing a
 * request. Each subscription runs a new HTTP call, so a retry or a second subscriber repeats the
 * POST. Disposing before the response arrives cancels the underlying OkHttp call.
 */
public interface IApiService {
    @FormUrlEncoded
    @POST("/customer/game_feedback_info?api_version=20241113")
    Flowable<BaseResponseVo> getGameFeedbackInfo(@Field("data") String str);

    /**
     * A response outside the 2xx range reaches the subscriber as an HttpException through onError,
     * and a transport failure arrives as an IOException. On success one BaseResponseVo is emitted
     * and the stream completes, whatever the body itself reports about the operation.
     */
    @FormUrlEncoded
    @POST("/member/birthday_reward_status?api_version=20241113")
    Flowable<BaseResponseVo> getBirthdayRewardStatus(@Field("data") String str);

    /**
     * The login and registration calls (this one, smsLoginOrRegister, loginWithPassword,
     * registerUsername and observeAutoLogin) all take the same opaque string. The interface checks
     * nothing about its contents, so anything the server needs must already be packed into it.
     */
    @FormUrlEncoded
    @POST("/auth/one_key_login_or_register?api_version=20241113")
    Flowable<BaseResponseVo> oneKeyLoginOrRegister(@Field("data") String str);

    @FormUrlEncoded
    @POST("/message/list?api_version=20241113")
    Flowable<BaseResponseVo> listMessages(@Field("data") String str);

    @FormUrlEncoded
    @POST("/game/download_log?api_version=20241113")
    Flowable<BaseResponseVo> getGameDownloadLog(@Field("data") String str);

    @FormUrlEncoded
    @POST("/cloud_volcengine/demo_start?api_version=20241113")
    Flowable<BaseResponseVo> startCloudVolcengineDemo(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user_assets/benefit?api_version=20241113")
    Flowable<BaseResponseVo> getUserAssetsBenefit(@Field("data") String str);

    @FormUrlEncoded
    @POST("/index/config?api_version=20241113")
    Flowable<BaseResponseVo> getIndexConfig(@Field("data") String str);

    @FormUrlEncoded
    @POST("/server/list?api_version=20241113")
    Flowable<BaseResponseVo> listServers(@Field("data") String str);

    /**
     * Returns Observable rather than Flowable. A single HTTP response emits one item and then
     * completes, so backpressure plays no part; the choice only decides which RxJava type the
     * caller composes with.
     */
    @FormUrlEncoded
    @POST("/index/splash_screen?api_version=20241113")
    Observable<BaseResponseVo> observeSplashScreen(@Field("data") String str);

    /**
     * Shares its path with uploadAppIndex, postAppIndex and observeAppIndex, yet sends no api
     * query parameter, so only the data field tells this request apart from theirs. Its path
     * carries no api_version either.
     */
    @FormUrlEncoded
    @POST("/index.php/App/index")
    Flowable<BaseResponseVo> getAppIndex(@Field("data") String str);

    /**
     * Observable like observeSplashScreen and observeIndexInit, so the three can be zipped or
     * concatenated together without converting between RxJava types.
     */
    @FormUrlEncoded
    @POST("/auth/auth_auto_login?api_version=20241113")
    Observable<BaseResponseVo> observeAutoLogin(@Field("data") String str);

    /**
     * Paths under /cloud/ mirror a set under the other cloud path prefix (update, getlist, getnew,
     * gamelist, faq). Each pair names separate endpoints, so changing one method leaves its
     * counterpart's request untouched.
     */
    @FormUrlEncoded
    @POST("/cloud/update?api_version=20241113")
    Flowable<BaseResponseVo> updateCloud(@Field("data") String str);

    @FormUrlEncoded
    @POST("/trial/info?api_version=20241113")
    Flowable<BaseResponseVo> getTrialInfo(@Field("data") String str);

    /**
     * One of three calls on the member day_reward paths, together with listDayRewards and
     * exchangeDayReward. Each is an independent POST and nothing here orders them, so any sequence
     * the server expects is the caller's to keep.
     */
    @FormUrlEncoded
    @POST("/member/day_reward_buy?api_version=20241113")
    Flowable<BaseResponseVo> buyDayReward(@Field("data") String str);

    @FormUrlEncoded
    @POST("/trade/config?api_version=20241113")
    Flowable<BaseResponseVo> getTradeConfig(@Field("data") String str);

    /**
     * bindMobile and unbindMobile hit sibling /user/ paths with the same single-field shape. The
     * interface keeps no state about whether a number is bound, so the returned BaseResponseVo is
     * the only record of the outcome.
     */
    @FormUrlEncoded
    @POST("/user/bind_mobile?api_version=20241113")
    Flowable<BaseResponseVo> bindMobile(@Field("data") String str);

    @FormUrlEncoded
    @POST("/mall/product_list?api_version=20241113")
    Flowable<BaseResponseVo> listMallProducts(@Field("data") String str);

    @FormUrlEncoded
    @POST("/member/game_list?api_version=20241113")
    Flowable<BaseResponseVo> listMemberGames(@Field("data") String str);

    /**
     * Sits beside getUserCode on the /user/ path. Nothing in the interface ties a fetched code to
     * this check, so whatever links the two calls has to travel inside the data strings.
     */
    @FormUrlEncoded
    @POST("/user/check_code?api_version=20241113")
    Flowable<BaseResponseVo> checkUserCode(@Field("data") String str);

    @FormUrlEncoded
    @POST("/cloud/screen?api_version=20241113")
    Flowable<BaseResponseVo> getCloudScreen(@Field("data") String str);

    @FormUrlEncoded
    @POST("/cloud_volcengine/getlist?api_version=20241113")
    Flowable<BaseResponseVo> listCloudVolcengine(@Field("data") String str);

    @FormUrlEncoded
    @POST("/game/ranking?api_version=20241113")
    Flowable<BaseResponseVo> getGameRanking(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user_assets/get_card?api_version=20241113")
    Flowable<BaseResponseVo> getUserAssetsCard(@Field("data") String str);

    @FormUrlEncoded
    @POST("/member/benefit_list?api_version=20241113")
    Flowable<BaseResponseVo> listMemberBenefits(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user_assets/receive_coupon?api_version=20241113")
    Flowable<BaseResponseVo> receiveCoupon(@Field("data") String str);

    @FormUrlEncoded
    @POST("/customer/feedback_info?api_version=20241113")
    Flowable<BaseResponseVo> getFeedbackInfo(@Field("data") String str);

    @FormUrlEncoded
    @POST("/recycle/coupon_list?api_version=20241113")
    Flowable<BaseResponseVo> listRecycleCoupons(@Field("data") String str);

    /**
     * Plain form post, whereas addCloudFeedback and addGameFeedback are multipart. A form field
     * holds only a string, so attachments can go only through those multipart calls.
     */
    @FormUrlEncoded
    @POST("/customer/feedback_add?api_version=20241113")
    Flowable<BaseResponseVo> addFeedback(@Field("data") String str);

    @FormUrlEncoded
    @POST("/recycle/cancel?api_version=20241113")
    Flowable<BaseResponseVo> cancelRecycle(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user_assets/user_combine_stat?api_version=20241113")
    Flowable<BaseResponseVo> getUserCombineStat(@Field("data") String str);

    /**
     * Four get_code endpoints share this exact method shape: /recycle/ here, plus /trade/, /user/
     * and /auth/. Because the signatures are identical, the compiler cannot catch a caller picking
     * the wrong one.
     */
    @FormUrlEncoded
    @POST("/recycle/get_code?api_version=20241113")
    Flowable<BaseResponseVo> getRecycleCode(@Field("data") String str);

    @FormUrlEncoded
    @POST("/rmb_user/reward?api_version=20241113")
    Flowable<BaseResponseVo> getRmbUserReward(@Field("data") String str);

    @Multipart
    @POST("/index.php/App/index")
    Flowable<BaseResponseVo> uploadAppIndex(@Query("api") String api, @Part("data") RequestBody data, @Part List<MultipartBody.Part> list);

    @FormUrlEncoded
    @POST("/trade/purchase?api_version=20241113")
    Flowable<BaseResponseVo> purchaseTrade(@Field("data") String str);

    @POST("/money_card/order_log?api_version=20241113")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getMoneyCardOrderLog(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user_assets/receive_benefit?api_version=20241113")
    Flowable<BaseResponseVo> receiveUserAssetsBenefit(@Field("data") String str);

    @FormUrlEncoded
    @POST("/extend/banner?api_version=20241113")
    Flowable<BaseResponseVo> getExtendBanner(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user/home?api_version=20241113")
    Flowable<BaseResponseVo> getUserHome(@Field("data") String str);

    @FormUrlEncoded
    @POST("/cloud_volcengine/get_demo_key?api_version=20241113")
    Flowable<BaseResponseVo> getCloudVolcengineDemoKey(@Field("data") String str);

    @FormUrlEncoded
    @POST("/game/like_game_list?api_version=20241113")
    Flowable<BaseResponseVo> listLikedGames(@Field("data") String str);

    @FormUrlEncoded
    @POST("/money_card/buy?api_version=20241113")
    Flowable<BaseResponseVo> buyMoneyCard(@Field("data") String str);

    @FormUrlEncoded
    @POST("/trial/user_trial?api_version=20241113")
    Flowable<BaseResponseVo> getUserTrial(@Field("data") String str);

    @FormUrlEncoded
    @POST("/comment/info?api_version=20241113")
    Flowable<BaseResponseVo> getCommentInfo(@Field("data") String str);

    @FormUrlEncoded
    @POST("/message/red_tip?api_version=20241113")
    Flowable<BaseResponseVo> getMessageRedTip(@Field("data") String str);

    @FormUrlEncoded
    @POST("/index/game_list?api_version=20241113")
    Flowable<BaseResponseVo> listIndexGames(@Field("data") String str);

    /**
     * listRecycleXh and listTradeXh share the xh_list suffix under /recycle/ and /trade/. They are
     * distinct endpoints with identical signatures, so only the method name chosen decides which
     * one is called.
     */
    @FormUrlEncoded
    @POST("/recycle/xh_list?api_version=20241113")
    Flowable<BaseResponseVo> listRecycleXh(@Field("data") String str);

    @FormUrlEncoded
    @POST("/member/get_birthday_reward?api_version=20241113")
    Flowable<BaseResponseVo> getBirthdayReward(@Field("data") String str);

    @FormUrlEncoded
    @POST("/recycle/record_add?api_version=20241113")
    Flowable<BaseResponseVo> addRecycleRecord(@Field("data") String str);

    @FormUrlEncoded
    @POST("/index/home_page?api_version=20241113")
    Flowable<BaseResponseVo> getHomePage(@Field("data") String str);

    @FormUrlEncoded
    @POST("/member/day_reward_list?api_version=20241113")
    Flowable<BaseResponseVo> listDayRewards(@Field("data") String str);

    @FormUrlEncoded
    @POST("/news/shut_down_list?api_version=20241113")
    Flowable<BaseResponseVo> listShutDownNews(@Field("data") String str);

    @FormUrlEncoded
    @POST("/game/reserve_list?api_version=20241113")
    Flowable<BaseResponseVo> listGameReservations(@Field("data") String str);

    @FormUrlEncoded
    @POST("/game/coupon?api_version=20241113")
    Flowable<BaseResponseVo> getGameCoupon(@Field("data") String str);

    @FormUrlEncoded
    @POST("/money_card/info?api_version=20241113")
    Flowable<BaseResponseVo> getMoneyCardInfo(@Field("data") String str);

    @FormUrlEncoded
    @POST("/refund/refund?api_version=20241113")
    Flowable<BaseResponseVo> refund(@Field("data") String str);

    @Multipart
    @POST("/comment/add?api_version=20241113")
    Flowable<BaseResponseVo> addComment(@Part("data") RequestBody data, @Part List<MultipartBody.Part> list);

    @FormUrlEncoded
    @POST("/trade/collect?api_version=20241113")
    Flowable<BaseResponseVo> collectTrade(@Field("data") String str);

    @FormUrlEncoded
    @POST("/pop/game_advert?api_version=20241113")
    Flowable<BaseResponseVo> getPopGameAdvert(@Field("data") String str);

    /**
     * Reporting calls like this one and reportDownloadError still return a cold Flowable. If
     * nobody subscribes, no request is sent at all.
     */
    @FormUrlEncoded
    @POST("/monitor/launches?api_version=20241113")
    Flowable<BaseResponseVo> reportLaunches(@Field("data") String str);

    @FormUrlEncoded
    @POST("/cloud_volcengine/getkey?api_version=20241113")
    Flowable<BaseResponseVo> getCloudVolcengineKey(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user/cert_add?api_version=20241113")
    Flowable<BaseResponseVo> addUserCert(@Field("data") String str);

    @FormUrlEncoded
    @POST("/comment/types?api_version=20241113")
    Flowable<BaseResponseVo> getCommentTypes(@Field("data") String str);

    @FormUrlEncoded
    @POST("/hd/news_list?api_version=20241113")
    Flowable<BaseResponseVo> listHdNews(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user_assets/recharge_card_detail?api_version=20241113")
    Flowable<BaseResponseVo> getRechargeCardDetail(@Field("data") String str);

    @POST("/money_card/change_log?api_version=20241113")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getMoneyCardChangeLog(@Field("data") String str);

    @FormUrlEncoded
    @POST("/redeem_code/get?api_version=20241113")
    Flowable<BaseResponseVo> getRedeemCode(@Field("data") String str);

    @FormUrlEncoded
    @POST("/cloud_volcengine/get_cloud_key?api_version=20241113")
    Flowable<BaseResponseVo> getCloudKey(@Field("data") String str);

    @FormUrlEncoded
    @POST("/trade/get_code?api_version=20241113")
    Flowable<BaseResponseVo> getTradeCode(@Field("data") String str);

    /**
     * Same endpoint as observeIndexInit. The two differ only in returning Flowable or Observable
     * and send an identical request.
     */
    @FormUrlEncoded
    @POST("/index/init?api_version=20241113")
    Flowable<BaseResponseVo> initIndex(@Field("data") String str);

    /**
     * Multipart upload under /user/. Like the other multipart methods it accepts any number of
     * parts in list, and nothing here limits their count or size.
     */
    @Multipart
    @POST("/user/change_icon?api_version=20241113")
    Flowable<BaseResponseVo> changeIcon(@Part("data") RequestBody data, @Part List<MultipartBody.Part> list);

    @FormUrlEncoded
    @POST("/member/sign_luck?api_version=20241113")
    Flowable<BaseResponseVo> getSignLuck(@Field("data") String str);

    @FormUrlEncoded
    @POST("/trade/price_adjustment?api_version=20241113")
    Flowable<BaseResponseVo> adjustTradePrice(@Field("data") String str);

    @FormUrlEncoded
    @POST("/cloud_volcengine/capture_screen?api_version=20241113")
    Flowable<BaseResponseVo> captureCloudScreen(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user_assets/coupon_stat?api_version=20241113")
    Flowable<BaseResponseVo> getCouponStat(@Field("data") String str);

    @FormUrlEncoded
    @POST("/refund/refund_games?api_version=20241113")
    Flowable<BaseResponseVo> refundGames(@Field("data") String str);

    @FormUrlEncoded
    @POST("/cloud_volcengine/cloud_start?api_version=20241113")
    Flowable<BaseResponseVo> startCloudInstance(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user_assets/rand_benefit?api_version=20241113")
    Flowable<BaseResponseVo> getRandBenefit(@Field("data") String str);

    @FormUrlEncoded
    @POST("/cloud/getlist?api_version=20241113")
    Flowable<BaseResponseVo> listCloud(@Field("data") String str);

    @FormUrlEncoded
    @POST("/index/init_more?api_version=20241113")
    Flowable<BaseResponseVo> initMoreIndex(@Field("data") String str);

    @FormUrlEncoded
    @POST("/trade/unpaid_list?api_version=20241113")
    Flowable<BaseResponseVo> listUnpaidTrades(@Field("data") String str);

    @FormUrlEncoded
    @POST("/member/coupon_list?api_version=20241113")
    Flowable<BaseResponseVo> listMemberCoupons(@Field("data") String str);

    /**
     * Form-encoded counterpart of uploadAppIndex: api travels in the URL and data in the body.
     * With api set to x, the request goes to /index.php/App/index?api=x. Retrofit percent-encodes
     * the query value, so characters such as & or spaces are escaped rather than splitting the
     * query.
     */
    @FormUrlEncoded
    @POST("/index.php/App/index")
    Flowable<BaseResponseVo> postAppIndex(@Query("api") String api, @Field("data") String data);

    @FormUrlEncoded
    @POST("/cloud_volcengine/faq?api_version=20241113")
    Flowable<BaseResponseVo> getCloudVolcengineFaq(@Field("data") String str);

    @FormUrlEncoded
    @POST("/trial/join?api_version=20241113")
    Flowable<BaseResponseVo> joinTrial(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user/unbind_mobile?api_version=20241113")
    Flowable<BaseResponseVo> unbindMobile(@Field("data") String str);

    @FormUrlEncoded
    @POST("/index/five_figure_control?api_version=20241113")
    Flowable<BaseResponseVo> getFiveFigureControl(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user/pay_gold?api_version=20241113")
    Flowable<BaseResponseVo> payGold(@Field("data") String str);

    /**
     * Sends exactly what postAppIndex sends, but as an Observable, so it combines directly with
     * the other Observable-returning calls.
     */
    @FormUrlEncoded
    @POST("/index.php/App/index")
    Observable<BaseResponseVo> observeAppIndex(@Query("api") String api, @Field("data") String data);

    @FormUrlEncoded
    @POST("/game/hall_jx?api_version=20241113")
    Flowable<BaseResponseVo> getHallJx(@Field("data") String str);

    @FormUrlEncoded
    @POST("/game/search_page?api_version=20241113")
    Flowable<BaseResponseVo> searchGamePage(@Field("data") String str);

    @FormUrlEncoded
    @POST("/member/buy?api_version=20241113")
    Flowable<BaseResponseVo> buyMember(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user/game_track?api_version=20241113")
    Flowable<BaseResponseVo> trackUserGame(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user_assets/favorite_list?api_version=20241113")
    Flowable<BaseResponseVo> listUserAssetsFavorites(@Field("data") String str);

    @FormUrlEncoded
    @POST("/task/everyday_task_list?api_version=20241113")
    Flowable<BaseResponseVo> listEverydayTasks(@Field("data") String str);

    @FormUrlEncoded
    @POST("/cloud_volcengine/pay?api_version=20241113")
    Flowable<BaseResponseVo> payCloudVolcengine(@Field("data") String str);

    @FormUrlEncoded
    @POST("/trade/cancel_purchase?api_version=20241113")
    Flowable<BaseResponseVo> cancelTradePurchase(@Field("data") String str);

    @FormUrlEncoded
    @POST("/money_card/get_reward?api_version=20241113")
    Flowable<BaseResponseVo> getMoneyCardReward(@Field("data") String str);

    @FormUrlEncoded
    @POST("/game/selection_list?api_version=20241113")
    Flowable<BaseResponseVo> listGameSelection(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user/comment_list?api_version=20241113")
    Flowable<BaseResponseVo> listUserComments(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user/balance_record?api_version=20241113")
    Flowable<BaseResponseVo> getBalanceRecord(@Field("data") String str);

    @FormUrlEncoded
    @POST("/index/huge?api_version=20241113")
    Flowable<BaseResponseVo> getHugeIndex(@Field("data") String str);

    /**
     * Multipart report submission. The data part and the file parts share one body, so a failed
     * request loses both, and a retry must resend all of them.
     */
    @Multipart
    @POST("/report/add?api_version=20241113")
    Flowable<BaseResponseVo> addReport(@Part("data") RequestBody data, @Part List<MultipartBody.Part> list);

    @FormUrlEncoded
    @POST("/member/buy_card?api_version=20241113")
    Flowable<BaseResponseVo> buyMemberCard(@Field("data") String str);

    @FormUrlEncoded
    @POST("/game/server?api_version=20241113")
    Flowable<BaseResponseVo> getGameServer(@Field("data") String str);

    @FormUrlEncoded
    @POST("/member/get_coupon?api_version=20241113")
    Flowable<BaseResponseVo> getMemberCoupon(@Field("data") String str);

    @FormUrlEncoded
    @POST("/member/lottery_log?api_version=20241113")
    Flowable<BaseResponseVo> getLotteryLog(@Field("data") String str);

    @FormUrlEncoded
    @POST("/pop/group?api_version=20241113")
    Flowable<BaseResponseVo> getPopGroup(@Field("data") String str);

    @FormUrlEncoded
    @POST("/game/benefit?api_version=20241113")
    Flowable<BaseResponseVo> getGameBenefit(@Field("data") String str);

    @FormUrlEncoded
    @POST("/auth/init_password?api_version=20241113")
    Flowable<BaseResponseVo> initPassword(@Field("data") String str);

    @FormUrlEncoded
    @POST("/member/info?api_version=20241113")
    Flowable<BaseResponseVo> getMemberInfo(@Field("data") String str);

    /**
     * The path segment reads can_destory while the method is named canDestroyUser. Retrofit uses
     * only the annotation string, so renaming the method changes nothing on the wire, whereas
     * editing the string changes the endpoint.
     */
    @FormUrlEncoded
    @POST("/user/can_destory?api_version=20241113")
    Flowable<BaseResponseVo> canDestroyUser(@Field("data") String str);

    @FormUrlEncoded
    @POST("/trade/xh_list?api_version=20241113")
    Flowable<BaseResponseVo> listTradeXh(@Field("data") String str);

    @FormUrlEncoded
    @POST("/cloud/getnew?api_version=20241113")
    Flowable<BaseResponseVo> getNewCloud(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user/get_code?api_version=20241113")
    Flowable<BaseResponseVo> getUserCode(@Field("data") String str);

    @FormUrlEncoded
    @POST("/comment/reply?api_version=20241113")
    Flowable<BaseResponseVo> replyComment(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user/integral_log?api_version=20241113")
    Flowable<BaseResponseVo> getIntegralLog(@Field("data") String str);

    @FormUrlEncoded
    @POST("/sign/into?api_version=20241113")
    Flowable<BaseResponseVo> enterSign(@Field("data") String str);

    @FormUrlEncoded
    @POST("/pop/init?api_version=20241113")
    Flowable<BaseResponseVo> initPop(@Field("data") String str);

    @FormUrlEncoded
    @POST("/refund/detail?api_version=20241113")
    Flowable<BaseResponseVo> getRefundDetail(@Field("data") String str);

    @FormUrlEncoded
    @POST("/download/err_log?api_version=20241113")
    Flowable<BaseResponseVo> reportDownloadError(@Field("data") String str);

    @FormUrlEncoded
    @POST("/cloud_volcengine/start?api_version=20241113")
    Flowable<BaseResponseVo> startCloudVolcengine(@Field("data") String str);

    @FormUrlEncoded
    @POST("/index/get_version?api_version=20241113")
    Flowable<BaseResponseVo> getIndexVersion(@Field("data") String str);

    @FormUrlEncoded
    @POST("/trade/goods_off?api_version=20241113")
    Flowable<BaseResponseVo> takeGoodsOff(@Field("data") String str);

    @FormUrlEncoded
    @POST("/trade/goods_list?api_version=20241113")
    Flowable<BaseResponseVo> listTradeGoods(@Field("data") String str);

    /**
     * editTradeGoods and addTradeGoods are multipart and can therefore carry file parts, whereas
     * takeGoodsOff and deleteTradeGoods are plain form posts carrying only the data string.
     */
    @Multipart
    @POST("/trade/goods_edit?api_version=20241113")
    Flowable<BaseResponseVo> editTradeGoods(@Part("data") RequestBody data, @Part List<MultipartBody.Part> list);

    @FormUrlEncoded
    @POST("/game/activity?api_version=20241113")
    Flowable<BaseResponseVo> getGameActivity(@Field("data") String str);

    @FormUrlEncoded
    @POST("/task/newbie_task_list?api_version=20241113")
    Flowable<BaseResponseVo> listNewbieTasks(@Field("data") String str);

    @FormUrlEncoded
    @POST("/customer/question_list?api_version=20241113")
    Flowable<BaseResponseVo> listCustomerQuestions(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user/change_nickname?api_version=20241113")
    Flowable<BaseResponseVo> changeNickname(@Field("data") String str);

    @FormUrlEncoded
    @POST("/member/sign_get_reward?api_version=20241113")
    Flowable<BaseResponseVo> getSignReward(@Field("data") String str);

    @FormUrlEncoded
    @POST("/customer/vip_info?api_version=20241113")
    Flowable<BaseResponseVo> getVipInfo(@Field("data") String str);

    @FormUrlEncoded
    @POST("/member/day_reward_exchange?api_version=20241113")
    Flowable<BaseResponseVo> exchangeDayReward(@Field("data") String str);

    @FormUrlEncoded
    @POST("/cloud/gamelist?api_version=20241113")
    Flowable<BaseResponseVo> listCloudGames(@Field("data") String str);

    /**
     * Uses the same destory spelling as the path of canDestroyUser. The two are separate calls,
     * and nothing here requires the check to run before this one.
     */
    @FormUrlEncoded
    @POST("/user/destory?api_version=20241113")
    Flowable<BaseResponseVo> destroyUser(@Field("data") String str);

    @FormUrlEncoded
    @POST("/extend/app_float_icon?api_version=20241113")
    Flowable<BaseResponseVo> getAppFloatIcon(@Field("data") String str);

    @FormUrlEncoded
    @POST("/game/reserve?api_version=20241113")
    Flowable<BaseResponseVo> reserveGame(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user_assets/favorite?api_version=20241113")
    Flowable<BaseResponseVo> favoriteUserAssets(@Field("data") String str);

    @FormUrlEncoded
    @POST("/comment/list?api_version=20241113")
    Flowable<BaseResponseVo> listComments(@Field("data") String str);

    /**
     * Multipart feedback that can carry attachments. getFeedbackInfo and getGameFeedbackInfo read
     * data through plain form posts on sibling /customer/ paths.
     */
    @Multipart
    @POST("/customer/cloud_feedback_add?api_version=20241113")
    Flowable<BaseResponseVo> addCloudFeedback(@Part("data") RequestBody data, @Part List<MultipartBody.Part> list);

    /**
     * This method and initIndex post to one endpoint, so code that subscribes to both sends the
     * init request twice.
     */
    @FormUrlEncoded
    @POST("/index/init?api_version=20241113")
    Observable<BaseResponseVo> observeIndexInit(@Field("data") String str);

    @FormUrlEncoded
    @POST("/auth/username_register?api_version=20241113")
    Flowable<BaseResponseVo> registerUsername(@Field("data") String str);

    @FormUrlEncoded
    @POST("/trial/list?api_version=20241113")
    Flowable<BaseResponseVo> listTrials(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user/info?api_version=20241113")
    Flowable<BaseResponseVo> getUserInfo(@Field("data") String str);

    @FormUrlEncoded
    @POST("/report/report_list?api_version=20241113")
    Flowable<BaseResponseVo> listReports(@Field("data") String str);

    @FormUrlEncoded
    @POST("/cloud/faq?api_version=20241113")
    Flowable<BaseResponseVo> getCloudFaq(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user/invite_add?api_version=20241113")
    Flowable<BaseResponseVo> addInvite(@Field("data") String str);

    @FormUrlEncoded
    @POST("/comment/reply_like?api_version=20241113")
    Flowable<BaseResponseVo> likeCommentReply(@Field("data") String str);

    @FormUrlEncoded
    @POST("/cloud_volcengine/buyfaq?api_version=20241113")
    Flowable<BaseResponseVo> getCloudVolcengineBuyFaq(@Field("data") String str);

    @FormUrlEncoded
    @POST("/customer/info?api_version=20241113")
    Flowable<BaseResponseVo> getCustomerInfo(@Field("data") String str);

    @FormUrlEncoded
    @POST("/task/finished_task?api_version=20241113")
    Flowable<BaseResponseVo> listFinishedTasks(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user/modify_password?api_version=20241113")
    Flowable<BaseResponseVo> modifyPassword(@Field("data") String str);

    @FormUrlEncoded
    @POST("/comment/like?api_version=20241113")
    Flowable<BaseResponseVo> likeComment(@Field("data") String str);

    /**
     * The path has no api_version query string, so this request goes to /recycle/record_list with
     * the data field alone in the body.
     */
    @POST("/recycle/record_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> listRecycleRecords(@Field("data") String str);

    /**
     * Multipart like addCloudFeedback but on the game_feedback_add path, so the caller decides
     * which of the two endpoints receives a given submission.
     */
    @Multipart
    @POST("/customer/game_feedback_add?api_version=20241113")
    Flowable<BaseResponseVo> addGameFeedback(@Part("data") RequestBody data, @Part List<MultipartBody.Part> list);

    @FormUrlEncoded
    @POST("/customer/question?api_version=20241113")
    Flowable<BaseResponseVo> getCustomerQuestion(@Field("data") String str);

    @FormUrlEncoded
    @POST("/advert/active?api_version=20241113")
    Flowable<BaseResponseVo> getActiveAdvert(@Field("data") String str);

    @FormUrlEncoded
    @POST("/trade/goods_del?api_version=20241113")
    Flowable<BaseResponseVo> deleteTradeGoods(@Field("data") String str);

    @FormUrlEncoded
    @POST("/task/get_reward?api_version=20241113")
    Flowable<BaseResponseVo> getTaskReward(@Field("data") String str);

    @FormUrlEncoded
    @POST("/cloud_volcengine/payinfo?api_version=20241113")
    Flowable<BaseResponseVo> getCloudVolcenginePayInfo(@Field("data") String str);

    @FormUrlEncoded
    @POST("/rmb_user/receive?api_version=20241113")
    Flowable<BaseResponseVo> receiveRmbUser(@Field("data") String str);

    @FormUrlEncoded
    @POST("/message/interaction?api_version=20241113")
    Flowable<BaseResponseVo> listMessageInteractions(@Field("data") String str);

    /**
     * Uses the same part layout as editTradeGoods. Both write the data part first and then the
     * list parts, in list order.
     */
    @Multipart
    @POST("/trade/goods_add?api_version=20241113")
    Flowable<BaseResponseVo> addTradeGoods(@Part("data") RequestBody data, @Part List<MultipartBody.Part> list);

    @FormUrlEncoded
    @POST("/member/get_month_coupon?api_version=20241113")
    Flowable<BaseResponseVo> getMonthCoupon(@Field("data") String str);

    @FormUrlEncoded
    @POST("/game/hall_option?api_version=20241113")
    Flowable<BaseResponseVo> getHallOption(@Field("data") String str);

    @FormUrlEncoded
    @POST("/cloud_volcengine/gamelist?api_version=20241113")
    Flowable<BaseResponseVo> listCloudVolcengineGames(@Field("data") String str);

    @FormUrlEncoded
    @POST("/game/h5_list?api_version=20241113")
    Flowable<BaseResponseVo> listH5Games(@Field("data") String str);

    @FormUrlEncoded
    @POST("/trade/search_page?api_version=20241113")
    Flowable<BaseResponseVo> searchTradePage(@Field("data") String str);

    @FormUrlEncoded
    @POST("/trade/collect_list?api_version=20241113")
    Flowable<BaseResponseVo> listTradeCollects(@Field("data") String str);

    @FormUrlEncoded
    @POST("/pop/rookie?api_version=20241113")
    Flowable<BaseResponseVo> getPopRookie(@Field("data") String str);

    @FormUrlEncoded
    @POST("/game/get_lsb_card?api_version=20241113")
    Flowable<BaseResponseVo> getLsbCard(@Field("data") String str);

    /**
     * Each subscription posts /member/lottery again, so resubscribing after a timeout sends one
     * more request per subscription. The lottery history comes from the separate getLotteryLog
     * path.
     */
    @FormUrlEncoded
    @POST("/member/lottery?api_version=20241113")
    Flowable<BaseResponseVo> drawLottery(@Field("data") String str);

    @FormUrlEncoded
    @POST("/game/coupon_list?api_version=20241113")
    Flowable<BaseResponseVo> listGameCoupons(@Field("data") String str);

    @FormUrlEncoded
    @POST("/trade/bargain?api_version=20241113")
    Flowable<BaseResponseVo> bargainTrade(@Field("data") String str);

    @FormUrlEncoded
    @POST("/cloud_volcengine/update?api_version=20241113")
    Flowable<BaseResponseVo> updateCloudVolcengine(@Field("data") String str);

    @FormUrlEncoded
    @POST("/game/info?api_version=20241113")
    Flowable<BaseResponseVo> getGameInfo(@Field("data") String str);

    @FormUrlEncoded
    @POST("/sign/info?api_version=20241113")
    Flowable<BaseResponseVo> getSignInfo(@Field("data") String str);

    @FormUrlEncoded
    @POST("/trial/get_reward?api_version=20241113")
    Flowable<BaseResponseVo> getTrialReward(@Field("data") String str);

    /**
     * Sits alongside getAuthCode on the /auth/ paths. The interface carries no value from one call
     * to the other.
     */
    @FormUrlEncoded
    @POST("/auth/sms_login_or_register?api_version=20241113")
    Flowable<BaseResponseVo> smsLoginOrRegister(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user/invite_data?api_version=20241113")
    Flowable<BaseResponseVo> getInviteData(@Field("data") String str);

    @FormUrlEncoded
    @POST("/game/list?api_version=20241113")
    Flowable<BaseResponseVo> listGames(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user/game_reserve?api_version=20241113")
    Flowable<BaseResponseVo> reserveUserGame(@Field("data") String str);

    @FormUrlEncoded
    @POST("/index/ui_config?api_version=20241113")
    Flowable<BaseResponseVo> getUiConfig(@Field("data") String str);

    @FormUrlEncoded
    @POST("/member/index?api_version=20241113")
    Flowable<BaseResponseVo> getMemberIndex(@Field("data") String str);

    @FormUrlEncoded
    @POST("/trade/goods_info?api_version=20241113")
    Flowable<BaseResponseVo> getTradeGoodsInfo(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user_assets/user_combine?api_version=20241113")
    Flowable<BaseResponseVo> getUserCombine(@Field("data") String str);

    @FormUrlEncoded
    @POST("/user_assets/coupon?api_version=20241113")
    Flowable<BaseResponseVo> getUserAssetsCoupon(@Field("data") String str);

    @FormUrlEncoded
    @POST("/mall/product_exchange?api_version=20241113")
    Flowable<BaseResponseVo> exchangeMallProduct(@Field("data") String str);

    @FormUrlEncoded
    @POST("/game/launched_list?api_version=20241113")
    Flowable<BaseResponseVo> listLaunchedGames(@Field("data") String str);

    @FormUrlEncoded
    @POST("/game/container?api_version=20241113")
    Flowable<BaseResponseVo> getGameContainer(@Field("data") String str);

    @FormUrlEncoded
    @POST("/cloud_volcengine/outof?api_version=20241113")
    Flowable<BaseResponseVo> getOutOfCloudVolcengine(@Field("data") String str);

    @FormUrlEncoded
    @POST("/cloud_volcengine/getnew?api_version=20241113")
    Flowable<BaseResponseVo> getNewCloudVolcengine(@Field("data") String str);

    @FormUrlEncoded
    @POST("/auth/password_login?api_version=20241113")
    Flowable<BaseResponseVo> loginWithPassword(@Field("data") String str);

    /**
     * modifyAuthPassword posts to /auth/modify_password, while modifyPassword posts to
     * /user/modify_password. The signatures match, so the compiler cannot catch a swap between
     * them.
     */
    @FormUrlEncoded
    @POST("/auth/modify_password?api_version=20241113")
    Flowable<BaseResponseVo> modifyAuthPassword(@Field("data") String str);

    @FormUrlEncoded
    @POST("/auth/get_code?api_version=20241113")
    Flowable<BaseResponseVo> getAuthCode(@Field("data") String str);

    /**
     * Completes the member card calls alongside buyMemberCard. Like every form method here it
     * returns BaseResponseVo, so the caller must read the card fields out of that object.
     */
    @FormUrlEncoded
    @POST("/member/card_info?api_version=20241113")
    Flowable<BaseResponseVo> getMemberCardInfo(@Field("data") String str);
}
