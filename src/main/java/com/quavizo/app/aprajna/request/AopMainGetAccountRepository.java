/*
 * Builds and sends requests to the app's index endpoint for trade-market, game-list, coupon,
 * sign-in and task data, and hands typed results to a caller's listener. Each public method fills
 * a string map whose "api" entry picks the server action, turns it into a body with createPostData
 * or createAuditPostData, and posts it through HttpHelper to URL.getApiUrl(map) on
 * URL.getBaseUrl(). The reply arrives as a BaseResponseVo in an RxSubscriber, is re-read by Gson
 * into the type the screen expects, and goes to onNetWorkListener.onSuccess when the listener is
 * non-null. Each subscription is passed to the inherited addDisposable. Several endpoints switch
 * between a "market2024_" name and an older name on Setting.useMarket2024, read at call time.
 */
package com.quavizo.app.aprajna.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.http.HttpHelper;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.data.AopCouponListVo;
import com.quavizo.app.aprajna.data.AopGameListVo;
import com.quavizo.app.aprajna.data.AopNewGameCouponItemVo;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoListVo1;
import com.quavizo.app.aprajna.data.AopTradeSearchPageInfoVo;
import com.quavizo.app.aprajna.data.MainTradeDataVo1;
import com.quavizo.app.aprajna.data.MainTradeDataVo2;
import com.quavizo.app.aprajna.data.MainTradeDataVo4;
import com.quavizo.app.config.Constants;
import com.quavizo.app.config.URL;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.task.TaskItemVo;
import com.quavizo.app.core.data.model.community.task.TaskSignInfoV2Vo;
import com.quavizo.app.core.data.model.community.task.TaskSignInfoVo;
import com.quavizo.app.core.data.model.community.task.TaskSignResultVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.game.new0809.MainCommonDataVo;
import com.quavizo.app.core.data.model.mainpage.navigation.NewGameNavigationListVo;
import com.quavizo.app.core.data.model.user.AdSwiperListVo;
import com.quavizo.app.core.data.repository.user.UserRepository;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.network.IApiService;
import com.quavizo.app.network.rx.RxSubscriber;

import java.util.Map;
import java.util.TreeMap;

/**
 * Adds market and community requests on top of UserRepository and overrides its getGameList. The
 * class declares no fields of its own, so its methods keep no state between calls here; each
 * request works only on the map it builds or receives.
 */
public class AopMainGetAccountRepository extends UserRepository {

    /**
     * 获取满648活动所有满减券信息列表
     *
     * @param map
     */
    private String create648Body(Map<String, String> map) {
        // This only rebinds the local parameter, so the calling method replaces a null map itself
        // before building the body.
        if (map == null) {
            map = new TreeMap<>();
        }
        // put replaces any "api" value the caller had set, so afterwards the map targets
        // coupon_648. When the caller passed a map, that map is changed in place and keeps this
        // entry after the call.
        map.put("api", "coupon_648");
        return createPostData(map);
    }

