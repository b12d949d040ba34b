/*
 * Shows one audit comment and its replies as a paged list, above a fixed bottom bar with a
 * reply-count badge, a praise button and a write-reply entry. initView reads the comment id and
 * builds the bar, then starts a refresh. Refreshes and state retries go through getNetWorkData,
 * which reloads the comment, updates the bar and rebuilds the list; load-more goes through
 * getMoreReplyList, and both share pageIndex as paging state. replyToId is set by the write entry
 * or by replyComment and chooses the target that setCommentReply sends with the text. A successful
 * reply or praise reloads the screen.
 */
package com.quavizo.app.audit.view.comment;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.data.model.comment.AuditComment;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfo;
import com.quavizo.app.audit.data.model.comment.AuditReplyList;
import com.quavizo.app.audit.view.comment.holder.AuditCommentInfoItemNewHolder;
import com.quavizo.app.audit.view.comment.holder.AuditReplyItemNewHolder;
import com.quavizo.app.audit.vm.AuditCommentRequest;
import com.quavizo.app.audit.vm.comment.CommentViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.ui.dialog.CustomDialog;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.compat.ResCompat;

import java.util.List;

public class AuditCommentNewDetailFragment extends BaseListFragment<CommentViewModel> implements View.OnClickListener {

    private LinearLayout contentLayout;
    private FrameLayout contentFrame;
    private TextView commentCountView;
    private ImageView praiseView;
    private FrameLayout writeCommentView;
    private FrameLayout commentBarView;

    /**
     * editDialog, editText and releaseView are created together on the first showEditDialog call
     * and reused after that, so code that touches editText only runs once the dialog has been
     * built.
     */
    private CustomDialog editDialog;
    private EditText editText;
    private TextView releaseView;

    /**
     * Read from the "cid" argument in initView; it is the key for loading the comment, loading
     * reply pages, praising and replying.
     */
    private String commentId;
    /**
     * An empty string sends the reply to the comment itself; otherwise it holds the rid of the
     * reply chosen in replyComment. It is passed as the target to addReply.
     */
    private String replyToId;

    // -1 marks that no more reply pages remain
    int pageIndex = 0;
    /**
     * Used both as the request size and as the threshold for the last page: a returned page
     * shorter than this ends paging.
     */
    int pageSize = 10;

    /**
     * Runs on every dismiss, including the one after a successful reply, so the next opening
     * starts empty whatever its target. Clearing the text fires the watcher, which disables and
     * greys the release button again.
     */
    private void onEditDialogDismiss(DialogInterface dialog) {
        editText.getText().clear();
        hideSoftInput();
    }

    /**
     * getMoreReplyList compares each returned page's length with this value to tell whether more
     * pages remain.
     */
    @Override
    public int getPageCount() {
        return pageSize;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    public static AuditCommentNewDetailFragment newInstance(String commentId) {
        AuditCommentNewDetailFragment fragment = new AuditCommentNewDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", commentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            commentId = getArguments().getString("cid");
        }
        super.initView(state);

        bindView();

        initActionBackBarAndTitle("动态详情");

        setRefresh();
    }

