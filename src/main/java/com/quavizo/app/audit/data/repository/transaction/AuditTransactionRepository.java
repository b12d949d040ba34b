/*
 * Sends trade-center requests: real-name and listing checks, placing and cancelling goods orders,
 * and listing, reading, taking off and deleting goods. It also fetches games and Xh lists, uploads
 * parameters with picture files, and loads per-type home index data. Most methods fill a TreeMap
 * with an "api" endpoint name and hand it to the inherited submitParams; the response text given
 * to ExecuteCallback.onSuccess is then turned into a value object with Gson for the
 * OnNetWorkListener. getMainData takes a separate path: it issues two trade_goods_list requests
 * through IApiService, built from the normal and trends parameter strings, pairs their results
 * with Observable.zip, and merges them in combineTradeData into one TradeMainVo.
 */
package com.quavizo.app.audit.data.repository.transaction;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.http.HttpHelper;
import com.mvvm.http.rx.RxSchedulers;
import com.orhanobut.logger.Logger;
import com.quavizo.app.audit.data.model.AuditBaseVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameListVo;
import com.quavizo.app.audit.data.model.mainpage.AuditHomeGameIndexVo;
import com.quavizo.app.audit.data.model.transaction.AuditGameXhInfoVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodDetailInfoVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.repository.AuditBaseRepository;
import com.quavizo.app.audit.data.repository.ExecuteCallback;
import com.quavizo.app.audit.view.transaction.model.TradeMainVo;
import com.quavizo.app.config.URL;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.RealNameCheckVo;
import com.quavizo.app.core.data.model.transaction.PayBeanVo;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.network.IApiService;
import com.quavizo.app.network.rx.RxObserver;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * @Description: 交易中心Repository
 */
public class AuditTransactionRepository extends AuditBaseRepository {

    /**
     * type is sent as given. The callback parses before checking the listener, so a
     * RealNameCheckVo is built even when no listener receives it.
     */
    public void checkRealName(String type, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "realname_check");
        params.put("type", type);

