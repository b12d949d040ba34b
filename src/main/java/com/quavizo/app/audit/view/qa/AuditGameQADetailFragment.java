/*
 * Loads one question and its answers into a paged list. A refresh, or a retry from the state view,
 * calls searchQuestions for page 1, then clears the list and rebuilds it as a top row built from
 * the response followed by the answers. Load-more calls loadQuestions for the page after pageIndex
 * and appends the results. Both paths pass answers through setAnswerList, which either appends
 * them or sets the end marker that stops later load-more requests. The question id travels from
 * newInstance to initView through the "qid" argument.
 */
package com.quavizo.app.audit.view.qa;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.data.model.qa.AuditAnswerInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditQADetailInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditQADetailTopVo;
import com.quavizo.app.audit.view.qa.holder.AuditAnswerItemHolder;
import com.quavizo.app.audit.view.qa.holder.AuditQADetailTopItemHolder;
import com.quavizo.app.audit.vm.qa.QAViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;

import java.util.List;

/**
 * Shows one question as a header row followed by its answers, loaded pageSize at a time. pageIndex
 * holds the last page loaded, and -1 means no more answers are available.
 */
public class AuditGameQADetailFragment extends BaseListFragment<QAViewModel> {
    /**
     * Read from the "qid" argument in initView and sent with every request; it stays null if the
     * fragment was created without arguments.
     */
    private String questionId;
    private int pageIndex = 1;
    /**
     * Also returned by getPageCount, so the base list and both requests use the same page size of
     * 12.
     */
    private int pageSize = 12;

    /**
     * The "qid" key must match the one initView reads back.
     */
    public static AuditGameQADetailFragment newInstance(String qid) {
        AuditGameQADetailFragment fragment = new AuditGameQADetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qid", qid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle state) {
        // The id is read before super.initView and setRefresh, so any load they start already has
        // it.
        if (getArguments() != null) {
            questionId = getArguments().getString("qid");
        }
        super.initView(state);
        initActionBackBarAndTitle("");
        setRefresh();
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public int getPageCount() {
        return pageSize;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // The adapter picks a holder by item class: the top row, each answer, and the empty
        // placeholder.
        return new BaseRecyclerAdapter.Builder()
                .bind(AuditQADetailTopVo.class, new AuditQADetailTopItemHolder(_mActivity))
                .bind(AuditAnswerInfoVo.class, new AuditAnswerItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build();
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getQADetailData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A negative pageIndex is the end-of-list marker set by setAnswerList. Load-more only
        // shows the end again until a successful refresh resets pageIndex to 1.
        if (pageIndex < 0) {
            setListNoMore(true);
            return;
        }
        getAnswerListData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getQADetailData();
    }

    private void getQADetailData() {
        if (mViewModel != null) {
            // Every refresh requests page 1; the counter and end-of-list marker are reset once
            // valid data arrives.
            mViewModel.searchQuestions(questionId, 1, pageSize, new OnBaseCallback<AuditQADetailInfoVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditQADetailInfoVo vo) {
                    // A null response, or an OK one without data, leaves the list and pageIndex as
                    // they were.
                    if (null == vo) {
                        return;
                    }

                    if (vo.isStateOK()) {
                        if (vo.getData() != null) {
                            setTitle(vo.getData().getGamename());

                            // Clearing first makes the refresh replace the old rows, so the top
                            // row sits at position 0.
                            clearData();
                            pageIndex = 1;

                            AuditQADetailTopVo topVo = new AuditQADetailTopVo();
                            // Without community info, the top row keeps no icon or nickname.
                            if (vo.getData().getCommunity_info() != null) {
                                topVo.setUser_icon(vo.getData().getCommunity_info().getUser_icon());
                                topVo.setUser_nickname(vo.getData().getCommunity_info().getUser_nickname());
                            }
                            topVo.setQa_time(vo.getData().getLast_answer_time());
                            topVo.setAnswerCount(vo.getData().getA_count());
                            topVo.setQuesion_content(vo.getData().getContent());
                            addData(topVo);

                            setAnswerList(vo.getData().getAnswerlist());

                            notifyData();
                        }
                    } else {
                        ToastT.error(_mActivity, vo.getMsg());
                    }
                }
            });
        }
    }

    private void getAnswerListData() {
        if (mViewModel != null) {
            // pageIndex is advanced once the page arrives, so the first load-more after a refresh
            // asks for page 2.
            final int nextPage = pageIndex + 1;
            mViewModel.loadQuestions(questionId, nextPage, pageSize, new OnBaseCallback<AuditQADetailInfoVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditQADetailInfoVo vo) {
                    if (null == vo) {
                        return;
                    }

                    if (vo.isStateOK()) {
                        if (vo.getData() != null) {
                            // pageIndex moves only when a valid page arrives, so a failed request
                            // is retried with the same page number on the next load-more.
                            pageIndex = nextPage;
                            setAnswerList(vo.getData().getAnswerlist());

                            notifyData();
                        }
                    } else {
                        ToastT.error(_mActivity, vo.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Only a null or empty list ends paging; a short page does not. Example: a refresh returns 12
     * answers and leaves pageIndex at 1. Load-more then gets 5 answers from page 2 and sets
     * pageIndex to 2. An empty page 3 sets pageIndex to -1.
     */
    private void setAnswerList(List<AuditAnswerInfoVo> list) {
        if (list != null && !list.isEmpty()) {
            addAllData(list);
        } else {
            // On a refresh with no answers, this overrides the pageIndex of 1 set just before, so
            // load-more stops at once.
            pageIndex = -1;
            setListNoMore(true);
        }
    }
}
