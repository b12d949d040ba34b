/*
 * Shows a question followed by its answers in a paged list. A refresh builds a header item from
 * the question detail and adds the first page of answers. Load-more increments page and fetches
 * the next page, then rolls page back if that page did not load. Both paths go through
 * setAnswerList, where a null or empty page sets page to -1 and stops further loads.
 */
package com.quavizo.app.aprajna.view.comment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.aprajna.view.comment.holder.AopAnswerItemHolder;
import com.quavizo.app.aprajna.view.comment.holder.AopQADetailTopItemHolder;
import com.quavizo.app.audit.data.model.qa.AuditAnswerInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditQADetailInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditQADetailTopVo;
import com.quavizo.app.audit.vm.qa.QAViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;

import java.util.List;

/**
 * 问答详情
 */
public class AopGameQADetailFragment extends BaseListFragment<QAViewModel> {


    /**
     * 1 after a refresh, incremented before each load-more, and -1 once an empty or null answer
     * page arrives.
     */
    private int page = 1;

    /**
     * Page size sent with both the detail and answer-list requests.
     */
    private int pageCount = 12;

    private String qid;

    public static AopGameQADetailFragment newInstance(String questionId) {
        AopGameQADetailFragment fragment = new AopGameQADetailFragment();
        Bundle args = new Bundle();
        args.putString("qid", questionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // qid is read before super.initView so it is set before any load can start.
        if (getArguments() != null) {
            qid = getArguments().getString("qid");
        }
        super.initView(savedInstanceState);

        // Left blank until the loaded game name is set as the title.
        initActionBackBarAndTitle("");

        setRefresh();

    }


    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder()
                .bind(AuditQADetailTopVo.class, new AopQADetailTopItemHolder(_mActivity))
                .bind(AuditAnswerInfoVo.class, new AopAnswerItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getQADetailData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A negative page means answers are exhausted, so no request is sent.
        if (page < 0) {
            return;
        }
        getAnswerListData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getQADetailData();
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * 获取问答详情
     */
    private void getQADetailData() {
        if (mViewModel != null) {
            // Reset before the request; the detail call always asks for page 1.
            page = 1;
            mViewModel.searchQuestions(qid, 1, pageCount, new OnBaseCallback<AuditQADetailInfoVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // Runs on every outcome, so the success state is shown and indicators finish
                    // even when the request fails.
                    showSuccess();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditQADetailInfoVo auditQADetailInfoVo) {
                    if (auditQADetailInfoVo != null) {
                        if (auditQADetailInfoVo.isStateOK()) {
                            if (auditQADetailInfoVo.getData() != null) {
                                setTitle(auditQADetailInfoVo.getData().getGamename());
                                clearData();
                                // The header gets the author icon and nickname only when
                                // community_info is present. The time, answer count and question
                                // text are always copied in.
                                AuditQADetailTopVo qaDetailTopVo = new AuditQADetailTopVo();
                                if (auditQADetailInfoVo.getData().getCommunity_info() != null) {
                                    qaDetailTopVo.setUser_icon(auditQADetailInfoVo.getData().getCommunity_info().getUser_icon());
                                    qaDetailTopVo.setUser_nickname(auditQADetailInfoVo.getData().getCommunity_info().getUser_nickname());
                                }
                                qaDetailTopVo.setQa_time(auditQADetailInfoVo.getData().getAdd_time());
                                qaDetailTopVo.setAnswerCount(auditQADetailInfoVo.getData().getA_count());
                                qaDetailTopVo.setQuesion_content(auditQADetailInfoVo.getData().getContent());
                                addData(qaDetailTopVo);
                                setAnswerList(auditQADetailInfoVo.getData().getAnswerlist());
                                notifyData();
                            }
                        } else {
                            ToastT.error(auditQADetailInfoVo.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取更多回答列表
     */
    private void getAnswerListData() {
        if (mViewModel != null) {
            // Advanced before the request. requestedPage records which page this callback belongs
            // to.
            page++;
            final int requestedPage = page;
            mViewModel.loadQuestions(qid, page, pageCount, new OnBaseCallback<AuditQADetailInfoVo>() {
                private boolean loaded;

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Rolls back a load that did not succeed (failure, non-OK, or null response),
                    // but only if page was not changed meanwhile, for example by a refresh
                    // resetting it to 1. For example, page 2 becomes 3 and the request fails, so
                    // page returns to 2 and the next load-more asks for 3 again.
                    if (!loaded && page == requestedPage) {
                        page--;
                    }
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditQADetailInfoVo auditAnswerListVo) {
                    if (auditAnswerListVo != null) {
                        if (auditAnswerListVo.isStateOK()) {
                            loaded = true;
                            // Null data is passed through as a null list, which setAnswerList
                            // treats as the end.
                            setAnswerList(auditAnswerListVo.getData() == null ? null : auditAnswerListVo.getData().getAnswerlist());
                            notifyData();
                        } else {
                            ToastT.error(auditAnswerListVo.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 加载回答列表
     */
    private void setAnswerList(List<AuditAnswerInfoVo> dataList) {
        // Only a null or empty page ends paging. A page shorter than pageCount is appended and
        // still allows another request.
        if (dataList != null && !dataList.isEmpty()) {
            addAllData(dataList);
        } else {
            page = -1;
            setListNoMore(true);
        }
    }


}