        submitParams(params, listener, new ExecuteCallback() {

            @Override
            protected void onSuccess(String json) {
                Gson gson = new Gson();
                RealNameCheckVo realNameCheckVo = gson.fromJson(json, new TypeToken<RealNameCheckVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(realNameCheckVo);
                }
            }
        });
    }

    public void checkTransaction(final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_add_check");
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                Gson gson = new Gson();
                BaseVo baseVo = gson.fromJson(json, new TypeToken<BaseVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    /**
     * pay_type is sent as its decimal string, e.g. 2 becomes "2". The reply is parsed as
     * PayBeanVo, the only payment-specific type among these methods.
     */
    public void placeGoodsOrder(String gid, int pay_type, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_goods_order");
        params.put("gid", gid);
        params.put("pay_type", String.valueOf(pay_type));

        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                Gson gson = new Gson();
                PayBeanVo baseVo = gson.fromJson(json, new TypeToken<PayBeanVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(baseVo);
                }
            }
        });
    }


    public void cancelGoodsOrder(String gid, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_goods_cancel");
        params.put("gid", gid);

        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                Gson gson = new Gson();
                BaseVo baseVo = gson.fromJson(json, new TypeToken<BaseVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    /**
     * The callback's onSuccess is empty, so this class hands no parsed result to the listener on
     * success; the listener is passed to submitParams but is never called from this callback.
     */
    public void cancelPay(String orderID, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_pay_cancel");
        params.put("orderid", orderID);

        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {

            }
        });
    }

    /**
     * Returns the String from createPostData rather than submitting a request; getMainData passes
     * it as the second argument of observeAppIndex. Page and count are fixed at the first page of
     * 20.
     */
    public String getTrendsGoodsParams() {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "trade_goods_list");
        map.put("scene","trends");
        map.put("page", "1");
        map.put("pagecount", "20");
        return createPostData(map);
    }

    /**
     * Uses the same fixed first page of 20 as getTrendsGoodsParams and differs only in
     * "scene"="normal". getMainData uses this result for the response that becomes the on-sale
     * list.
     */
    public String getNormalGoodsParams() {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "trade_goods_list");
        map.put("scene","normal");
        map.put("page", "1");
        map.put("pagecount", "20");
        return createPostData(map);
    }


    /**
     * Parses into AuditGameListVo, the same type getGameList uses for the "gamelist" endpoint.
     */
    public void getTransactionGame(final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_user_game");
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                Gson gson = new Gson();
                AuditGameListVo notifyListVo = gson.fromJson(json, new TypeToken<AuditGameListVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(notifyListVo);
                }
            }
        });
    }


    /**
     * A non-null map from the caller is changed in place: its "api" entry is set or overwritten,
     * so the caller's map keeps this value afterwards, and an unmodifiable map would throw
     * UnsupportedOperationException. A null map is replaced by an empty TreeMap, so the endpoint
     * name is sent alone.
     */
    public void getGoodsList(Map<String, String> params, final OnNetWorkListener listener) {
        if (params == null) {
            params = new TreeMap<>();
        }
        params.put("api", "trade_goods_list");
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                Logger.e("trade_goods_list = " + json);
                Gson gson = new Gson();
                AuditTradeGoodInfoListVo baseVo = gson.fromJson(json, new TypeToken<AuditTradeGoodInfoListVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    /**
     * Builds and parses exactly as getGoodsList, including the in-place "api" write, but does not
     * log the reply.
     */
    public void getGoodsListQuiet(Map<String, String> params, final OnNetWorkListener listener) {
        if (params == null) {
            params = new TreeMap<>();
        }
        params.put("api", "trade_goods_list");
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                Gson gson = new Gson();
                AuditTradeGoodInfoListVo baseVo = gson.fromJson(json, new TypeToken<AuditTradeGoodInfoListVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    /**
     * 按游戏类型获取首页数据
     */
    public void getGameIndex(int gametype, int page, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(page));

        // gametype picks the endpoint: 1 gives bt_game_index, 2 cg_game_index, 3 h5_game_index and
        // 4 dj_game_index. Any other value leaves "api" unset, so the request carries only "page".
        switch (gametype) {
            case 1:
                //bt
                params.put("api", "bt_game_index");
                break;
            case 2:
                //超变
                params.put("api", "cg_game_index");
                break;
            case 3:
                //h5
                params.put("api", "h5_game_index");
                break;
            case 4:
                params.put("api", "dj_game_index");
                break;
            default:

                break;
        }

        // Read back from the map so the callback can label its log line. For an unmatched gametype
        // this is null, and the log shows "api = null".
        final String api = params.get("api");
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                Logger.e("api = " + api + "\n" + json);
                if (listener != null) {
                    Gson gson = new Gson();
                    AuditHomeGameIndexVo transactionGameIndexVo = gson.fromJson(json, new TypeToken<AuditHomeGameIndexVo>() {
                    }.getType());
                    listener.onSuccess(transactionGameIndexVo);
                }
            }
        });

    }

    /**
     * gameid is a String here and is sent unchanged, unlike the int ids converted with
     * String.valueOf in other methods.
     */
    public void getTradeCode(String gameid, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_get_code");
        params.put("gameid", gameid);
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                Gson gson = new Gson();
                BaseVo baseVo = gson.fromJson(json, new TypeToken<BaseVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    /**
     * type is added only when non-empty: null or "" both leave the key out, while "1" is sent as
     * "type"="1".
     */
    public void getGoodsInfo(String gid, String type, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_goods_info");
        params.put("gid", gid);
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                Gson gson = new Gson();
                AuditTradeGoodDetailInfoVo baseVo = gson.fromJson(json, new TypeToken<AuditTradeGoodDetailInfoVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    /**
     * 提交参数及图片文件
     *
     * @param params
     * @param filePathMap
     * @param listener
     */
    public void submitWithPics(Map<String, String> params, Map<String, File> filePathMap, final OnNetWorkListener listener) {
        // Parameters and files go to the inherited submitWithPic instead of submitParams. The
        // reply is parsed into BaseVo only when a listener is set.
        submitWithPic(params, filePathMap, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                if (listener != null) {
                    Gson gson = new Gson();
                    BaseVo baseVo = gson.fromJson(json, new TypeToken<BaseVo>() {
                    }.getType());
                    listener.onSuccess(baseVo);
                }
            }
        });
    }


    /**
     * Requests trade_user_xhlist for one gameid, which is sent unchanged as a String, and parses
     * the reply into AuditGameXhInfoVo.
     */
    public void getGameXhList(String gameid, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_user_xhlist");
        params.put("gameid", gameid);

        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                Gson gson = new Gson();
                AuditGameXhInfoVo baseVo = gson.fromJson(json, new TypeToken<AuditGameXhInfoVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    /**
     * offGoods and deleteGoods build the same one-key map around gid and differ only in the
     * endpoint name; both parse into BaseVo.
     */
    public void offGoods(String gid, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_goods_off");
        params.put("gid", gid);

        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                Gson gson = new Gson();
                BaseVo baseVo = gson.fromJson(json, new TypeToken<BaseVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(baseVo);
                }
            }
        });

    }

    public void deleteGoods(String gid, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_goods_del");
        params.put("gid", gid);

        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                Gson gson = new Gson();
                BaseVo baseVo = gson.fromJson(json, new TypeToken<BaseVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    /**
     * Uses the same null handling and in-place "api" write as getGoodsList, but for the "gamelist"
     * endpoint.
     */
    public void getGameList(Map<String, String> params, final OnNetWorkListener listener) {
        if (params == null) {
            params = new TreeMap<>();
        }
        params.put("api", "gamelist");
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                Gson gson = new Gson();
                AuditGameListVo baseVo = gson.fromJson(json, new TypeToken<AuditGameListVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    /**
     * Runs as the zip combiner. baseResponseVo1 comes from the normal-scene request and becomes
     * the on-sale list; baseResponseVo2 comes from the trends request and becomes the sold list.
     * The throws clause matches the Rx combiner signature, so any exception raised here reaches
     * the subscriber as an error instead of a value.
     */
    private TradeMainVo combineTradeData(BaseResponseVo baseResponseVo1, BaseResponseVo baseResponseVo2) throws Exception {
        Logger.e("baseResponseVo:" + baseResponseVo1);
        Logger.e("baseResponseVo2:" + baseResponseVo2);
        TradeMainVo tradeMainVo = new TradeMainVo();
        Gson gson = new Gson();
        AuditTradeGoodInfoListVo soldListVo = null;
        AuditTradeGoodInfoListVo onSaleListVo = null;

        // Each response is serialized back to JSON and parsed again, which converts the generic
        // BaseResponseVo into the typed list object. A null response serializes to "null" and
        // comes back as null.
        onSaleListVo = gson.fromJson(gson.toJson(baseResponseVo1), new TypeToken<AuditTradeGoodInfoListVo>() {
        }.getType());
        soldListVo = gson.fromJson(gson.toJson(baseResponseVo2), new TypeToken<AuditTradeGoodInfoListVo>() {
        }.getType());

        // When either conversion is null, an empty TradeMainVo is returned with no state and no
        // data.
        if (soldListVo != null && onSaleListVo != null) {

            onSaleListVo.setMsg(soldListVo.getMsg());

            boolean isOnSaleDataOk = false;
            boolean isSoldDataOk = false;

            if (onSaleListVo.isStateOK()) {
                isOnSaleDataOk = true;
            }


            if (soldListVo.isStateOK()) {
                isSoldDataOk = true;
            }


            // State becomes "ok" when at least one response is OK, and both lists are then copied
            // even if the other response was not OK. For example, on-sale OK and sold not OK still
            // yields state "ok", with the sold list taken from the non-OK reply. If neither is OK,
            // state and data stay unset.
            if (isOnSaleDataOk || isSoldDataOk) {
                tradeMainVo.setState("ok");

                TradeMainVo.DataBean dataBean = new TradeMainVo.DataBean();
                dataBean.setOnSaleList(onSaleListVo.getData());
                dataBean.setSoldList(soldListVo.getData());
                tradeMainVo.setData(dataBean);

            }
        }

        return tradeMainVo;
    }

    /**
     * 同时获取普通与动态商品列表并合并
     */
    public void getMainData(final OnNetWorkListener listener) {

        // The service is obtained from createApi with the configured API URL on each call.
        IApiService apiService = HttpHelper.getInstance().createApi(URL.getApiUrl(), IApiService.class);
        // zip emits once both requests have each produced a value, pairing them in order through
        // combineTradeData. If either request fails, the combined stream fails and nothing reaches
        // onSuccess.
        Observable.zip(apiService.observeAppIndex("trade_goods_list", getNormalGoodsParams()),
                apiService.observeAppIndex("trade_goods_list", getTrendsGoodsParams()),
                this::combineTradeData).compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<TradeMainVo>() {
                    // The listener is attached through addListener, so this onFailure adds no
                    // handling of its own.
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(TradeMainVo tradeMainVo) {
                        if (listener != null) {
                            listener.onSuccess(tradeMainVo);
                        }
                    }
                }.addListener(listener));


    }

    /**
     * Sends the same market_recommend_page request as
     * AuditMainRepository.getMarketRecommendPageData and likewise stores the raw reply on the
     * parsed AuditBaseVo.
     */
    public void getMarketRecommendPageData(OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market_recommend_page");
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                if (listener != null) {
                    Gson gson = new Gson();
                    AuditBaseVo baseVo = gson.fromJson(json, new TypeToken<AuditBaseVo>() {
                    }.getType());
                    baseVo.setJsonResult(json);
                    listener.onSuccess(baseVo);
                }
            }
        });
    }
}