    /**
     * Builds the bottom dialog on first use only, so the watcher, the release listener and the
     * dismiss listener are each attached once. Later calls only change the hint and show the
     * dialog. The reply target is not set here; callers put it in replyToId before calling.
     */
    private void showEditDialog(String hintStr) {
        if (editDialog == null) {
            View view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_edit_comment, null);
            editDialog = new CustomDialog(_mActivity, view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            editText = view.findViewById(R.id.et_comment);
            releaseView = view.findViewById(R.id.tv_comment_release);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Length is measured on the trimmed text and capped at 149 characters. With
                    // 160 typed, the field is reset to the first 149 and the cursor is moved to
                    // the end. That setText fires this watcher again, and the second pass finds
                    // 149 characters and only updates the button.
                    String comment = editText.getText().toString().trim();
                    if (comment.length() > 149) {
                        editText.setText(comment.substring(0, 149));
                        editText.setSelection(editText.getText().toString().length());
                        ToastT.warning("亲，字数超过啦~");
                    }

                    // Release is enabled only for non-empty trimmed text, so a field holding only
                    // spaces keeps it disabled and grey.
                    if (comment.length() == 0) {
                        releaseView.setEnabled(false);
                        releaseView.setTextColor(ResCompat.getColor(R.color.color_b7b7b7));
                    } else {
                        releaseView.setEnabled(true);
                        releaseView.setTextColor(ResCompat.getColor(R.color.color_007aff));
                    }
                }
            });
            releaseView.setOnClickListener(this);
            editDialog.setOnDismissListener(dialog -> onEditDialogDismiss(dialog));
            GradientDrawable te_desc_is_gd = new GradientDrawable();
            te_desc_is_gd.setColor(ResCompat.getColor(R.color.color_f4f5f6));
            // The radius is 3 × 6 = 18 dp and the stroke is 1 dp, both converted to pixels through
            // density.
            te_desc_is_gd.setCornerRadius(3 * 6.0f * density);
            te_desc_is_gd.setStroke((int) (density * 1), ResCompat.getColor(R.color.color_efefef));//设置边框线宽与颜色
            editText.setBackground(te_desc_is_gd);
        }
        editText.setHint(hintStr);
        showSoftInput(editText);
        editDialog.show();
    }

    /**
     * The bar is inflated and added to contentFrame at a fixed 48 dp height at the bottom.
     * contentLayout gets a matching 48 dp bottom margin so the last list rows are not hidden
     * behind the bar.
     */
    private void bindView() {
        contentFrame = findViewById(R.id.fl_content_layout);
        contentLayout = findViewById(R.id.content_layout);
        contentLayout.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.color_f4f4f4));

        View writeLayout = LayoutInflater.from(_mActivity).inflate(R.layout.layout_comment_detail_write, null);

        commentCountView = writeLayout.findViewById(R.id.tv_comment_count);
        praiseView = writeLayout.findViewById(R.id.iv_action_comment_prize);

        writeCommentView = writeLayout.findViewById(R.id.fl_write_comment);
        commentBarView = writeLayout.findViewById(R.id.fl_comment);

        GradientDrawable replyBg = new GradientDrawable();
        replyBg.setColor(ContextCompat.getColor(_mActivity, R.color.color_ff4f4f));
        // The badge radius is 10 × 0.6 = 6 dp in pixels. The badge stays hidden until a loaded
        // comment reports replies.
        replyBg.setCornerRadius(10 * 0.6f * density);

        commentCountView.setBackground(replyBg);
        commentCountView.setVisibility(View.GONE);

        int commentHeightPx = (int) (48.0f * density);

        FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        centerParams.setMargins(0, 0, 0, commentHeightPx);
        contentLayout.setLayoutParams(centerParams);

        FrameLayout.LayoutParams footParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, commentHeightPx);
        footParam.gravity = Gravity.BOTTOM;
        contentFrame.addView(writeLayout, footParam);

        writeCommentView.setOnClickListener(this);
        praiseView.setOnClickListener(this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // Each row type maps to a holder by model class: the comment header, each reply, and the
        // empty placeholder added when page 1 of the replies has no data.
        return new BaseRecyclerAdapter.Builder()
                .bind(AuditComment.class, new AuditCommentInfoItemNewHolder(_mActivity))
                .bind(AuditReplyInfo.class, new AuditReplyItemNewHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A pageIndex of -1 means the last page has already arrived. Load-more then only shows the
        // no-more state and ends the spinner, without sending a request.
        if (pageIndex < 0) {
            setListNoMore(true);
            refreshAndLoadMoreComplete();
            return;
        }
        getMoreReplyList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getNetWorkData();
    }

    @Override
    protected void onStateRefresh() {
        // A retry from the state view reloads exactly as a pull-to-refresh does, including the
        // reset of paging.
        super.onStateRefresh();
        getNetWorkData();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.fl_write_comment) {
            if (checkAuditLogin()) {
                // An empty replyToId addresses the comment itself rather than a reply.
                replyToId = "";
                showEditDialog("向Ta请教");
            }
        } else if (viewId == R.id.tv_comment_release) {
            if (checkAuditLogin()) {
                String commentStr = editText.getText().toString().trim();
                // Empty text or text over 150 characters is rejected with a toast, and the dialog
                // stays open with the text kept.
                if (TextUtils.isEmpty(commentStr)) {
                    ToastT.warning("请输入内容");
                    return;
                }
                if (commentStr.length() > 150) {
                    ToastT.warning("亲，字数超过了~");
                    return;
                }
                ToastT.normal("您回复的内容为：" + commentStr);
                setCommentReply(commentStr);
            } else {
                // If the login check fails at release, the dialog is closed instead of sending.
                if (editDialog != null && editDialog.isShowing()) {
                    editDialog.dismiss();
                }
            }
        } else if (viewId == R.id.iv_action_comment_prize) {
            if (checkAuditLogin()) {
                // The praise button is disabled once getNetWorkData sees me_like equal to 1. So
                // this request is only sent while the loaded comment is not yet liked by the user.
                new AuditCommentRequest().likeContent(commentId, new AuditCommentRequest.OnActionDo() {
                    @Override
                    public void onError(String message) {
                        ToastT.error(message);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess() {
                        // The reload shows the selected praise icon and the new count.
                        getNetWorkData();
                    }
                });
            }
        }
    }

    /**
     * Replies to a single reply. It does nothing without login, or when the reply or its
     * community_info is null, because the hint needs the nickname. Otherwise the reply's rid
     * becomes the target for the next release.
     */
    public void replyComment(AuditReplyInfo replyInfo) {
        if (checkAuditLogin()) {
            if (replyInfo != null && replyInfo.getCommunity_info() != null) {
                replyToId = replyInfo.getRid();
                showEditDialog("回复：" + replyInfo.getCommunity_info().getUser_nickname());
            }
        }
    }

    private void getNetWorkData() {
        // Paging is reset first. getMoreReplyList asks for the page after pageIndex, so the first
        // reply page it requests is 1.
        pageIndex = 0;
        AuditCommentRequest request = new AuditCommentRequest();
        request.getComment(commentId, new AuditCommentRequest.OnCommentListGetSingle() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String msg) {
                // On failure the spinner is ended, but the list already shown is left as it was.
                ToastT.error(msg);
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess2(AuditComment model) {
                // The badge shows reply_count only when it is positive; zero or less hides it.
                if (model.getReply_count() > 0) {
                    commentCountView.setText(String.valueOf(model.getReply_count()));
                    commentCountView.setVisibility(View.VISIBLE);
                } else {
                    commentCountView.setVisibility(View.GONE);
                }

                // A me_like of 1 shows the selected icon and disables the button, so a second
                // praise cannot be sent. Any other value restores the plain, clickable icon.
                if (model.getMe_like() == 1) {//点赞
                    praiseView.setImageResource(R.mipmap.ic_comment_praise_select);
                    praiseView.setEnabled(false);
                } else {//未点赞
                    praiseView.setImageResource(R.mipmap.ic_comment_praise);
                    praiseView.setEnabled(true);
                }

                // The list is rebuilt with the comment first. Its embedded replies follow as the
                // first reply page, or that page is fetched separately when none came with it.
                clearData();
                addData(model);
                // Embedded replies count as page 1 whatever their length, so the next load-more
                // asks for page 2. When none are embedded, getMoreReplyList runs with pageIndex 0
                // and asks for page 1.
                if (model.getReply_list() != null) {
                    addAllData(model.getReply_list());
                    pageIndex = 1;
                } else {
                    getMoreReplyList();
                }
                // This shows the comment at once. When page 1 is fetched separately, its rows are
                // added and notified later, in getMoreReplyList's callback.
                notifyData();
                refreshAndLoadMoreComplete();
            }
        });
    }

    private void getMoreReplyList() {
        if (mViewModel != null) {
            // The page number advances once the page comes back. For example, after a refresh it
            // goes 0 → 1, then 2 on the next load-more.
            mViewModel.loadReplyList(commentId, pageIndex + 1, pageSize, new OnBaseCallback<AuditReplyList>() {

                @Override
                public void onSuccess(AuditReplyList data) {
                    if (data != null) {
                        // A non-OK response only shows its message. pageIndex is left unchanged,
                        // so the next load-more asks for the same page again.
                        if (data.isStateOK()) {
                            pageIndex++;
                            List<AuditReplyInfo> list = data.getData();
                            if (list != null) {
                                addAllData(list);
                                // A short page ends paging. With pageSize 10, a page of 7 sets
                                // pageIndex to -1, and the next onLoadMore stops without a
                                // request. A full page of 10 leaves paging open, so one more
                                // request is made before paging ends.
                                if (list.size() < getPageCount()) {
                                    pageIndex = -1;
                                }
                            } else {
                                // A null list ends paging. The empty placeholder is added only
                                // when this was page 1, meaning the comment has no replies at all;
                                // for later pages paging just stops.
                                if (pageIndex == 1) {
                                    EmptyDataVo emptyDataVo = new EmptyDataVo(R.mipmap.audit_no_data);
                                    addDataWithNotifyData(emptyDataVo);
                                }
                                pageIndex = -1;
                                setListNoMore(true);
                            }
                            notifyData();
                        } else {
                            ToastT.error(data.getMsg());
                        }
                    }
                    // showSuccess runs after null and failed responses too, so the page always
                    // leaves its loading state.
                    showSuccess();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // onAfter ends both the refresh and the load-more spinners whatever the
                    // outcome.
                    refreshAndLoadMoreComplete();
                }
            });
        }
    }

    /**
     * Sends the text together with the current replyToId. On an OK response it refreshes the whole
     * list so the new reply shows, then closes the dialog, whose dismiss listener clears the text.
     * On a failure the dialog stays open and the text is kept.
     */
    private void setCommentReply(String content) {
        if (mViewModel != null) {
            mViewModel.addReply(commentId, replyToId, content, new OnBaseCallback() {

                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastT.success("回复成功");
                            setRefresh();
                            if (editDialog != null && editDialog.isShowing()) {
                                editDialog.dismiss();
                            }
                        } else {
                            ToastT.error(data.getMsg());
                        }
                    }
                }
            });
        }
    }
}
