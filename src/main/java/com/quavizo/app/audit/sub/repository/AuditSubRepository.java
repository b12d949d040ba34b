/*
 * Sends the audit community requests and turns each reply into a model object. Almost every method
 * builds a TreeMap of parameters whose api entry names the server action. It passes that map,
 * along with the listener, to submitParams or submitWithPic from the base class. It also passes an
 * ExecuteCallback whose onResponse parses the returned text with Gson into that method's model
 * type and hands the result to listener.onSuccess. setCommentLike is the exception, because it
 * drives its request itself through iApiService. The class declares no fields, so nothing carries
 * over from one call to the next.
 */
package com.quavizo.app.audit.sub.repository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.audit.data.model.comment.AuditCommentListVo;
import com.quavizo.app.audit.data.repository.AuditBaseRepository;
import com.quavizo.app.audit.data.repository.ExecuteCallback;
import com.quavizo.app.audit.sub.modle.SubCommunityDataVo;
import com.quavizo.app.audit.sub.modle.SubCommunityUserVo;
import com.quavizo.app.audit.sub.modle.SubHomeData;
import com.quavizo.app.audit2.data.circle.AuditCircleVo;
import com.quavizo.app.audit2.data.community.AuditUserCommentInfoVo;
import com.quavizo.app.audit2.data.friend.AuditFriendListVo;
import com.quavizo.app.config.URL;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.qa.QaCenterQuestionListVo;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.network.rx.RxSubscriber;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class AuditSubRepository extends AuditBaseRepository {


    /**
     * 添加好友
     *
     * @param friend_uid
     * @param type
     * @param listener
     */
    public void addFriend(int friend_uid, int type, final OnNetWorkListener listener) {
        // A TreeMap keeps its keys in sorted order, so anything that reads the map sees them
        // alphabetically, whatever order the put calls below use. Every other method builds the
        // same kind of map.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market_friend_add");
        params.put("friend_uid", String.valueOf(friend_uid));
        params.put("type", String.valueOf(type));
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String content) {
                // The reply is parsed into BaseVo alone. Gson ignores JSON keys that BaseVo has no
                // field for, so any payload beyond the base fields is dropped here.
                Gson gson = new Gson();
                BaseVo baseVo = gson.fromJson(content, new TypeToken<BaseVo>() {
                }.getType());
                // This null check happens only inside the callback, so with a null listener the
                // parsed reply is simply discarded.
                if (listener != null) {
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    /**
     * 游戏评论列表
     *
     * @param gameid    游戏id，为0时不传
     * @param user_id   用户id，为0时不传
     * @param page
     * @param pagecount
     * @param listener
     */
    public void getGameCommentList(int gameid, int user_id, int page, int pagecount, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_game_list");
        // A zero value leaves the filter out entirely instead of sending 0. For example, gameid 0
        // with user_id 42 sends api, client_type, page, pagecount and user_id, with no gameid key.
        if (gameid != 0) {
            params.put("gameid", String.valueOf(gameid));
        }
        if (user_id != 0) {
            params.put("user_id", String.valueOf(user_id));
        }
        // client_type is always sent as 1 by this method, whatever the other arguments are.
        params.put("client_type", "1");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        // The parsed AuditCommentListVo is passed on unchanged. Nothing here tracks the page, so
        // the caller must advance page between calls.
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String content) {
                Gson gson = new Gson();
                AuditCommentListVo auditCommentListVo = gson.fromJson(content, new TypeToken<AuditCommentListVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(auditCommentListVo);
                }
            }
        });
    }

    /**
     * 获取推荐好友列表
     *
     * @param page
     * @param pagecount
     * @param listener
     */
    public void getRecommendFriendList(int page, int pagecount, OnNetWorkListener listener) {
        // This request has the same shape as getMyFriendList, and both parse into
        // AuditFriendListVo. Only the api action differs.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market_friend_recommend_list");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String content) {
                Gson gson = new Gson();
                AuditFriendListVo auditFriendListVo = gson.fromJson(content, new TypeToken<AuditFriendListVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(auditFriendListVo);
                }
            }
        });
    }

    /**
     * 获取我的好友列表
     *
     * @param page
     * @param pagecount
     * @param listener
     */
    public void getMyFriendList(int page, int pagecount, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market_my_friends");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String content) {
                Gson gson = new Gson();
                AuditFriendListVo auditFriendListVo = gson.fromJson(content, new TypeToken<AuditFriendListVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(auditFriendListVo);
                }
            }
        });
    }

    /**
     * 社区页面数据
     *
     * @param page
     * @param pagecount
     * @param sort
     * @param listener
     */
    public void getSubCommunityData(int page, int pagecount,String sort, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "sub_community_page_data");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        // sort is a String, so String.valueOf picks the Object overload. A null sort is therefore
        // sent as the text null, and any other value passes through unchanged.
        params.put("sort", String.valueOf(sort));
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String content) {
                Gson gson = new Gson();
                SubCommunityDataVo vo = gson.fromJson(content, new TypeToken<SubCommunityDataVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(vo);
                }
            }
        });
    }

    /**
     * 首页数据
     *
     * @param page
     * @param pagecount
     * @param listener
     */
    public void getSubHomeData(int page, int pagecount, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "sub_home_page_data");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String content) {

                // The reply is parsed into SubHomeData, whose getData returns null when the reply
                // has no data object.
                Gson gson = new Gson();
                SubHomeData vo = gson.fromJson(content, new TypeToken<SubHomeData>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(vo);
                }
            }
        });
    }


    /**
     * 获取用户主页数据
     *
     * @param user_id
     * @param listener
     */
    public void getCommunityUserData(int user_id, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "community_user_center");
        // The single user_id parameter selects whose center data comes back, parsed as
        // SubCommunityUserVo.
        params.put("user_id", String.valueOf(user_id));
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String content) {
                Gson gson = new Gson();
                SubCommunityUserVo vo = gson.fromJson(content, new TypeToken<SubCommunityUserVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(vo);
                }
            }
        });
    }


    /**
     * 圈子模块数据
     */
    public void getModuleCircleData(final OnNetWorkListener onNetWorkListener) {
        Map<String, String> params = new TreeMap<>();
        // Only the api key is sent, with no paging or user parameters.
        params.put("api", "module_circle_data");
        submitParams(params, onNetWorkListener, new ExecuteCallback() {
            @Override
            protected void onResponse(String content) {
                Gson gson = new Gson();
                AuditCircleVo auditCircleVo = gson.fromJson(content, new TypeToken<AuditCircleVo>() {
                }.getType());
                if (onNetWorkListener != null) {
                    onNetWorkListener.onSuccess(auditCircleVo);
                }
            }
        });
    }

    /**
     * 评论列表
     *
     * @param userId   用户id
     * @param page     当前页
     * @param pagecount
     */
    public void getUserCommentList(int userId, int page, int pagecount, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_user_list");
        // Unlike getGameCommentList, this method sends user_id even when it is 0 and adds no
        // client_type.
        params.put("user_id", String.valueOf(userId));
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String content) {
                Gson gson = new Gson();
                AuditUserCommentInfoVo auditUserCommentInfoVo = gson.fromJson(content, new TypeToken<AuditUserCommentInfoVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(auditUserCommentInfoVo);
                }
            }
        });
    }

    /**
     * 我的问答列表数据
     *
     * @param type     1 我的回答， 2 我的提问
     * @param userId
     * @param page
     * @param pagecount
     */
    public void getMyQaList(int type, int userId, int page, int pagecount, OnNetWorkListener listener){
        Map<String, String> params = new TreeMap<>();
        // Only types 1 and 2 set the api key. Any other type still sends user_id, page and
        // pagecount, but with no api entry.
        if (type==1) {
            params.put("api", "comment_my_answer_list");
        } else if (type==2){
            params.put("api", "comment_my_question_list");
        }
        params.put("user_id", String.valueOf(userId));
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String content) {
                Gson gson = new Gson();
                QaCenterQuestionListVo vo = gson.fromJson(content, new TypeToken<QaCenterQuestionListVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(vo);
                }
            }
        });
    }
    /**
     * 游戏收藏
     *
     * @param gameid 游戏id
     * @param favoriteType  1收藏，-1取消收藏
     * @param gameClickListener
     */
    public void updateGameFavorite(int gameid, int favoriteType, final OnNetWorkListener gameClickListener) {
        Map<String, String> params = new TreeMap<>();
        // favoriteType 1 selects game_favorite and -1 selects game_favorite_cancel. Any other
        // value leaves api unset, and the request still goes out with only gameid.
        if (favoriteType == 1) {
            params.put("api", "game_favorite");
        } else if (favoriteType == -1) {
            params.put("api", "game_favorite_cancel");
        }
        params.put("gameid", String.valueOf(gameid));
        // The listener here is named gameClickListener, but it is handled exactly like listener in
        // the other methods.
        submitParams(params, gameClickListener, new ExecuteCallback() {
            @Override
            protected void onResponse(String content) {
                Gson gson = new Gson();
                BaseVo baseVo = gson.fromJson(content, new TypeToken<BaseVo>() {
                }.getType());
                if (gameClickListener != null) {
                    gameClickListener.onSuccess(baseVo);
                }
            }
        });
    }


    /**
     * 申请修改昵称
     *
     * @param nickname
     * @param listener
     */
    public void modifyNickName(String nickname, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "user_nick_apply");
        // The nickname goes into the map as given. TreeMap accepts a null value, so a null
        // nickname is stored here rather than rejected.
        params.put("nickname", nickname);
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String content) {
                Gson gson = new Gson();
                BaseVo baseVo = gson.fromJson(content, new TypeToken<BaseVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    /**
     * 评论点赞
     *
     * @param cid
     * @param listener
     */
    public void setCommentLike(int cid, final OnNetWorkListener listener) {
        // Unlike the other calls, this request posts straight through iApiService, not through
        // submitParams.
        Map<String, String> data = new TreeMap<>();
        data.put("api", "comment_like");
        data.put("cid", String.valueOf(cid));
        // The body and the URL are both derived from the same map, so every key must be in place
        // before these two calls.
        String body = createAuditPostData(data);
        // addDisposable receives the subscription. The subscriber gets the map through its
        // constructor and the listener through addListener before subscribeWith runs. Inside
        // onSuccess, the parameter named data is the response, and it hides this map.
        addDisposable(iApiService
                .postAppIndex(URL.getApiUrl(data), body)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(data) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        // The BaseResponseVo is written back to JSON and read again as a BaseVo,
                        // which converts one type into the other. Gson drops any key that has no
                        // matching BaseVo field.
                        Gson gson = new Gson();
                        BaseVo baseVo = gson.<BaseVo>fromJson(gson.toJson(data), new TypeToken<BaseVo>() {
                        }.getType());
                        if (listener != null) {
                            listener.onSuccess(baseVo);
                        }
                    }
                }.addListener(listener)));
    }

    /**
     * 申请更换头像
     *
     * @param file
     * @param listener
     */
    public void uploadUserIcon(File file, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "user_icon_apply");

        // The image travels in its own file map under the key upload_user_icon. submitWithPic
        // receives it alongside params, which carries only the api action.
        Map<String, File> fileMap = new TreeMap<>();
        fileMap.put("upload_user_icon", file);

        submitWithPic(params, fileMap, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String content) {
                Gson gson = new Gson();
                BaseVo baseVo = gson.fromJson(content, new TypeToken<BaseVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(baseVo);
                }
            }
        });
    }


}
