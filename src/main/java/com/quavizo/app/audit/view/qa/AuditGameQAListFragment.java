/*
 * Shows a game's question list with a button for asking a new question. A refresh, or a retry from
 * the state view, calls loadFeedbackList for page 1 and stores whether asking is allowed and the
 * play count. It then rebuilds the list as the response's data object, used as a header row,
 * followed by the questions or an empty placeholder. Load-more calls loadAnswers for the page
 * after pageIndex and appends its questions. The ask button is built in code by bindViews; a tap
 * checks login and canAsk before opening a dialog that is created once and reused. The dialog's
 * confirm button validates the trimmed text and submits it with submitQuestion, and tapping a
 * question opens AuditGameQADetailFragment with its qid.
 */
package com.quavizo.app.audit.view.qa;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.R;
import com.quavizo.app.audit.data.model.qa.AuditQAInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditQuestionInfoVo;
import com.quavizo.app.audit.view.qa.holder.AuditQAInfoItemHolder;
import com.quavizo.app.audit.view.qa.holder.AuditQuestionItemHolder;
import com.quavizo.app.audit.vm.qa.QAViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.ui.dialog.CustomDialog;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;

/**
 * Lists a game's questions under a header row. A floating button opens a bottom dialog for asking
 * a new question. pageIndex holds the last page loaded, and -1 means no more pages.
 */
public class AuditGameQAListFragment extends BaseListFragment<QAViewModel> implements View.OnClickListener {
    /**
     * Read from the "gameid" argument in initView and sent with every list and submit request; it
     * is 0 if no arguments were set.
     */
    private int gameId;
    /**
     * Taken from each successful refresh and shown in the ask dialog's title, which is filled only
     * when the dialog is first built.
     */
    private int gamePlayCount;
    /**
     * Checked by onLoadMore; after the end marker is set, only a successful refresh resets it to
     * 1.
     */
    private int pageIndex = 1;
    private int pageSize = 12;
    private FrameLayout contentFrameLayout;
    private LinearLayout contentLayout;
    /**
     * Id given to the code-built ask button, so onClick can tell it apart from the dialog's
     * confirm button, which shares this listener.
     */
    private final int askButtonId = 30583;
    private CustomDialog askDialog;
    private EditText questionInput;
    private TextView titleView;
    private TextView confirmButton;
    /**
     * Set from can_question on each successful refresh, where only the value 1 allows asking. It
     * starts false, so the ask button is refused until a load succeeds.
     */
    private boolean canAsk;

    public AuditGameQAListFragment() {
        this.canAsk = false;
    }

    /**
     * The "gameid" key must match the one initView reads back.
     */
    public static AuditGameQAListFragment newInstance(int gameId) {
        AuditGameQAListFragment fragment = new AuditGameQAListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            gameId = getArguments().getInt("gameid");
        }
        super.initView(state);
        initActionBackBarAndTitle("游戏问答");

