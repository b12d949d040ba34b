/*
 * Shows one comment followed by its replies in a paged list. A refresh loads the comment together
 * with its first replies, and load-more fetches further reply pages through the CommentViewModel.
 * A bottom action bar and replyComment both open the same input dialog. The entered text is
 * length-checked in click and posted by setCommentReply, which refreshes the whole list on
 * success. The rid field decides the reply target: it is emptied for a reply to the comment
 * itself, or set to the reply's id when answering another reply.
 */
package com.quavizo.app.aprajna.view.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.aprajna.view.comment.holder.AopCommentInfoItemHolder;
import com.quavizo.app.aprajna.view.comment.holder.AopReplyItemHolder;
import com.quavizo.app.audit.data.model.comment.AuditCommentInfoVo;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyListVo;
import com.quavizo.app.audit.vm.comment.CommentViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;

public class AopCommentDetailFragment extends BaseListFragment<CommentViewModel> {

    /**
     * Comment id read from the "cid" argument. It is sent with every load and post request and is
     * shown as the title until the comment data arrives.
     */
    private String cid;
    /**
     * Reply target for the next post. The bottom button sets it to an empty string and
     * replyComment sets it to a reply's rid; setCommentReply reads it when posting.
     */
    private String rid;

    /**
     * page is 1 after a refresh and -1 once there are no more replies. Load-more asks for the
     * next page and advances it only on success, so the first request it makes asks for page 2.
     */
    int page = 1;
    /**
     * Page size sent to loadCommentList. A returned page smaller than this ends paging.
     */
    int pageCount = 10;

    /**
     * Created in initView before bindView, because the bottom button's listener calls it.
     */
    private CommentDialogUtil commentDialogUtil;


