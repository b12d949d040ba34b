/*
 * Shows a game's question-and-answer list and lets the user post a new question. The list starts
 * with a header item that carries the game's Q&A info, followed by question items or an empty
 * placeholder. A refresh resets paging to page 1, calls loadFeedbackList, clears the list and
 * rebuilds it. Load-more advances the page, calls loadAnswers and appends the results. The page
 * field also marks the end: it is set to -1 once a response has no questions, which stops further
 * load-more calls. isCanAskQuestion comes from the latest refresh and decides whether
 * uploadUserQuestion sends anything.
 */
package com.quavizo.app.aprajna.view.comment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.aprajna.view.comment.holder.AopQAInfoItemHolder;
import com.quavizo.app.aprajna.view.comment.holder.AopQuestionItemHolder;
import com.quavizo.app.audit.data.model.qa.AuditQAInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditQuestionInfoVo;
import com.quavizo.app.audit.vm.qa.QAViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;

public class AopGameQAListFragment extends BaseListFragment<QAViewModel> {

    /**
     * Game id read from the "gameid" argument and sent with every request; it stays 0 when the
     * fragment has no arguments.
     */
    private int gameid;

    /**
     * Last page requested, counting from 1; -1 means no more pages, and onLoadMore returns early
     * while it is negative.
     */
    private int page = 1;
    private int pageCount = 12;
    /**
     * Set from can_question == 1 on each successful refresh; it stays false until the first
     * refresh succeeds.
     */
    private boolean isCanAskQuestion = false;

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            gameid = getArguments().getInt("gameid");
        }
        super.initView(savedInstanceState);

        initActionBackBarAndTitle("游戏问答");
        setRefresh();

        // Only question rows open the detail screen, with request code 1110; taps on the header or
        // the empty placeholder do nothing.
        setOnItemClickListener((view, position, item) -> {
            if (item instanceof AuditQuestionInfoVo) {
                AuditQuestionInfoVo vo = (AuditQuestionInfoVo) item;
                startForResult(AopGameQADetailFragment.newInstance(vo.getQid()), 1110);
            }
        });
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getQAInfoData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A negative page means an earlier response was empty, so no request is sent.
        if (page < 0) {
            return;
        }
        getQAMoreData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getQAInfoData();
    }

    private void getQAInfoData() {
        if (mViewModel != null) {
            // Each refresh restarts at page 1, which also clears the -1 end marker left by an
            // earlier empty response.
            page = 1;
            mViewModel.loadFeedbackList(gameid, page, pageCount, new OnBaseCallback<AuditQAInfoVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditQAInfoVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                isCanAskQuestion = data.getData().getCan_question() == 1;
                                // Clearing first and then adding the header keeps the header
                                // DataBean at position 0, above the questions or the placeholder.
                                clearData();
                                addData(data.getData());
                                if (data.getData().getQuestion_list() != null && !data.getData().getQuestion_list().isEmpty()) {
                                    addAllData(data.getData().getQuestion_list());
                                } else {
                                    // With no questions the list shows the header plus an empty
                                    // placeholder, and paging is marked finished so load-more
                                    // sends nothing.
                                    addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                    page = -1;
                                    setListNoMore(true);
                                }
                                notifyData();
                            }
                        } else {
                            // On a server error the list stays as it was and only the server
                            // message is shown.
                            ToastT.error(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    private void getQAMoreData() {
        if (mViewModel != null) {
            // The page is advanced before the request; if the request does not succeed, onAfter
            // rolls it back so the same page is asked for again.
            page++;
            final int requestedPage = page;
            mViewModel.loadAnswers(gameid, page, pageCount, new OnBaseCallback<AuditQAInfoVo>() {
                // Set only when the server answers with an OK state; an empty but OK page still
                // counts as loaded.
                private boolean loaded = false;

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Rolls back only when this request did not succeed and nothing has moved page
                    // since. For example, page 2 fails, page goes from 2 back to 1, and the next
                    // load-more asks for 2 again. If a refresh reset page to 1 in the meantime,
                    // requestedPage (2) no longer matches and page is left alone.
                    if (!loaded && page == requestedPage) {
                        page--;
                    }
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditQAInfoVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            loaded = true;
                            if (data.getData() != null && data.getData().getQuestion_list() != null && !data.getData().getQuestion_list().isEmpty()) {
                                addAllData(data.getData().getQuestion_list());
                            } else {
                                // An empty or missing page marks the end; -1 blocks load-more
                                // until the next refresh sets page back to 1.
                                page = -1;
                                setListNoMore(true);
                            }
                            notifyData();
                        } else {
                            ToastT.error(data.getMsg());
                        }
                    }
                }

            });
        }
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    /**
     * Factory that stores gameid under the "gameid" key that initView reads.
     */
    public static AopGameQAListFragment newInstance(int gameid) {

        Bundle args = new Bundle();

        AopGameQAListFragment fragment = new AopGameQAListFragment();
        args.putInt("gameid", gameid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // Maps each item class to its view holder. The header holder hands the text of a typed
        // question to uploadUserQuestion.
        return new BaseRecyclerAdapter.Builder<>()
                .bind(AuditQAInfoVo.DataBean.class, new AopQAInfoItemHolder(_mActivity, question -> uploadUserQuestion(question)))
                .bind(AuditQuestionInfoVo.class, new AopQuestionItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    private void uploadUserQuestion(String question) {
        // The gate uses the value from the last refresh; when it is false, a warning toast is
        // shown and nothing is sent.
        if (isCanAskQuestion) {
            if (mViewModel != null) {
                mViewModel.submitQuestion(gameid, question, new OnBaseCallback() {
                    @Override
                    public void onSuccess(BaseVo data) {
                        if (data != null) {
                            if (data.isStateOK()) {
                                // After a successful post, setRefresh is called again, as in
                                // initView, so the list reloads and can show the new question.
                                setRefresh();
                                ToastT.success("您的问题已经发出。");
                            } else {
                                ToastT.error(data.getMsg());
                            }
                        }
                    }
                });
            }
        } else {
            ToastT.warning("今天的问题已经够多了，明天再来问问吧！");
        }
    }
}
