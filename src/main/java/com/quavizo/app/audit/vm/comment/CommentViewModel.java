/*
 * Exposes comment operations to the UI by forwarding each call and its arguments to
 * CommentRepository, which reports results through the supplied OnNetWorkListener. The view-model
 * method names differ from the repository ones; for example, loadComment calls getCommentInfo and
 * addReply calls addMarketContentReply. Trace the repository method when changing behaviour.
 */
package com.quavizo.app.audit.vm.comment;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.audit.data.repository.comment.CommentRepository;
import com.quavizo.app.core.inner.OnNetWorkListener;

public class CommentViewModel extends AbsViewModel<CommentRepository> {
    public CommentViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadComment(String content_id, OnNetWorkListener listener) {
        // If mRepository is null nothing is sent and the listener gets no callback, so the caller
        // must not wait on it.
        if (mRepository != null) {
            mRepository.getCommentInfo(content_id, listener);
        }
    }

    public void loadCommentList(String content_id, int nowPage, int reply_id, OnNetWorkListener listener) {
        if (mRepository != null) {
            // loadCommentList and loadReplyList take the same arguments but reach different
            // repository methods.
            mRepository.getCommentReplyList(content_id, nowPage, reply_id, listener);
        }
    }

    public void loadReplyList(String content_id, int nowPage, int reply_id, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getMarketContentReplyList(content_id, nowPage, reply_id, listener);
        }
    }

    /**
     * 添加评论
     */
    public void addComment(String content_id, String cids, String content, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.addCommentReply(content_id, cids, content, listener);
        }
    }


    /**
     * 添加回复
     */
    public void addReply(String content_id, String cids, String content, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.addMarketContentReply(content_id, cids, content, listener);
        }
    }


}
