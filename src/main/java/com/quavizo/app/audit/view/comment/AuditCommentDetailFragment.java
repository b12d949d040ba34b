/*
 * Shows one comment and its replies in a paged list, and lets a logged-in user reply to the
 * comment, reply to a single reply, or like the comment. A full load fetches the comment through
 * the view model, rebuilds the list with the comment as the first row followed by its first
 * replies, and updates the footer's reply-count badge and like icon. Load-more then asks for later
 * reply pages and sets pageNum to -1 once a short or empty page shows that nothing is left.
 * Replies are written in a bottom dialog built on first use, and a successful post starts a new
 * refresh. The "type" argument chooses between a title bar with the game name (0) and a header
 * with the commenter's icon and nickname (1).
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

import com.quavizo.app.audit.data.model.comment.AuditCommentInfoVo;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyListVo;
import com.quavizo.app.audit.data.repository.game.AuditGameRepository;
import com.quavizo.app.audit.view.comment.holder.AuditCommentInfoItemHolder;
import com.quavizo.app.audit.view.comment.holder.AuditReplyItemHolder;
import com.quavizo.app.audit.vm.comment.CommentViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.ui.dialog.CustomDialog;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

public class AuditCommentDetailFragment extends BaseListFragment<CommentViewModel> implements View.OnClickListener {
    private String commentId;
    /**
     * Holds the target of the next reply. replyComment sets it to a reply's id, and the footer
     * write box sets it to an empty string. setCommentReply then sends it along with commentId.
     */
    private String replyId;

    /**
     * Holds the layout mode read from the "type" argument: 0 shows the title bar and 1 shows the
     * user header. It also decides isAddStatusBarLayout and is copied onto each loaded comment.
     */
    private int commentType = 0;

    /**
     * The header currently attached to the fixed top area. It is kept so a reload can remove it
     * before adding a new one.
     */
    private View userHeader;


    /**
     * Inflates a new header on every call with the given avatar and nickname, and its back arrow
     * pops this fragment. Every successful load in type 1 mode calls it.
     */
    private void addUserHeader(String userIcon,String userName) {
        View header =  LayoutInflater.from(_mActivity).inflate(R.layout.audit_user_comment_list_title, null);
        ImageView iv_back = header.findViewById(R.id.iv_back);
        TextView tv_title = header.findViewById(R.id.tv_title);
        ImageView user_icon = header.findViewById(R.id.profile_image);
        TextView user_nick_name = header.findViewById(R.id.tv_user_nickname);
        addStatusBarLayout(header);
        iv_back.setOnClickListener(v -> onBackClick(v));
        GlideUtils.loadImageWithBorder(_mActivity, userIcon, user_icon,
                R.mipmap.ic_user_login, 3, R.color.white);
        user_nick_name.setText(userName);
        header.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.white));
        // If the previous header were not removed, each refresh would stack another header in
        // mFlListFixTop.
        if (userHeader != null) {
            mFlListFixTop.removeView(userHeader);
        }
        userHeader = header;
        mFlListFixTop.addView(header);
    }

    private void onBackClick(View view) {
        pop();
    }

    private void onCommentDialogDismiss(DialogInterface dialog) {
        // Clearing the text lets the reused dialog open empty next time. The clear also runs the
        // text watcher, which disables the send button.
        commentEditText.getText().clear();
        hideSoftInput();
    }

    /**
     * initView reads both arguments back. "type" selects the layout mode, and "cid" is the comment
     * id that every request uses.
     */
    public static AuditCommentDetailFragment newInstanceWithType(int type,String cid){
        AuditCommentDetailFragment commentDetailFragment = new AuditCommentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("cid", cid);
        commentDetailFragment.setArguments(bundle);
        return commentDetailFragment;
    }

    public static AuditCommentDetailFragment newInstance(String commentId) {
        // Defaults to type 0, the title-bar mode.
        return newInstanceWithType(0,commentId);
    }

    private CustomDialog commentDialog;
    private EditText commentEditText;
    private TextView releaseButton;

    /**
     * The dialog and its views are created once and then reused. Later calls only change the hint,
     * which tells the user whether they are replying to the comment or to a named reply.
     */
    private void showCommentDialog(String msg) {
        if (commentDialog == null) {
            View view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_edit_comment, null);
            commentDialog = new CustomDialog(_mActivity, view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            commentEditText = view.findViewById(R.id.et_comment);
            releaseButton = view.findViewById(R.id.tv_comment_release);
            commentEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String c = commentEditText.getText().toString().trim();
                    // Trimmed text longer than 149 characters is replaced by its first 149
                    // characters, and the cursor moves to the end. For example, pasting 160
                    // characters leaves 149. The setText call runs this watcher again, but the
                    // second pass sees 149 characters and cuts nothing.
                    if (c.length() > 149) {
                        commentEditText.setText(c.substring(0, 149));
                        commentEditText.setSelection(commentEditText.getText().toString().length());
                        ToastT.warning(_mActivity, "亲，字数超过啦~");
                    }
                    // The send button is enabled only for non-empty trimmed text, so input made
                    // only of spaces keeps it disabled and greyed.
                    if (c.length() == 0) {
                        releaseButton.setEnabled(false);
                        releaseButton.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_b7b7b7));
                    } else {
                        releaseButton.setEnabled(true);
                        releaseButton.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_007aff));
                    }
                }
            });
            // The send click is handled by this fragment's onClick under tv_comment_release.
            releaseButton.setOnClickListener(this);
            commentDialog.setOnDismissListener(dialog -> onCommentDialogDismiss(dialog));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_f4f5f6));
            // Sizes are dp values multiplied by density. For example, at density 3 the 18 dp
            // corner radius becomes 54 px and the 1 dp stroke becomes 3 px.
            gradientDrawable.setCornerRadius(density * 18.0F);
            gradientDrawable.setStroke((int) (density * 1.0F), ContextCompat.getColor(_mActivity, R.color.color_efefef));
            commentEditText.setBackground(gradientDrawable);
        }
        commentEditText.setHint(msg);
        // The keyboard is requested for the edit field before the dialog is shown.
        showSoftInput(commentEditText);
        commentDialog.show();
    }

    private FrameLayout contentContainer;
    private LinearLayout contentLayout;
    private TextView commentCountView;
    private ImageView praiseIcon;
    private FrameLayout writeCommentLayout;
    private FrameLayout commentLayout;

    /**
     * Adds a footer with the reply badge, like icon and write box to the bottom of the content
     * container. It also gives the list a bottom margin of the same height so the footer does not
     * cover the last rows.
     */
    private void bindView() {

        contentContainer = findViewById(R.id.fl_content_layout);
        contentLayout = findViewById(R.id.content_layout);
        contentLayout.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.color_f4f4f4));
        View footer = LayoutInflater.from(_mActivity).inflate(R.layout.layout_comment_detail_write, null);
        commentCountView = footer.findViewById(R.id.tv_comment_count);
        praiseIcon = footer.findViewById(R.id.iv_action_comment_prize);
        writeCommentLayout = footer.findViewById(R.id.fl_write_comment);
        commentLayout = footer.findViewById(R.id.fl_comment);


        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_ff4f4f));
        gradientDrawable.setCornerRadius(density * 6.0F);
        commentCountView.setBackground(gradientDrawable);
        // The badge stays hidden until a load reports at least one reply.
        commentCountView.setVisibility(View.GONE);

        // For example, at density 2.0 both the footer height and the list's bottom margin are 96
        // px.
        int footerHeight = (int) (density * 48.0F);

        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        contentParams.setMargins(0, 0, 0, footerHeight);
        contentLayout.setLayoutParams(contentParams);

        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                footerHeight);
        flParams.gravity = Gravity.BOTTOM;
        contentContainer.addView(footer, flParams);

        writeCommentLayout.setOnClickListener(this);
        praiseIcon.setOnClickListener(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The arguments are read before super.initView, so commentType and commentId already
            // hold their values while the base class sets up.
            commentType = getArguments().getInt("type",commentType);
            commentId = getArguments().getString("cid");
        }
        super.initView(savedInstanceState);
        bindView();
        // The title starts as the comment id. In type 0 mode it is replaced by the game name once
        // a load succeeds.
        initActionBackBarAndTitle(commentId);
        setRefresh();
    }

    /**
     * pageNum is the last reply page loaded. Each full load resets it to 1, and it becomes -1 once
     * no pages remain, which is the value onLoadMore checks.
     */
    int pageNum = 1;
    int pageSize = 10;

    /**
     * Runs a full reload for refresh, state retry and after a successful like: it fetches the
     * comment with its first replies and rebuilds the whole list.
     */
    private void getNetWorkData() {
        if (mViewModel == null) {
            return;
        }
        // pageNum is reset before the request, so the next load-more asks for page 2 even if
        // paging had ended at -1.
        pageNum = 1;
        mViewModel.loadComment(commentId, new OnBaseCallback<AuditCommentInfoVo>() {

            @Override
            public void onAfter() {
                super.onAfter();
                // The refresh and load-more indicators are ended in onAfter, outside the success
                // branch.
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(AuditCommentInfoVo auditCommentInfoVo) {
                showSuccess();
                if (auditCommentInfoVo != null) {
                    if (auditCommentInfoVo.isStateOK()) {
                        if (auditCommentInfoVo.getData() != null) {

                            // Type 0 shows the game name as the title. Type 1 hides the title bar
                            // and shows the commenter header, but only when community_info is
                            // present.
                            if (commentType == 0) {
                                initActionBackBarAndTitle(auditCommentInfoVo.getData().getGamename());
                            }
                            else if (commentType == 1) {
                                hideActionBackBarAndTitle();
                                if (auditCommentInfoVo.getData().getCommunity_info() != null) {
                                    addUserHeader(auditCommentInfoVo.getData().getCommunity_info().getUser_icon(),auditCommentInfoVo.getData().getCommunity_info().getUser_nickname());
                                }
                            }

                            // The badge shows the reply count only when it is above zero. For
                            // example, 3 shows "3", while 0 hides the badge.
                            if (auditCommentInfoVo.getData().getReply_count() > 0) {
                                commentCountView.setText(String.valueOf(auditCommentInfoVo.getData().getReply_count()));
                                commentCountView.setVisibility(View.VISIBLE);
                            } else {
                                commentCountView.setVisibility(View.GONE);
                            }

                            // A me_like value of 1 shows the selected icon and disables the
                            // button, so the comment cannot be liked again from here. Any other
                            // value restores the normal icon and enables it.
                            if (auditCommentInfoVo.getData().getMe_like() == 1) {
                                praiseIcon.setImageResource(R.mipmap.ic_comment_praise_select);
                                praiseIcon.setEnabled(false);
                            } else {
                                praiseIcon.setImageResource(R.mipmap.ic_comment_praise);
                                praiseIcon.setEnabled(true);
                            }

                            // The list is rebuilt from scratch. First it is cleared, then the
                            // comment is added as the first row carrying commentType as its layout
                            // type, and then its replies are added.
                            clearData();
                            auditCommentInfoVo.getData().setComment_layout_type(commentType);
                            addData(auditCommentInfoVo.getData());

                            if (auditCommentInfoVo.getData().getReply_list() != null) {
                                addAllData(auditCommentInfoVo.getData().getReply_list());
                            } else {
                                // A null reply list adds an empty-data row and marks the list as
                                // having no more pages. A non-null list, even an empty one, goes
                                // through addAllData instead and does not set the flag.
                                addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                setListNoMore(true);
                            }
                            notifyData();
                        }
                    } else {
                        ToastT.error(_mActivity, auditCommentInfoVo.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Asks for the page after pageNum with pageSize replies and appends the result below the rows
     * already shown.
     */
    private void getMoreReplyList() {
        if (mViewModel == null) {
            return;
        }
        // pageNum is increased once the next page comes back successfully.
        mViewModel.loadCommentList(commentId, pageNum + 1, pageSize, new OnBaseCallback<AuditReplyListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(AuditReplyListVo auditReplyListVo) {
                if (auditReplyListVo != null) {
                    if (auditReplyListVo.isStateOK()) {
                        // pageNum advances only on an OK status. A failed or error response
                        // therefore leaves it unchanged, and the next load-more asks for the same
                        // page again.
                        pageNum++;
                        if (auditReplyListVo.getData() != null) {
                            addAllData(auditReplyListVo.getData());
                            // A page shorter than pageSize is treated as the last one. For
                            // example, with pageSize 10, a page of 7 replies is added and pageNum
                            // becomes -1, so the next onLoadMore stops without a request.
                            if (auditReplyListVo.getData().size() < getPageCount()) {
                                pageNum = -1;
                            }
                        } else {
                            // Null data ends paging at once and marks the list as having no more
                            // pages.
                            pageNum = -1;
                            setListNoMore(true);
                        }
                        notifyData();
                    } else {
                        ToastT.error(_mActivity, auditReplyListVo.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends the text for commentId, using replyId to say which reply it answers, with an empty
     * value for the comment itself. On success the list is reloaded and the dialog closed, and its
     * dismiss listener then clears the text and hides the keyboard.
     */
    private void setCommentReply(String content) {
        if (mViewModel == null) {
            return;
        }
        mViewModel.addComment(commentId, replyId, content, new OnBaseCallback() {
            @Override
            public void onSuccess(BaseVo baseVo) {
                if (baseVo != null) {
                    if (baseVo.isStateOK()) {
                        ToastT.success(_mActivity, "回复成功");
                        setRefresh();
                        if (commentDialog != null && commentDialog.isShowing()) {
                            commentDialog.dismiss();
                        }
                    } else {
                        ToastT.error(_mActivity, baseVo.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A negative pageNum means the last page has already arrived. No request is made, but the
        // load-more indicator still has to be completed here.
        if (pageNum < 0) {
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
    protected BaseRecyclerAdapter createAdapter() {
        // Maps each row class to its holder: the comment itself, each reply, and the empty
        // placeholder. The fragment is attached under tag_fragment.
        return new BaseRecyclerAdapter.Builder<>()
                .bind(AuditCommentVo.class, new AuditCommentInfoItemHolder(_mActivity))
                .bind(AuditReplyInfoVo.class, new AuditReplyItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }



    @Override
    public int getPageCount() {
        // Reports pageSize to the base list. The same value is the threshold for spotting the last
        // reply page.
        return pageSize;
    }

    /**
     * Requires login and a reply with author info. It stores the reply id so the next send targets
     * that reply, and uses the author's nickname as the dialog hint.
     */
    public void replyComment(AuditReplyInfoVo replyInfoVo) {
        if (checkAuditLogin()) {
            if (replyInfoVo != null && replyInfoVo.getCommunity_info() != null) {
                replyId = replyInfoVo.getRid();
                showCommentDialog("回复：" + replyInfoVo.getCommunity_info().getUser_nickname());
            }
        }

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

    @Override
    protected boolean isAddStatusBarLayout() {
        // Type 0 keeps the base status bar spacing. Type 1 returns false because addUserHeader
        // adds a status bar layout to its own header. Any other value falls back to true.
        if (commentType == 0) {
            return true;
        }
        else if (commentType == 1) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_write_comment) {
            if (checkAuditLogin()) {
                // An empty replyId makes the next send a reply to the comment itself rather than
                // to one of its replies.
                replyId = "";
                showCommentDialog("向Ta请教");
            }
        } else if (id == R.id.tv_comment_release) {
            if (checkAuditLogin()) {
                // Text whose trimmed form is empty or longer than 150 characters is rejected with
                // a warning, and nothing is sent.
                String c = commentEditText.getText().toString().trim();
                if (TextUtils.isEmpty(c)) {
                    ToastT.warning(_mActivity, "请输入内容");
                    return;
                } else if (c.length() > 150) {
                    ToastT.warning(_mActivity, "亲，字数超过了~");
                    return;
                }
                setCommentReply(c);
            } else {
                // If the login check fails while the dialog is open, the dialog is closed and no
                // reply is sent.
                if (commentDialog != null && commentDialog.isShowing()) {
                    commentDialog.dismiss();
                }
            }
        } else if (id == R.id.iv_action_comment_prize) {
            if (checkAuditLogin()) {
                // The like goes to a new AuditGameRepository instead of the view model. commentId
                // must be numeric here, because Integer.parseInt throws a NumberFormatException on
                // anything else.
                new AuditGameRepository().setCommentLike(Integer.parseInt(commentId), new OnBaseCallback<BaseVo>() {
                    @Override
                    public void onSuccess(BaseVo baseVo) {
                        if (baseVo != null) {
                            if (baseVo.isStateOK()) {
                                // The reload shows the selected praise icon.
                                getNetWorkData();
                            } else {
                                ToastT.error(_mActivity, baseVo.getMsg());
                            }
                        }
                    }
                });
            }
        }
    }
}
