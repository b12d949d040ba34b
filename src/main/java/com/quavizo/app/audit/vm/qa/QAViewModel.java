/*
 * Routes question-and-answer screen requests to QARepository, one repository call per method, with
 * paging values and the listener passed through unchanged. Calls are dropped when mRepository is
 * null.
 */
package com.quavizo.app.audit.vm.qa;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.audit.data.repository.qa.QARepository;
import com.quavizo.app.core.inner.OnNetWorkListener;

public class QAViewModel extends AbsViewModel<QARepository> {

    public QAViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadQuestions(String tag, int page, int pageSize, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getQuestionDetail(tag, page, pageSize, listener);
        }
    }

    public void loadAnswers(int questionId, int page, int pageSize, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getMoreQuestionList(questionId, page, pageSize, listener);
        }
    }

    public void searchQuestions(String keyword, int page, int pageSize, OnNetWorkListener listener) {
        if (mRepository != null) {
            // The keyword goes in the first argument of getQuestionDetailLogged, the same slot
            // that loadQuestions fills with a tag.
            mRepository.getQuestionDetailLogged(keyword, page, pageSize, listener);
        }
    }

    public void loadFeedbackList(int page, int pageSize, int status, OnNetWorkListener listener) {
        if (mRepository != null) {
            // The argument order changes here: page and pageSize come before status, matching
            // getQuestionList's parameter order.
            mRepository.getQuestionList(page, pageSize, status, listener);
        }
    }

    public void submitQuestion(int type, String content, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.addQuestion(type, content, listener);
        }
    }
}