        bindViews();
        setRefresh();
        // Only question rows open the detail screen; the header row and the placeholder are
        // ignored.
        setOnItemClickListener((view, position, data) -> {
            if (data != null && data instanceof AuditQuestionInfoVo) {
                startForResult(AuditGameQADetailFragment.newInstance(((AuditQuestionInfoVo) data).getQid()), 1110);
            }
        });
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
        // Holders are chosen by item class: the response's DataBean is the header row and each
        // AuditQuestionInfoVo is a question row. The adapter is tagged with this fragment under
        // tag_fragment.
        return new BaseRecyclerAdapter.Builder()
                .bind(AuditQAInfoVo.DataBean.class, new AuditQAInfoItemHolder(_mActivity))
                .bind(AuditQuestionInfoVo.class, new AuditQuestionItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build().setTag(com.quavizo.app.newproject.R.id.tag_fragment, this);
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
        if (pageIndex < 0) {
            setListNoMore(true);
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
            // Every refresh requests page 1; the counter and end-of-list marker are reset once
            // valid data arrives.
            mViewModel.loadFeedbackList(gameId, 1, pageSize, new OnBaseCallback<AuditQAInfoVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditQAInfoVo vo) {
                    if (null == vo) {
                        return;
                    }

                    if (vo.isStateOK()) {
                        if (vo.getData() != null) {
                            // Any can_question value other than 1 blocks asking.
                            canAsk = (vo.getData().getCan_question() == 1);
                            gamePlayCount = vo.getData().getGame_play_count();
                            clearData();
                            pageIndex = 1;

                            // The data object itself becomes the header row, so the header fields
                            // come from the same response as the questions.
                            addData(vo.getData());

                            if (vo.getData().getQuestion_list() != null && !vo.getData().getQuestion_list().isEmpty()) {
                                addAllData(vo.getData().getQuestion_list());
                            } else {
                                // With no questions, the placeholder row follows the header and
                                // paging ends at once, so load-more does not request page 2.
                                addData(new EmptyDataVo(com.quavizo.app.newproject.R.mipmap.img_empty_data_1));
                                pageIndex = -1;
                                setListNoMore(true);
                            }

                            notifyData();
                        }
                    } else {
                        ToastT.error(_mActivity, vo.getMsg());
                    }
                }
            });
        }
    }

    private void getQAMoreData() {
        if (mViewModel != null) {
            // Requests the page after pageIndex, so the first load-more after a refresh asks for page 2.
            final int nextPage = pageIndex + 1;
            mViewModel.loadAnswers(gameId, nextPage, pageSize, new OnBaseCallback<AuditQAInfoVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditQAInfoVo vo) {
                    if (null == vo) {
                        return;
                    }
                    if (vo.isStateOK()) {
                        // An OK response without data, or with an empty question list, ends
                        // paging; a short but non-empty page does not. Example: after a refresh,
                        // load-more asks for page 2. Twelve questions set pageIndex to 2, and an
                        // empty page 3 sets it to -1.
                        if (vo.getData() != null && vo.getData().getQuestion_list() != null && !vo.getData().getQuestion_list().isEmpty()) {
                            // Advanced only here, so a request that fails is retried with the same
                            // page number on the next load-more.
                            pageIndex = nextPage;
                            addAllData(vo.getData().getQuestion_list());
                        } else {
                            pageIndex = -1;
                            setListNoMore(true);
                        }

                        notifyData();
                    } else {
                        ToastT.error(_mActivity, vo.getMsg());
                    }
                }
            });
        }
    }

    private void showAskDialog() {
        // The dialog and its views are built once and reused; later calls only show the keyboard
        // and the dialog.
        if (askDialog == null) {
            View dialogLayout = LayoutInflater.from(_mActivity).inflate(com.quavizo.app.newproject.R.layout.layout_dialog_edit_ask_question, null);
            askDialog = new CustomDialog(_mActivity, dialogLayout, -1, -2, Gravity.BOTTOM);
            titleView = askDialog.findViewById(R.id.tv_title);
            confirmButton = askDialog.findViewById(com.quavizo.app.newproject.R.id.tv_btn_confirm);
            questionInput = askDialog.findViewById(com.quavizo.app.newproject.R.id.et_answer_commit);
            // Every dismiss clears the input, so each opening starts empty, and hides the
            // keyboard.
            askDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    questionInput.getText().clear();
                    hideSoftInput();
                }
            });
            confirmButton.setOnClickListener(this);
            initAskDialogViews();
        }
        showSoftInput(questionInput);
        askDialog.show();
    }

    private void initAskDialogViews() {
        // The title embeds gamePlayCount as it is now. Since this runs only when the dialog is
        // first built, later refreshes do not update it.
        Spanned title = Html.fromHtml(_mActivity.getResources().getString(com.quavizo.app.newproject.R.string.string_ask_question, String.valueOf(gamePlayCount)));
        titleView.setText(title);
        confirmButton.setText("提问");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(16 * density);
        gradientDrawable.setColor(ContextCompat.getColor(_mActivity, com.mobile.auth.R.color.colorPrimary));
        confirmButton.setBackground(gradientDrawable);
        questionInput.setHint("5-100字范围内，请准确描述您的问题吧~");
        questionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before the limit check, so once it is cut, leading and
                // trailing spaces are dropped too. Setting the cut text triggers this watcher
                // again, but that pass is within the limit and changes nothing.
                String content = questionInput.getText().toString().trim();
                if (content.length() > 499) {
                    questionInput.setText(content.substring(0, 499));
                    // Puts the cursor back at the end of the shortened text.
                    questionInput.setSelection(questionInput.getText().toString().length());
                    ToastT.warning(_mActivity, "亲，字数超过啦~");
                }
            }
        });
    }

    private void bindViews() {
        contentFrameLayout = findViewById(com.quavizo.app.newproject.R.id.fl_content_layout);
        contentLayout = findViewById(com.quavizo.app.newproject.R.id.content_layout);
        // The ask button is added in code rather than inflated, so it gets its id from
        // askButtonId.
        Button askButton = new Button(_mActivity);
        askButton.setId(askButtonId);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(24 * density);
        gradientDrawable.setColor(ContextCompat.getColor(_mActivity, com.quavizo.app.newproject.R.color.color_ff8f19));
        askButton.setBackground(gradientDrawable);
        askButton.setText("我要请教");
        askButton.setTextColor(ContextCompat.getColor(_mActivity, com.zpspace.sdk.R.color.white));
        askButton.setTextSize(14);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the height is then fixed at 40 dp scaled by
        // density.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.height = (int) (40 * density);
        // 80 is Gravity.BOTTOM, which pins the button to the bottom of the frame.
        layoutParams.gravity = 80;
        layoutParams.setMargins((int) (36 * density), (int) (22 * density), (int) (36 * density), (int) (16 * density));
        contentFrameLayout.addView(askButton, layoutParams);
        askButton.setOnClickListener(this);

        // Leave room at the bottom for the ask button
        int marginBottom = (int) (78 * density);

        FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        // The margin matches the button's 40 dp height plus its 22 dp top and 16 dp bottom
        // margins: 40 + 22 + 16 = 78, so the list ends above the button.
        linearLayoutParams.setMargins(0, 0, 0, marginBottom);
        contentLayout.setLayoutParams(linearLayoutParams);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == askButtonId) {
            if (checkAuditLogin()) {
                // A refused ask only shows a warning toast; the dialog is not built.
                if (!canAsk) {
                    ToastT.warning(_mActivity, "今天的问题已经够多了，明天再来问问吧！");
                    return;
                }
                showAskDialog();
            }
        } else if (id == com.quavizo.app.newproject.R.id.tv_btn_confirm) {
            if (checkAuditLogin()) {
                // Length is measured on the trimmed text. For example, "  abc  " becomes "abc",
                // which is 3 characters and gets the too-short warning; texts of 5 to 500
                // characters are submitted.
                String qContent = questionInput.getText().toString().trim();
                if (TextUtils.isEmpty(qContent)) {
                    ToastT.warning(_mActivity, "请输入内容");
                } else if (qContent.length() < 5) {
                    ToastT.warning(_mActivity, "亲，字数不够，请描述详细一点~");
                } else if (qContent.length() > 500) {
                    ToastT.warning(_mActivity, "亲，字数超过了~");
                } else {
                    uploadUserQuestion(qContent);
                }
            }
        }
    }

    private void uploadUserQuestion(String content) {
        if (mViewModel != null) {
            mViewModel.submitQuestion(gameId, content, new OnBaseCallback() {
                @Override
                public void onSuccess(BaseVo vo) {
                    if (vo != null) {
                        // On success, the input is cleared and the list is reloaded through
                        // setRefresh, the same call initView makes.
                        if (vo.isStateOK()) {
                            if (questionInput != null) {
                                questionInput.getText().clear();
                            }
                            setRefresh();
                            ToastT.success(_mActivity, "您的问题已经发出。");
                        } else {
                            // A non-OK response shows the server message and keeps the typed text.
                            ToastT.error(_mActivity, vo.getMsg());
                        }
                    }
                }
            });
        }
    }
}
