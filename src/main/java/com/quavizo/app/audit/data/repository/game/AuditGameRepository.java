/*
 * Issues the audit module's game requests and delivers parsed view objects to an
 * OnNetWorkListener. These cover home and "more" game lists, comments, market and rental account
 * data, coupons, banners, likes and favorites. Most methods build a TreeMap of string parameters
 * keyed by an "api" action and pass it to the inherited submitParams with an ExecuteCallback that
 * turns the raw JSON string into a typed Vo with Gson. The remaining methods build the URL and
 * post body themselves, subscribe through RxSchedulers.ioMain, register the subscription with
 * addDisposable, and convert the already-parsed BaseResponseVo into the target type by writing it
 * back to JSON and reading it again. The class declares no fields of its own, so calls share no
 * state here.
 */
package com.quavizo.app.audit.data.repository.game;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.http.HttpHelper;
import com.mvvm.http.rx.RxSchedulers;
import com.orhanobut.logger.Logger;
import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.data.AopGetAccountListVo;
import com.quavizo.app.aprajna.data.AopGetAccountVo;
import com.quavizo.app.audit.data.model.comment.AuditCommentListVo;
import com.quavizo.app.audit.data.model.game.AuditGameCollectionVo;
import com.quavizo.app.audit.data.model.game.AuditGameDataVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.data.model.mainpage.AuditHomeGameIndexVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.repository.AuditBaseRepository;
import com.quavizo.app.audit.data.repository.ExecuteCallback;
import com.quavizo.app.config.URL;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameCouponListVo;
import com.quavizo.app.core.data.model.game.GetCardInfoVo;
import com.quavizo.app.core.data.model.user.AdSwiperListVo;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.network.IApiService;
import com.quavizo.app.network.rx.RxSubscriber;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class AuditGameRepository extends AuditBaseRepository {

    /**
     * 点卡信息查询
     */
    public void getCardInfo(String id, final OnNetWorkListener listener) {
        // "cardid" carries the caller's id string unchanged, and no check is made for null or
        // empty.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "getcard");
        map.put("cardid", id);
        // The post body and the URL are both derived from the same map, so the "api" action
        // appears in each.
        String postData = createAuditPostData(map);
        String url = URL.getApiUrl(map);
        // An IApiService for the base URL is requested from HttpHelper on every call rather than
        // being kept in a field.
        IApiService iApiService = HttpHelper.getInstance().create(URL.getBaseUrl(), IApiService.class);
        addDisposable(iApiService.postAppIndex(url, postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        Gson gson = new Gson();
                        // Writing the response back to JSON and reading it as GetCardInfoVo
                        // retypes it; by Gson's defaults, JSON fields the target class lacks are
                        // ignored and missing ones stay at their defaults.
                        String json = gson.toJson(response);
                        Type type = new TypeToken<GetCardInfoVo>() {
                        }.getType();
                        GetCardInfoVo vo = gson.fromJson(json, type);
                        // Parsing happens before this null check, so it runs even when no listener
                        // was given.
                        if (null != listener) {
                            listener.onSuccess(vo);
                        }
                    }

                    // onFailure has an empty body, so nothing in this method reacts to a failure;
                    // the listener reaches the subscriber only through addListener.
                    @Override
                    public void onFailure(String msg) {
                    }
                }.addListener(listener)));
    }

    /**
     * 首页游戏列表
     */
    public void getHomeGameIndex(int gameType, int page, final OnNetWorkListener listener) {
        // "page" is put before "api", but the TreeMap sorts keys, so this order has no effect.
        Map<String, String> map = new TreeMap<>();
        map.put("page", String.valueOf(page));
        // gameType selects the action: 1 bt_game_index, 2 cg_game_index, 3 h5_game_index, 4
        // dj_game_index; any other value leaves the map without an "api" entry.
        switch (gameType) {
            case 1:
                map.put("api", "bt_game_index");
                break;
            case 2:
                map.put("api", "cg_game_index");
                break;
            case 3:
                map.put("api", "h5_game_index");
                break;
            case 4:
                map.put("api", "dj_game_index");
                break;
        }
        // The action name is copied into a final local so the anonymous callback can log it; it is
        // null when gameType is outside 1 to 4.
        final String apiName = map.get("api");
        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String r) {
                // The action and the full raw response are written at error level through Logger
                // on every response.
                Logger.e("api = " + apiName + "\n" + r);
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditHomeGameIndexVo>() {}.getType();
                    BaseVo vo = gson.fromJson(r, type);
                    listener.onSuccess(vo);
                }
            }
        });
    }

    /**
     * 获取游戏更多列表数据，按热度排序
     */
    public void getIndexMoreGameData(int type, int page, int pagecount, final OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        // Uses the same 1 to 4 action mapping as getHomeGameIndex, and any other type leaves "api"
        // unset.
        switch (type) {
            case 1:
                map.put("api", "bt_game_index");
                break;
            case 2:
                map.put("api", "cg_game_index");
                break;
            case 3:
                map.put("api", "h5_game_index");
                break;
            case 4:
                map.put("api", "dj_game_index");
                break;
        }
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pagecount));
        // The numeric type is also sent as game_type, and the sort order is fixed to "hot"; for
        // example type 3, page 2, pagecount 20 sends h5_game_index, "2", "20", game_type "3" and
        // order "hot".
        map.put("game_type", String.valueOf(type));
        map.put("order", "hot");
        // index_tutui is added only for type 1, so bt_game_index requests carry one more parameter
        // than the other three.
        if (type == 1) {
            map.put("index_tutui", "1");
        }
        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String r) {
                Logger.e("getAuditIndexMoreGameData:" + r);
                if (null != listener) {
                    Gson gson = new Gson();
                    // Inside this callback the local Type named type shadows the method's int
                    // parameter, so the int is not reachable here.
                    Type type = new TypeToken<AuditHomeGameIndexVo>() {}.getType();
                    BaseVo vo = gson.fromJson(r, type);
                    listener.onSuccess(vo);
                }
            }
        });
    }

    /**
     * 游戏评论列表
     */
    public void getGameCommentList(int gameid, int page, int pagecount, final OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "comment_game_list");
        map.put("gameid", String.valueOf(gameid));
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pagecount));
        // reply_list is always sent as "1" in this method.
        map.put("reply_list", "1");
        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String r) {
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditCommentListVo>() {}.getType();
                    BaseVo vo = gson.fromJson(r, type);
                    listener.onSuccess(vo);
                }
            }
        });
    }

    /**
     * 游戏评论列表（排序）
     */
    public void getSortedGameCommentList(int gameid, int page, int pagecount, String sort, final OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "comment_game_list");
        map.put("gameid", String.valueOf(gameid));
        map.put("page", String.valueOf(page));
        // sort is sent only when non-empty; a null sort throws NullPointerException at isEmpty
        // before anything is sent.
        if (!sort.isEmpty()) {
            map.put("sort", sort);
        }
        map.put("pagecount", String.valueOf(pagecount));
        map.put("reply_list", "1");
        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String r) {
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditCommentListVo>() {}.getType();
                    BaseVo vo = gson.fromJson(r, type);
                    listener.onSuccess(vo);
                }
            }
        });
    }

    /**
     * 交易市场游戏信息查询
     */
    public void getMarketGameInfo(int gameid, final OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        // Differs from getGameDetailInfo only in the action name; both send the same api_version
        // and parse into AuditGameDataVo.
        map.put("api", "market2024_gameinfo");
        map.put("api_version", "202204");
        map.put("gameid", String.valueOf(gameid));
        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String r) {
                Logger.e("gameinfo:" + r);
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditGameDataVo>() {}.getType();
                    // The result is kept as AuditGameDataVo rather than widened to BaseVo, though
                    // the listener receives it through the same onSuccess call.
                    AuditGameDataVo vo = gson.fromJson(r, type);
                    listener.onSuccess(vo);
                }
            }
        });
    }

    /**
     * 广告位图片列表查询
     */
    public void getAdSwiperList(String id, final OnNetWorkListener listener) {
        // This map holds only "id" and no "api" entry, and the request goes through the inherited
        // iApiService field's getExtendBanner rather than postAppIndex.
        Map<String, String> map = new TreeMap<>();
        map.put("id", id);
        // The body is built with createPostData, not the createAuditPostData used by getCardInfo.
        String postData = createPostData(map);
        addDisposable(iApiService.getExtendBanner(postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        Gson gson = new Gson();
                        String json = gson.toJson(response);
                        Type type = new TypeToken<AdSwiperListVo>() {
                        }.getType();
                        AdSwiperListVo vo = gson.fromJson(json, type);
                        if (null != listener) {
                            listener.onSuccess(vo);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                }.addListener(listener)));
    }

    /**
     * 游戏精选集合展示
     */
    public void getGameContainer(int id, final OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        // The int id is sent as a string under "id" together with the game_container action.
        map.put("api", "game_container");
        map.put("id", String.valueOf(id));
        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String r) {
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditGameCollectionVo>() {}.getType();
                    BaseVo vo = gson.fromJson(r, type);
                    listener.onSuccess(vo);
                }
            }
        });
    }

    /*
     * 获取游戏优惠券列表
     * @param gameid 游戏id
     */
    public void getGameCouponListData(int gameid, final OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "coupon_list");
        map.put("gameid", String.valueOf(gameid));
        // Posted to postAppIndex like getCardInfo, but the body comes from createPostData instead
        // of createAuditPostData.
        String postData = createPostData(map);
        String url = URL.getApiUrl(map);
        IApiService iApiService = HttpHelper.getInstance().create(URL.getBaseUrl(), IApiService.class);
        addDisposable(iApiService.postAppIndex(url, postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        Gson gson = new Gson();
                        String json = gson.toJson(response);
                        Type type = new TypeToken<GameCouponListVo>() {
                        }.getType();
                        GameCouponListVo vo = gson.fromJson(json, type);
                        if (null != listener) {
                            listener.onSuccess(vo);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }

                    // The override only calls super, so the no-network handling is whatever the
                    // base subscriber does.
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }
                }.addListener(listener)));
    }

    /**
     * 游戏详情页 游戏信息查询
     */
    public void getGameDetailInfo(int gameid, final OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        // Shares api_version and the AuditGameDataVo parsing with getMarketGameInfo and uses the
        // plain gameinfo action.
        map.put("api", "gameinfo");
        map.put("api_version", "202204");
        map.put("gameid", String.valueOf(gameid));
        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String r) {
                Logger.e("gameinfo:" + r);
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditGameDataVo>() {}.getType();
                    AuditGameDataVo vo = gson.fromJson(r, type);
                    listener.onSuccess(vo);
                }
            }
        });

    }

    /**
     * 交易市场商品列表数据
     */
    public void getTransactionListData(int gameid,int page,int pageCount, final OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "trade_goods_list");
        // scene is fixed to "normal" for every call, and only gameid and paging vary.
        map.put("scene", "normal");
        map.put("gameid", String.valueOf(gameid));
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pageCount));
        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String r) {
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditTradeGoodInfoListVo>() {}.getType();
                    BaseVo vo = gson.fromJson(r, type);
                    listener.onSuccess(vo);
                }
            }
        });
    }

    /*
     * 游戏分类筛选列表数据
     */
    public void getGameItemList(Map<String, String> params, final OnNetWorkListener listener) {
        // A null params map short-circuits: no request is made and, if a listener exists, it
        // receives BaseVo("ok", "ok") at once.
        if (params == null) {
            if (null != listener) {
                listener.onSuccess(new BaseVo("ok", "ok"));
            }
            return;
        }
        // The caller's map is passed to submitParams unchanged, and nothing here adds an "api"
        // key, so the caller supplies the action.
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String r) {
                Logger.e("getGameItemList:" + r);
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditGameItemListVo>() {}.getType();
                    BaseVo vo = gson.fromJson(r, type);
                    listener.onSuccess(vo);
                }
            }
        });
    }
    /**
     * 账号租赁（交易市场）游戏信息查询
     * @param gameid 游戏id
     */
    public void getMarketAccount(int gameid, final OnNetWorkListener listener) {
        // Only the action and gameid are sent; the result is retyped to AopGetAccountVo by the
        // JSON round trip below.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market_get_account");
        params.put("gameid", String.valueOf(gameid));
        String postData = createAuditPostData(params);
        String url = URL.getApiUrl(params);
        IApiService iApiService = HttpHelper.getInstance().create(URL.getBaseUrl(), IApiService.class);
        addDisposable(iApiService.postAppIndex(url, postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(params) {
                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        Gson gson = new Gson();
                        String json = gson.toJson(response);
                        Type type = new TypeToken<AopGetAccountVo>() {
                        }.getType();
                        AopGetAccountVo vo = gson.fromJson(json, type);
                        if (null != listener) {
                            listener.onSuccess(vo);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }
                }.addListener(listener)));
    }
    /**
     * 账号租赁（交易市场）游戏租赁金额计算
     * @param gameid 游戏id
     * @param hireHour 租赁小时数
     * @param payType 支付类型
     */
    public void getHirePayInfo(int gameid, int hireHour, int payType,final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        // Uses the same action name as getMarketAccount; the extra hire_hour and pay_type entries
        // are what separate this request, and its response is read as PayInfoVo.
        params.put("api", "market_get_account");
        params.put("gameid", String.valueOf(gameid));
        params.put("hire_hour", String.valueOf(hireHour));
        params.put("pay_type", String.valueOf(payType));
        // rate is added only while Setting.rateEnabled is true, converted with String.valueOf from
        // Setting.rate at the moment of the call.
        if (Setting.rateEnabled) {
            params.put("rate", String.valueOf(Setting.rate));
        }
        String postData = createAuditPostData(params);
        String url = URL.getApiUrl(params);
        IApiService iApiService = HttpHelper.getInstance().create(URL.getBaseUrl(), IApiService.class);
        addDisposable(iApiService.postAppIndex(url, postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(params) {
                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        Gson gson = new Gson();
                        String json = gson.toJson(response);
                        Type type = new TypeToken<PayInfoVo>() {
                        }.getType();
                        PayInfoVo vo = gson.fromJson(json, type);
                        if (null != listener) {
                            listener.onSuccess(vo);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }
                }.addListener(listener)));
    }

    /**
     * 账号租赁情况查询
     */
    public void marketAccountList(final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        // The account log action takes no other parameters, so the request is the same on every
        // call.
        params.put("api", "market_get_account_log");
        String postData = createAuditPostData(params);
        String url = URL.getApiUrl(params);
        IApiService iApiService = HttpHelper.getInstance().create(URL.getBaseUrl(), IApiService.class);
        addDisposable(iApiService.postAppIndex(url, postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(params) {
                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        Gson gson = new Gson();
                        String json = gson.toJson(response);
                        Type type = new TypeToken<AopGetAccountListVo>() {
                        }.getType();
                        AopGetAccountListVo vo = gson.fromJson(json, type);
                        if (null != listener) {
                            listener.onSuccess(vo);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }
                }.addListener(listener)));
    }

    /**
     * 点赞
     */
    public void setCommentLike(int cid, final OnNetWorkListener listener){
        Map<String, String> params = new TreeMap<>();
        // The comment id is an int here, and the response is read as a plain BaseVo carrying only
        // the base fields.
        params.put("api", "comment_like");
        params.put("cid", String.valueOf(cid));
        String postData = createAuditPostData(params);
        String url = URL.getApiUrl(params);
        IApiService iApiService = HttpHelper.getInstance().create(URL.getBaseUrl(), IApiService.class);
        addDisposable(iApiService.postAppIndex(url, postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(params) {
                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        Gson gson = new Gson();
                        String json = gson.toJson(response);
                        Type type = new TypeToken<BaseVo>() {
                        }.getType();
                        BaseVo vo = gson.fromJson(json, type);
                        if (null != listener) {
                            listener.onSuccess(vo);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }

                }.addListener(listener)));
    }

    /**
     * 收藏游戏
     * @param type 游戏类型
     */
    public void setGameFavorite(int gameid,int type, final OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        // The caller's type is sent alongside gameid, and the result is read as a plain BaseVo.
        map.put("api", "game_favorite");
        map.put("gameid", String.valueOf(gameid));
        map.put("type", String.valueOf(type));
        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String r) {
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseVo>() {}.getType();
                    BaseVo vo = gson.fromJson(r, type);
                    listener.onSuccess(vo);
                }
            }
        });
    }

    /**
     * 取消收藏游戏
     */
    public void setGameUnFavorite(int gameid, final OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        // Cancelling sends only gameid, with no type parameter, unlike setGameFavorite.
        map.put("api", "game_favorite_cancel");
        map.put("gameid", String.valueOf(gameid));
        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String r) {
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseVo>() {}.getType();
                    BaseVo vo = gson.fromJson(r, type);
                    listener.onSuccess(vo);
                }
            }
        });
    }

}