    /**
     * Fetches the coupon_648 data and hands it to the listener as AopGameListVo, the same type
     * that getGameCardList and getGameList1 deliver.
     */
    public void getCoupon648(Map<String, String> map, OnNetWorkListener onNetWorkListener) {
        // The body is built first, so URL.getApiUrl(map) sees the "api" entry it adds. A null map
        // is replaced here first, so getApiUrl and the subscriber share the map the body uses.
        if (map == null) {
            map = new TreeMap<>();
        }
        String body = create648Body(map);
        // The chain runs in this order: createService binds IApiService to the base URL,
        // postAppIndex posts the body to the path from getApiUrl(map), applySchedulers applies the
        // shared scheduler transform, and subscribeWith starts the call and returns what
        // addListener returned, which addDisposable then keeps.
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), body)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            // Keeps the base offline handling unchanged and adds nothing for the
                            // listener.
                            @Override
                            protected void onNoNetWork() {
                                super.onNoNetWork();
                            }

                            // This override adds no handling, so a failed request never reaches
                            // onNetWorkListener.onSuccess. The listener is attached separately
                            // through addListener.
                            @Override
                            public void onFailure(String msg) {
                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                // A new default Gson is made for each reply. By default it leaves
                                // out null fields when writing, so a null in the response leaves
                                // the matching target field at whatever value the new object
                                // starts with.
                                Gson gson = new Gson();
                                // The response is written back to JSON and read as AopGameListVo,
                                // with fields matched by JSON name. JSON fields the target doesn't
                                // declare are ignored, and target fields with no match keep their
                                // starting values.
                                AopGameListVo listVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<AopGameListVo>() {
                                        }.getType());
                                // The listener may be null. In that case the parsed value is
                                // dropped, though the request has still been sent.
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(listVo);
                                }

                            }

                        }.addListener(onNetWorkListener))
        );
    }

    /**
     * 满减券 + 返利卡
     */
    public void getCouponList(Map<String, String> map, OnNetWorkListener onNetWorkListener) {
        // Unlike getCoupon648, this sets the "api" key inline. A null map is swapped for a new
        // TreeMap; otherwise the caller's map gains "api" = market_coupon_list in place.
        if (map == null){
            map = new TreeMap<>();
        }
        // Set before both createPostData and getApiUrl read the map, so the body and the URL carry
        // the same action.
        map.put("api", "market_coupon_list");
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), createPostData(map))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            protected void onNoNetWork() {
                                super.onNoNetWork();
                            }

                            @Override
                            public void onFailure(String msg) {
                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                // market_coupon_list is the only request in this class whose reply
                                // is read as AopCouponListVo.
                                AopCouponListVo listVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<AopCouponListVo>() {
                                        }.getType());

                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(listVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }

    /**
     * 返利卡列表
     */
    public void getGameCardList(Map<String, String> map, OnNetWorkListener onNetWorkListener) {
        // A null map is replaced with a fresh TreeMap, so the later put always has a map to write
        // to.
        if (map == null){
            map = new TreeMap<>();
        }
        // market_game_card is read below as AopGameListVo, the same type getCoupon648 and
        // getGameList1 deliver. A listener shared by these calls can't tell the replies apart by
        // type alone.
        map.put("api", "market_game_card");
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), createPostData(map))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            protected void onNoNetWork() {
                                super.onNoNetWork();
                            }

                            @Override
                            public void onFailure(String msg) {
                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                AopGameListVo goodVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<AopGameListVo>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(goodVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }
    /**
     * 获取帐号列表
     */
    private String createGameListPostBody(Map<String, String> map) {
        // A null map is replaced only inside this method. Callers that need the same map for
        // getApiUrl replace null themselves first, as getGameList does.
        if (map == null) {
            map = new TreeMap<>();
        }
        // Setting.useMarket2024 is read on each call, so a change takes effect on the next
        // request: true sends market2024_gamelist_page, false sends gamelist_page.
        if (Setting.useMarket2024){
            map.put("api", "market2024_gamelist_page");
        }else{
            map.put("api", "gamelist_page");
        }
        return createPostData(map);
    }

    /**
     * Overrides UserRepository's getGameList. A call through a UserRepository reference to this
     * object therefore sends the endpoint chosen by createGameListPostBody and delivers
     * AopTradeGoodInfoListVo1.
     */
    @Override
    public void getGameList(Map<String, String> map, OnNetWorkListener onNetWorkListener) {
        // As in getCoupon648 the body is built first, so getApiUrl sees "api"; a null map is
        // replaced here first. getGameList1 and getGameListVo build their body the same way.
        if (map == null) {
            map = new TreeMap<>();
        }
        // When the caller passed a map, it keeps the "api" entry afterwards along with the
        // caller's own keys. Each method here sets "api" again before sending, so a reused map's
        // old action is replaced, but other keys carry over.
        String body = createGameListPostBody(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), body)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            protected void onNoNetWork() {
                                super.onNoNetWork();
                            }

                            @Override
                            public void onFailure(String msg) {
                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                // Read as AopTradeGoodInfoListVo1, the type getGameListJx and
                                // getTradeGoodList1 also deliver.
                                AopTradeGoodInfoListVo1 goodVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<AopTradeGoodInfoListVo1>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(goodVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }

    /**
     * 获取帐号列表
     */
    private String createGameListJxPostBody(Map<String, String> map) {
        if (map == null) {
            map = new TreeMap<>();
        }
        // Same flag switch as createGameListPostBody, using the jx endpoints:
        // market2024_gamelist_jx when true, gamelist_jx when false.
        if (Setting.useMarket2024){
            map.put("api", "market2024_gamelist_jx");
        }else{
            map.put("api", "gamelist_jx");
        }
        return createPostData(map);
    }

    public void getGameListJx(Map<String, String> map, OnNetWorkListener onNetWorkListener) {
        // The body is built first, so getApiUrl sees the "api" entry it adds. A null map is
        // replaced here first, so getApiUrl and the subscriber share the map the body uses.
        if (map == null) {
            map = new TreeMap<>();
        }
        String body = createGameListJxPostBody(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), body)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            protected void onNoNetWork() {
                                super.onNoNetWork();
                            }

                            @Override
                            public void onFailure(String msg) {
                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                // Both endpoints the flag can choose are read into the same
                                // AopTradeGoodInfoListVo1 type.
                                AopTradeGoodInfoListVo1 goodVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<AopTradeGoodInfoListVo1>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(goodVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }

    /**
     * Sends exactly the request getGameList sends but delivers AopGameListVo, so the caller
     * chooses the result type by choosing the method.
     */
    public void getGameList1(Map<String, String> map, OnNetWorkListener onNetWorkListener) {
        if (map == null) {
            map = new TreeMap<>();
        }
        String body = createGameListPostBody(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), body)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            protected void onNoNetWork() {
                                super.onNoNetWork();
                            }

                            @Override
                            public void onFailure(String msg) {
                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                // Only the result type differs from getGameList. The flag-chosen
                                // endpoint and the body are the same.
                                AopGameListVo goodVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<AopGameListVo>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(goodVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }

    /**
     * A third reader of the same game-list request, delivering GameListVo, the type the two
     * ranking methods also deliver.
     */
    public void getGameListVo(Map<String, String> map, OnNetWorkListener onNetWorkListener) {
        if (map == null) {
            map = new TreeMap<>();
        }
        String body = createGameListPostBody(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), body)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            protected void onNoNetWork() {
                                super.onNoNetWork();
                            }

                            @Override
                            public void onFailure(String msg) {
                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                GameListVo gameListVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<GameListVo>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(gameListVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }


    /**
     * Unlike getGameList, this ignores Setting.useMarket2024 and sends market2024_gamelist_page on
     * every call, while delivering the same AopTradeGoodInfoListVo1. A null map is replaced;
     * otherwise the caller's map gets "api" in place.
     */
    public void getTradeGoodList1(Map<String, String> map, OnNetWorkListener onNetWorkListener) {
        if (map == null) {
            map = new TreeMap<>();
        }
        map.put("api", "market2024_gamelist_page");
        String data = createPostData(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), data)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            // There is no onNoNetWork override here, so only the RxSubscriber base
                            // handling runs in that case.
                            @Override
                            public void onFailure(String msg) {
                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                // Read the same way as in getGameList, so a listener written for
                                // that method can take this reply unchanged.
                                AopTradeGoodInfoListVo1 infoListVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<AopTradeGoodInfoListVo1>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(infoListVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }


    public void getAdSwiperList(String id, OnNetWorkListener onNetWorkListener) {

        // Builds its own map from id, so nothing the caller holds is changed. id goes in as given;
        // a TreeMap accepts a null value, so a null id is passed on to createPostData unchanged.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "ad_swiper_list");
        map.put("id", id);
        String data = createPostData(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), data)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {


                            @Override
                            public void onFailure(String msg) {

                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                // Read as AdSwiperListVo, which no other request in this class
                                // delivers.
                                AdSwiperListVo listVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<AdSwiperListVo>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(listVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }

    /**
     * 获取游戏大厅列表信息
     *
     * @param onNetWorkListener
     */
    public void getGameHallList(OnNetWorkListener onNetWorkListener) {
        // Besides notifying the listener, this reports a page state under
        // Constants.PAGE_STATE_GAME_HALL through showPageState: "1" after the base offline
        // handling, "2" on failure, and "4" after a successful delivery.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "game_hall_config");
        String data = createPostData(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), data)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            protected void onNoNetWork() {
                                super.onNoNetWork();
                                // super runs first, so the base offline handling is done before
                                // state "1" is shown.
                                showPageState(Constants.PAGE_STATE_GAME_HALL, "1");
                            }

                            @Override
                            public void onFailure(String msg) {
                                // On failure only the page state changes; the listener's onSuccess
                                // isn't called.
                                showPageState(Constants.PAGE_STATE_GAME_HALL, "2");
                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                NewGameNavigationListVo listVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<NewGameNavigationListVo>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(listVo);
                                }
                                // Set after the listener call, so the listener sees the data
                                // before state "4" is shown. The state is still set when the
                                // listener is null.
                                showPageState(Constants.PAGE_STATE_GAME_HALL, "4");
                            }

                        }.addListener(onNetWorkListener))
        );

    }


    /**
     * 游戏首页领取开服资格
     *
     * @param onNetWorkListener
     */
    public void gameinfoPartCoupon(int gameid, OnNetWorkListener onNetWorkListener) {
        // gameid is sent as its decimal string, for example 1024 becomes "1024". There is no range
        // check, so 0 or a negative id is sent as given.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "gameinfo_part_coupon");
        map.put("gameid", String.valueOf(gameid));
        String data = createPostData(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), data)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            public void onFailure(String msg) {
                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                // The whole reply is read as one AopNewGameCouponItemVo, not as a
                                // list type.
                                AopNewGameCouponItemVo gameCouponItemVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<AopNewGameCouponItemVo>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(gameCouponItemVo);
                                }

                            }

                        }.addListener(onNetWorkListener))
        );
    }

    /**
     * 获取游戏排行榜列表
     *
     * @param onNetWorkListener
     */
    public void getGameRankingList(int gametypeid, int page, int pageCount, OnNetWorkListener onNetWorkListener) {
        Map<String, String> map = new TreeMap<>();
        // Uses the same endpoint switch as createGameListPostBody. The map is built here, though,
        // so the "ranking" order is always sent on either endpoint. A gametypeid of 0 asks for
        // every type.
        if (Setting.useMarket2024){
            map.put("api", "market2024_gamelist_page");
        }else{
            map.put("api", "gamelist_page");
        }
        map.put("order", "ranking");
        // For example, gametypeid 3, page 2 and pageCount 20 send game_type "3", page "2" and
        // pagecount "20". With gametypeid 0 or any negative value the game_type key is left out.
        if (gametypeid > 0) {
            map.put("game_type", String.valueOf(gametypeid));
        }
        // page and pageCount aren't checked; whatever ints the caller gives are sent as strings.
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pageCount));
        String data = createPostData(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), data)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            protected void onNoNetWork() {
                                super.onNoNetWork();
                            }

                            @Override
                            public void onFailure(String msg) {
                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                GameListVo gameListVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<GameListVo>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(gameListVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }

    /**
     * 获取游戏排行榜列表
     *
     * @param onNetWorkListener
     */
    public void getGameRankingList1(int gametypeid, int page, int pageCount, OnNetWorkListener onNetWorkListener) {
        // Same request as getGameRankingList but ignoring the flag: the endpoint is
        // market2024_gamelist_page on every call, and the reply is still read as GameListVo.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "market2024_gamelist_page");
        map.put("order", "ranking");
        if (gametypeid > 0) {
            map.put("game_type", String.valueOf(gametypeid));
        }
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pageCount));
        String data = createPostData(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), data)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            protected void onNoNetWork() {
                                super.onNoNetWork();
                            }

                            @Override
                            public void onFailure(String msg) {
                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                GameListVo gameListVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<GameListVo>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(gameListVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }

    /**
     * Each of the four getMainPage methods fetches one market2024_trade_home part and builds its
     * body with createAuditPostData rather than createPostData, as getSignDataV2 and userSignV2
     * do. None of them consults Setting.useMarket2024.
     */
    public void getMainPage1(OnNetWorkListener onNetWorkListener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "market2024_trade_home1");
        String data = createAuditPostData(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), data)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            public void onFailure(String msg) {

                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                // The first home part is the only reply read as MainTradeDataVo1.
                                MainTradeDataVo1 dataVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<MainTradeDataVo1>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(dataVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }

    /**
     * Fetches market2024_trade_home2 and delivers MainTradeDataVo2.
     */
    public void getMainPage2(OnNetWorkListener onNetWorkListener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "market2024_trade_home2");
        String data = createAuditPostData(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), data)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            public void onFailure(String msg) {

                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                MainTradeDataVo2 dataVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<MainTradeDataVo2>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(dataVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }

    /**
     * market2024_trade_home3 is also read into MainTradeDataVo2, so getMainPage2 and getMainPage3
     * give the listener the same type and the caller tells them apart by which method it called.
     */
    public void getMainPage3(OnNetWorkListener onNetWorkListener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "market2024_trade_home3");
        String data = createAuditPostData(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), data)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            public void onFailure(String msg) {

                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                MainTradeDataVo2 dataVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<MainTradeDataVo2>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(dataVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }

    /**
     * Requests market2024_trade_home_module and reads it as MainTradeDataVo4. No MainTradeDataVo3
     * is used in this class.
     */
    public void getMainPage4(OnNetWorkListener onNetWorkListener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "market2024_trade_home_module");
        String data = createAuditPostData(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), data)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            public void onFailure(String msg) {

                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                MainTradeDataVo4 dataVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<MainTradeDataVo4>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(dataVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }

    /**
     * The older sign-page request: community_sign_page built with createPostData and delivered as
     * TaskSignInfoVo. getSignDataV2 is its counterpart.
     */
    public void getSignData(OnNetWorkListener onNetWorkListener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "community_sign_page");
        String data = createPostData(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), data)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            public void onFailure(String msg) {

                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                TaskSignInfoVo dataVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<TaskSignInfoVo>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(dataVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }

    /**
     * Differs from getSignData in three ways: the endpoint, the body builder (createAuditPostData)
     * and the result type, TaskSignInfoV2Vo.
     */
    public void getSignDataV2(OnNetWorkListener onNetWorkListener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "community_sign_page_v2");
        String data = createAuditPostData(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), data)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            public void onFailure(String msg) {

                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                TaskSignInfoV2Vo dataVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<TaskSignInfoV2Vo>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(dataVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }

    /**
     * 签到 V2
     *
     * @param onNetWorkListener
     */
    public void userSignV2(OnNetWorkListener onNetWorkListener) {
        // Sends community_sign_v2 with createAuditPostData. The reply uses TaskSignResultVo, the
        // same type userSign delivers, so one listener can read the result of either sign call.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "community_sign_v2");
        String data = createAuditPostData(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), data)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            public void onFailure(String msg) {
                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                TaskSignResultVo dataVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<TaskSignResultVo>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(dataVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }

    /**
     * 签到
     *
     * @param onNetWorkListener
     */
    public void userSign(OnNetWorkListener onNetWorkListener) {
        // The createPostData counterpart of userSignV2, sending community_sign.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "community_sign");
        String data = createPostData(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), data)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            public void onFailure(String msg) {
                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                TaskSignResultVo dataVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<TaskSignResultVo>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(dataVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }


    /**
     * 获取任务列表
     *
     * @param onNetWorkListener
     */
    public void getTaskNewData(OnNetWorkListener onNetWorkListener) {
        // Requests community_newbie_tasklist and reads the whole reply as a single TaskItemVo.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "community_newbie_tasklist");
        String data = createPostData(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), data)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            public void onFailure(String msg) {
                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                TaskItemVo afterRechargeVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<TaskItemVo>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(afterRechargeVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }


    /**
     * 获取任务奖励
     *
     * @param tid
     */
    public void getTaskReward(int tid, OnNetWorkListener onNetWorkListener) {
        // tid is sent as its decimal string with no range check. The reply is read only as BaseVo,
        // so fields BaseVo doesn't declare are dropped by the Gson round trip.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "community_task_reward");
        map.put("tid", String.valueOf(tid));
        String data = createPostData(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(), IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), data)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(
                                new RxSubscriber<BaseResponseVo>(map) {
                                    @Override
                                    public void onFailure(String msg) {
                                    }

                                    @Override
                                    public void onSuccess(BaseResponseVo response) {
                                        Gson gson = new Gson();
                                        BaseVo baseVo = gson.fromJson(gson.toJson(response), new TypeToken<BaseVo>() {
                                        }.getType());
                                        if (onNetWorkListener != null) {
                                            onNetWorkListener.onSuccess(baseVo);
                                        }
                                    }
                                }.addListener(onNetWorkListener)
                        ));
    }

    /**
     * 领取知识库任务奖励
     *
     * @param onNetWorkListener
     */
    public void getKnowTaskReward(int tid, OnNetWorkListener onNetWorkListener) {
        // Same shape as getTaskReward but for community_finished_task. Both deliver BaseVo, so a
        // listener shared by the two can't tell them apart by type.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "community_finished_task");
        map.put("tid", String.valueOf(tid));
        String data = createPostData(map);
        addDisposable(HttpHelper.getInstance()
                .createService(URL.getBaseUrl(),
                        IApiService.class)
                .postAppIndex(URL.getApiUrl(map), data)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                    @Override
                    public void onFailure(String msg) {
                    }

                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        Gson gson = new Gson();
                        BaseVo baseVo = gson.fromJson(gson.toJson(response),
                                new TypeToken<BaseVo>() {
                                }.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(baseVo);
                        }
                    }

                }.addListener(onNetWorkListener)));
    }

    /**
     * Chooses market2024_jx_home_page or jx_home_page from Setting.useMarket2024 on each call, as
     * createGameListJxPostBody does, and delivers MainCommonDataVo.
     */
    public void getJxHomePageData(OnNetWorkListener onNetWorkListener) {
        Map<String, String> map = new TreeMap<>();
        if (Setting.useMarket2024){
            map.put("api", "market2024_jx_home_page");
        }else{
            map.put("api", "jx_home_page");
        }
        String data = createPostData(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), data)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            public void onFailure(String msg) {

                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                MainCommonDataVo mainCommonDataVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<MainCommonDataVo>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(mainCommonDataVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }


    /**
     * 获取交易市场搜索页信息
     * @param onNetWorkListener
     */
    public void getTradeSearchPage(OnNetWorkListener onNetWorkListener) {
        // No flag switch here: trade_search_page is sent on every call and delivered as
        // AopTradeSearchPageInfoVo.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "trade_search_page");
        String data = createPostData(map);
        addDisposable(
                HttpHelper.getInstance()
                        .createService(URL.getBaseUrl(),
                                IApiService.class)
                        .postAppIndex(URL.getApiUrl(map), data)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {

                            @Override
                            public void onFailure(String msg) {
                            }

                            @Override
                            public void onSuccess(BaseResponseVo response) {
                                Gson gson = new Gson();
                                // Read like every other reply here: the response is written to
                                // JSON and parsed into the target type, with unmatched fields left
                                // at their starting values.
                                AopTradeSearchPageInfoVo infoVo = gson.fromJson(gson.toJson(response),
                                        new TypeToken<AopTradeSearchPageInfoVo>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(infoVo);
                                }
                            }

                        }.addListener(onNetWorkListener))
        );
    }

}