    /**
     * Adds an 88dp bottom bar, converted with density (for example 88 × 3.0 = 264 px),
     * gravity-pinned to the bottom of fl_content_layout. It gives content_layout a bottom margin
     * of the same height so the list never sits under the bar. The -1 values are MATCH_PARENT.
     */
    private void bindView() {
        FrameLayout fl_content_layout = findViewById(R.id.fl_content_layout);
        LinearLayout content_layout=findViewById(R.id.content_layout);

        content_layout.setBackgroundColor(ContextCompat.getColor(_mActivity,R.color.color_f4f4f4));
        // Inflated without a parent; its size comes from lp when it is added below.
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.aop_btn, null);
        TextView action=view.findViewById(R.id.action);
        int height= (int) (88*density);
        ViewGroup.MarginLayoutParams params= new FrameLayout.LayoutParams(-1,-1);
        params.setMargins(0,0,0,height);
        content_layout.setLayoutParams(params);

        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(-1, height);
        lp.gravity= Gravity.BOTTOM;
        fl_content_layout.addView(view,lp);
        action.setOnClickListener(v -> {

            if (checkAuditLogin()){
                // Cleared so the post targets the comment itself rather than the last reply chosen
                // through replyComment.
                rid="";

                commentDialogUtil.showCommentDialog(0, text -> {

                    click(text);
                });

            }


        });

    }

    /**
     * Login is checked again because the dialog calls back later. Empty text and text over 150
     * characters only show a warning: 150 characters is accepted and 151 is rejected. Otherwise
     * the text is echoed in a toast and posted.
     */
    private void  click(String text){
        if (checkAuditLogin()) {

            //评论内容不能多于150个字符
            if (TextUtils.isEmpty(text)) {
                ToastT.warning("请输入内容");
                return;
            }else if (text.length() > 150) {
                ToastT.warning("亲，字数超过了~");
                return;
            }else {
                ToastT.info("您回复的内容为："+text);
                setCommentReply(text);

            }
        }
    }

    /**
     * The id is stored under "cid", which is the key initView reads back.
     */
    public static AopCommentDetailFragment newInstance(String commentQuestionId) {
        AopCommentDetailFragment fragment = new AopCommentDetailFragment();
        Bundle args = new Bundle();
        args.putString("cid", commentQuestionId);
        fragment.setArguments(args);
        return fragment;
    }




    /**
     * A null reply is ignored. Otherwise rid is set to the reply's id and the dialog is given a
     * label built from the reply author's nickname, so getCommunity_info() must be non-null here.
     */
    public void replyComment(AuditReplyInfoVo replyInfoVo){
        if (checkAuditLogin()) {

            if (replyInfoVo==null) {
                return;
            }
            rid=replyInfoVo.getRid();

            commentDialogUtil.showCommentDialog(0, "回复："+replyInfoVo.getCommunity_info().getUser_nickname(), text -> {
                click(text);
            });


        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        commentDialogUtil = new CommentDialogUtil(_mActivity);


        // cid is read before bindView and the title setup below, both of which depend on it.
        if (getArguments() != null) {
            cid = getArguments().getString("cid");
        }
        super.initView(savedInstanceState);

        bindView();

        initActionBackBarAndTitle(cid);

        setRefresh();

    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // List items are the comment first, then its replies, or an EmptyDataVo placeholder when
        // the comment has no reply list.
        return new BaseRecyclerAdapter.Builder()
                .bind(AuditCommentVo.class, new AopCommentInfoItemHolder(_mActivity))
                .bind(AuditReplyInfoVo.class, new AopReplyItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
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
        getNetWorkData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // page is -1 once replies are exhausted, so load-more stops asking the server.
        if (page < 0) {
            return;
        }
        getMoreReplyList();

    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNetWorkData();
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * 获取评论详情
     */
    private void getNetWorkData() {
        if (mViewModel != null) {
            // Reset before the request so that load-more after this refresh starts again from page
            // 2.
            page = 1;
            mViewModel.loadComment(cid, new OnBaseCallback<AuditCommentInfoVo>() {
                @Override
                public void onAfter() {
                    // Runs on every outcome, so the refresh and load-more indicators always
                    // finish.
                    super.onAfter();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditCommentInfoVo auditCommentInfoVo) {
                    showSuccess();
                    if (auditCommentInfoVo != null) {
                        if (auditCommentInfoVo.isStateOK()) {
                            if (auditCommentInfoVo.getData() != null) {
                                //初始化标题

                                initActionBackBarAndTitle(auditCommentInfoVo.getData().getGamename());

                                // The list is rebuilt from scratch: the comment item first, then
                                // its replies. A null reply list instead adds the empty
                                // placeholder and marks the list as having no more.
                                clearData();
                                addData(auditCommentInfoVo.getData());
                                if (auditCommentInfoVo.getData().getReply_list() != null) {
                                    addAllData(auditCommentInfoVo.getData().getReply_list());
                                } else {

                                    addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                    setListNoMore(true);
                                }
                                notifyData();

                            }
                        } else {
                            ToastT.error(auditCommentInfoVo.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取更多评论回复列表
     */
    private void getMoreReplyList() {
        if (mViewModel != null) {
            // The next page is computed here but committed only on an OK response, so a failed
            // request retries the same page. For example, with page 1 the request asks for 2; on
            // success page becomes 2, and if only 7 items arrive (7 < 10) page becomes -1.
            final int nextPage = page + 1;
            mViewModel.loadCommentList(cid, nextPage, pageCount, new OnBaseCallback<AuditReplyListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditReplyListVo auditReplyListVo) {
                    if (auditReplyListVo != null) {
                        if (auditReplyListVo.isStateOK()) {
                            page = nextPage;
                            if (auditReplyListVo.getData() != null) {
                                addAllData(auditReplyListVo.getData());
                                if (auditReplyListVo.getData().size() < getPageCount()) {
                                    page = -1;
                                }
                            } else {
                                // A null page of data also ends paging.
                                page = -1;
                                setListNoMore(true);
                            }
                            notifyData();
                        } else {
                            ToastT.error(auditReplyListVo.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 提交评论回复
     */
    private void setCommentReply(String replyContent) {
        if (mViewModel != null) {
            // rid is empty for a reply to the comment and a reply's id when answering a reply. On
            // success setRefresh reloads the comment so the new reply appears.
            mViewModel.addComment(cid,rid,replyContent, new OnBaseCallback() {
                @Override
                public void onSuccess(BaseVo baseVo) {
                    if (baseVo != null) {
                        if (baseVo.isStateOK()) {
                            ToastT.success("回复成功");
                            //刷新数据
                            setRefresh();
                        } else {
                            ToastT.error(baseVo.getMsg());
                        }
                    }
                }
            });
        }
    }


}
