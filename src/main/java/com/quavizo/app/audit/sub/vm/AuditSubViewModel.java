/*
 * Forwards each paging, profile and comment request from the screen layer to the repository that
 * the base view model provides, and passes the caller's listener straight through so results
 * arrive through that callback rather than as a return value. Every forwarding method checks the
 * repository first and does nothing when it is null, so in that case the listener is never called.
 * getSubHomePageData is the only method with values of its own: it fixes page 1 with 20 items and
 * reuses loadSubComments.
 */
package com.quavizo.app.audit.sub.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.sub.repository.AuditSubRepository;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.core.vm.BaseViewModel;

import java.io.File;

public class AuditSubViewModel extends BaseViewModel<AuditSubRepository> {

    public AuditSubViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * @param pageNum       页数
     * @param pageCount     每页数量
     * @param onNetWorkListener
     */
    public void loadSubPageList(int pageNum, int pageCount,  OnNetWorkListener onNetWorkListener) {
        // The page values go to the repository's addFriend call unchanged.
        if (mRepository != null) {
            mRepository.addFriend(pageNum, pageCount, onNetWorkListener);
        }
    }
    /**
     * 获取游戏评论列表
     */
    public void loadSubPageListByRange(int type, int pageNum, int pageCount, int game_type, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            // The type filter is passed ahead of the paging values and game_type last, which is
            // the parameter order of getGameCommentList.
            mRepository.getGameCommentList(type, pageNum, pageCount, game_type, onNetWorkListener);
        }
    }
    public void loadSubSection(int pageNum, int pageCount,  OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            // The page values are forwarded to getRecommendFriendList.
            mRepository.getRecommendFriendList(pageNum, pageCount, onNetWorkListener);
        }
    }
    public void loadSubDetail(int pageNum, int pageCount,  OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            // The page values are forwarded to getMyFriendList.
            mRepository.getMyFriendList(pageNum, pageCount, onNetWorkListener);
        }
    }
    public void loadSubDetailByKeyword(int pageNum, int pageCount, String topic_style, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            // topic_style is passed on as given, with no null or empty check at this level.
            mRepository.getSubCommunityData(pageNum, pageCount, topic_style, onNetWorkListener);
        }
    }
    /**
     * 获取社区首页评论列表 - 分页
     *
     * @param pageNum           列表页码
     * @param pageCount         每页列表数量
     * @param onNetWorkListener 返回监听
     */
    public void loadSubComments(int pageNum, int pageCount, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getSubHomeData(pageNum, pageCount, onNetWorkListener);
        }
    }

    public void loadSubCommentsByType(int pageNum, int pageCount, int type, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            // The type is passed after the page values, as the third argument of
            // getUserCommentList.
            mRepository.getUserCommentList(pageNum, pageCount, type, onNetWorkListener);
        }
    }

    public void getCommunityUserData(int uid ,OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getCommunityUserData(uid,onNetWorkListener);
        }
    }

    public void getModuleCircleData(OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            // There are no arguments beyond the listener, so the repository decides what is
            // fetched.
            mRepository.getModuleCircleData(onNetWorkListener);
        }
    }



    /**
     * 获取社区首页数据
     *
     * @param onNetWorkListener
     */
    public void getSubHomePageData(OnNetWorkListener onNetWorkListener) {
        // Calling this is the same as loadSubComments(1, 20, listener), so it inherits that
        // method's null-repository check.
        loadSubComments(1, 20, onNetWorkListener);
    }

    /**
     * 获取我的Q&A列表
     *
     * @param pageNum       页数
     * @param pageCount     每页数量
     * @param onNetWorkListener
     */
    public void loadSubCommentsByRange(int pageNum, int pageCount, int count_user, int comment_type, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            // count_user and comment_type are forwarded after the page values, in the same order
            // they are received.
            mRepository.getMyQaList(pageNum, pageCount, count_user, comment_type, onNetWorkListener);
        }
    }

    /**
     * @param pageNum       页数
     * @param pageCount     每页数量
     * @param onNetWorkListener
     */
    public void loadSubReplies(int pageNum, int pageCount, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            // The page values are handed to the repository's updateGameFavorite call.
            mRepository.updateGameFavorite(pageNum, pageCount, onNetWorkListener);
        }
    }

    /**
     * 给评论点赞
     *
     * @param cid               评论ID
     * @param onNetWorkListener
     */
    public void setCommentLike(int cid, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.setCommentLike(cid, onNetWorkListener);
        }
    }
    public void uploadUserIcon(File file,OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            // The file is handed over as is, with no check that it exists or is readable.
            mRepository.uploadUserIcon(file,onNetWorkListener);
        }
    }
    public void updateNickName(String nickName,OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            // The nickname goes to modifyNickName untrimmed, and an empty value is not rejected
            // here.
            mRepository.modifyNickName(nickName,onNetWorkListener);
        }
    }
}
