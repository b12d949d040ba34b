/*
 * Lets the user write a review of one game, named by the gameid and gamename arguments, and attach
 * pictures to it. Every edit is saved as a draft in a disk cache keyed by the game id. The draft
 * is restored when the screen opens and is deleted only after a successful submit. Pictures arrive
 * as a sticky PhotoEvent over EventBus and become items in a four-column thumbnail grid. Posting
 * requires login, a bound phone number, at least 15 characters and pictures of at most 3 MB each.
 * The pictures are then compressed, and the compressed files are submitted with the text before
 * the screen closes with result -1.
 */
package com.quavizo.app.audit.view.comment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.event.PhotoEvent;
import com.orhanobut.logger.Logger;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.comment.adapter.ThumbnailAdapter;
import com.quavizo.app.audit.vm.SubmitViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.ThumbnailBean;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.tool.utilcode.ConstUtils;
import com.quavizo.app.core.tool.utilcode.FileUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.cache.ACache;
import com.quavizo.app.utils.compat.ResCompat;
import com.quavizo.app.utils.sdcard.SdCardManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubmitCommentFragment extends BaseFragment<SubmitViewModel> implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private TextView postButton;

    private EditText contentEdit;

    private RecyclerView thumbnailRecyclerView;

    String gameId;
    String gameName;

    /**
     * The draft key is this prefix plus the game id, so each game keeps its own draft. For
     * example, game 42 uses COMMENT_EDIT_KEY42.
     */
    private String commentEditKeyPrefix = "COMMENT_EDIT_KEY";

    public static SubmitCommentFragment newInstance(String gameid, String gameName) {
        SubmitCommentFragment fragment = new SubmitCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameid);
        bundle.putString("gamename", gameName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            gameId = getArguments().getString("gameid");
            gameName = getArguments().getString("gamename");
        }

        super.initView(state);
        showSuccess();

        bindView();
    }

    private void bindView() {
        backButton = findViewById(R.id.ic_actionbar_back);
        titleView = findViewById(R.id.ic_actionbar_title);
        postButton = findViewById(R.id.tv_post_comment);
        contentEdit = findViewById(R.id.et_comment);
        thumbnailRecyclerView = findViewById(R.id.recyclerView_thumbnail);

        // Leaving by back keeps the saved draft, because only a successful submit deletes it.
        backButton.setOnClickListener(v -> {
            pop();
        });

        titleView.setText(gameName);

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ResCompat.getColor(R.color.audit_main_color));
        // The radius is 4 × 6 = 24 dp in pixels.
        bg.setCornerRadius(4 * 6.0f * density);
        postButton.setBackground(bg);
        postButton.setOnClickListener(this);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is saved on every change, before the 499-character cap is
                // applied. When the text is longer, the cut version is set. That fires this
                // watcher again, which saves the shorter text over the longer one.
                String edText = contentEdit.getText().toString().trim();
                saveEditComment(gameId, edText);
                if (edText.length() > 499) {
                    contentEdit.setText(edText.substring(0, 499));
                    contentEdit.setSelection(contentEdit.getText().toString().length());
                    ToastT.warning(_mActivity, "亲，字数超过啦~");
                }
            }
        });

        // The watcher is attached before the draft is restored, so restoring it also writes the
        // same text back to the cache.
        String savedComment = getSavedEditComment(gameId);
        if (!TextUtils.isEmpty(savedComment)) {
            contentEdit.setText(savedComment);
            contentEdit.setSelection(savedComment.length());
        }

        // initList must run before the sticky event check, because OnEvent only uses an event once
        // thumbnailAdapter exists.
        initList();
        PhotoEvent pendingEvent = EventBus.getDefault().getStickyEvent(PhotoEvent.class);
        if (pendingEvent != null) {
            OnEvent(pendingEvent);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_submit_comment;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_post_comment) {
            if (checkAuditLogin()) {
                // A user without a bound mobile number is stopped here with a warning, before the
                // text is checked.
                if (TextUtils.isEmpty(LhhUserInfoModel.getInstance().getUserInfo().getMobile())) {
                    ToastT.warning(_mActivity, "请先绑定手机号码哦！");
                    return;
                }

                sentCommentAction();
            }
        }
    }

    /**
     * Sends the game id, the text and the already-compressed files. onAfter closes the loading
     * dialog whatever the outcome. On an OK response the draft is deleted, result -1 is set for
     * the caller and the screen closes. On a failure the message is shown and the text stays for
     * another try.
     */
    private void commentUpload(String comment, List<File> files) {
        if (mViewModel != null) {
            mViewModel.submitWithTitle(
                    gameId,
                    comment,
                    files,
                    new OnBaseCallback() {
                        @Override
                        public void onAfter() {
                            super.onAfter();
                            loadingComplete();
                        }

                        @Override
                        public void onSuccess(BaseVo data) {
                            if (data != null) {
                                if (data.isStateOK()) {
                                    ToastT.success(_mActivity, "提交成功！");
                                    deleteSaveEditComment(gameId);
                                    setFragmentResult(-1, null);
                                    pop();
                                } else {
                                    ToastT.error(_mActivity, data.getMsg());
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * A null list sends nothing. An empty list uploads the text at once, with no compression step.
     */
    private void compressAction(String comment, List<File> files) {

        if (files == null) {
            return;
        }

        if (files.isEmpty()) {
            commentUpload(comment, files);
        } else {
            loading("图片压缩中...");
            // The compressed files are uploaded instead of the originals. The loading dialog shown
            // here is closed in commentUpload's onAfter, or in onError when compression fails.
            Luban.compress(_mActivity, files)
                    .putGear(3)
                    .setMaxSize(200)
                    .launch(new OnMultiCompressListener() {
                        @Override
                        public void onStart() {
                            Logger.e("compress start");
                        }

                        @Override
                        public void onSuccess(List<File> list) {
                            commentUpload(comment, list);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e("compress error");
                            e.printStackTrace();
                            loadingComplete();
                            ToastT.error(_mActivity, "图片压缩失败，请重试");
                        }
                    });
        }
    }

    private void deleteSaveEditComment(String id) {
        ACache aCache = ACache.get(SdCardManager.getInstance().getCacheDir(_mActivity));
        aCache.remove(commentEditKeyPrefix + id);
    }

    /**
     * Read errors are caught and logged, and null is returned, which bindView treats as no draft.
     */
    private String getSavedEditComment(String id) {
        String cache = null;
        try {
            ACache aCache = ACache.get(SdCardManager.getInstance().getCacheDir(_mActivity));
            cache = aCache.getAsString(commentEditKeyPrefix + id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cache;
    }

    /**
     * The grid starts with a single type 1 item. sentCommentAction skips type 1 items, so this
     * entry is never read as a file. Picked images are later added ahead of it.
     */
    private void initList() {
        GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 4);
        thumbnailRecyclerView.setLayoutManager(layoutManager);
        List<ThumbnailBean> list = new ArrayList<>();
        ThumbnailBean bean = new ThumbnailBean();
        bean.setType(1);
        list.add(bean);
        thumbnailAdapter = new ThumbnailAdapter(_mActivity, list);
        thumbnailRecyclerView.setAdapter(thumbnailAdapter);
    }

    private void saveEditComment(String id, String comment) {
        ACache aCache = ACache.get(SdCardManager.getInstance().getCacheDir(_mActivity));
        aCache.put(commentEditKeyPrefix + id, comment);
    }

    ThumbnailAdapter thumbnailAdapter;

    private void sentCommentAction() {
        String comment = contentEdit.getText().toString().trim();

        // Fewer than 15 characters after trimming stops the submit before any picture is checked.
        if (comment.length() < 15) {
            ToastT.warning(_mActivity, "亲，点评内容不要少于15字哦~");
            return;
        }

        if (thumbnailAdapter != null) {
            List<ThumbnailBean> thumbnails = thumbnailAdapter.getThumbnails();
            List<File> files = new ArrayList<>();

            // Items with type 1 or imageType 1 are not read as local files and are left out. The
            // toast numbers pictures from 1 across the whole list, skipped items included, so if
            // the third item is over 3 MB the message names picture 3.
            for (int i = 0; i < thumbnails.size(); i++) {
                ThumbnailBean thumbnailBean = thumbnails.get(i);
                if (thumbnailBean.getType() == 1 || thumbnailBean.getImageType() == 1) {
                    continue;
                }
                File file = new File(thumbnailBean.getLocalUrl());
                // Files larger than 3 MB are rejected.
                double size = FileUtils.getFileSize(file, ConstUtils.MemoryUnit.MB);
                if (size > 3) {
                    ToastT.warning(_mActivity, "第" + (i + 1) + "张图片大小超过了3MB，请选择小于3MB的图片");
                    return;
                }
                files.add(file);
            }

            compressAction(comment, files);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens when the view is created and is undone in onDestroyView, so events
        // arrive only while the view exists. The isRegistered checks prevent a second register or
        // unregister call, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Sticky, so a PhotoEvent posted before this fragment registered is still delivered; one that
     * arrives before the grid exists is taken up again by bindView. Each path becomes a type 0
     * item placed before the existing thumbnails. Once added, the event is removed, so a later
     * submit screen does not get the same picks again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void OnEvent(PhotoEvent photoEvent) {
        List<String> list = photoEvent.a();
        List<ThumbnailBean> thumbnailBeanList = new ArrayList<>();
        for (String url : list) {
            ThumbnailBean bean = new ThumbnailBean();
            bean.setType(0);
            bean.setImageType(0);
            bean.setLocalUrl(url);
            thumbnailBeanList.add(bean);
        }
        if (thumbnailAdapter != null) {
            EventBus.getDefault().removeStickyEvent(photoEvent);
            thumbnailAdapter.prependThumbnails(thumbnailBeanList);
            thumbnailAdapter.notifyDataSetChanged();
            thumbnailAdapter.updateAddButton();
        }
    }
}
