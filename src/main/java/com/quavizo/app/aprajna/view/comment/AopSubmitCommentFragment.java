/*
 * Lets a signed-in user write a comment for one game, attach photos and submit both. initView
 * reads the game id and name that newInstance put in the arguments, then bindView wires the views,
 * restores a draft cached under the game id, builds the thumbnail grid and takes up any photo pick
 * that arrived early through EventBus. Posting checks login and a bound phone number; then
 * sentCommentAction validates the text and image sizes, compressAction shrinks the images with
 * Luban, and commentUpload sends everything through the view model. EventBus registration lasts
 * from onCreateView to onDestroyView.
 */
package com.quavizo.app.aprajna.view.comment;

import android.content.Intent;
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
import com.quavizo.app.utils.sdcard.SdCardManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AopSubmitCommentFragment extends BaseFragment<SubmitViewModel> implements View.OnClickListener {

    private ImageView mIcActionbarBack;
    private TextView mIcActionbarTitle;
    private TextView mTvPostComment;
    private EditText mEtComment;
    private RecyclerView mRecyclerViewThumbnail;
    /**
     * Prefix of the draft cache key, with the game id appended, so game "42" is cached under
     * COMMENT_EDIT_KEY42 and each game keeps its own draft.
     */
    private String commentEditKey = "COMMENT_EDIT_KEY";

    /**
     * Both values go into the arguments bundle rather than fields, so they are still there when
     * the framework recreates the fragment; initView copies them out.
     */
    public static AopSubmitCommentFragment newInstance(String gameid, String gamename) {
        AopSubmitCommentFragment fragment = new AopSubmitCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameid);
        bundle.putString("gamename", gamename);
        fragment.setArguments(bundle);
        return fragment;
    }

    String gameid;
    String gamename;



    /**
     * Must run after gameid and gamename are set, because the title, the draft key and the watcher
     * all use them. The watcher is added before the draft is restored, so the restoring setText
     * fires it and writes the same draft back.
     */
    private void bindView() {
        mIcActionbarBack = findViewById(R.id.ic_actionbar_back);
        mIcActionbarTitle = findViewById(R.id.ic_actionbar_title);
        mTvPostComment = findViewById(R.id.tv_post_comment);
        mEtComment = findViewById(R.id.et_comment);
        mRecyclerViewThumbnail = findViewById(R.id.recyclerView_thumbnail);

        mIcActionbarBack.setOnClickListener(view -> {
            pop();
        });

        mIcActionbarTitle.setText(gamename);
        mTvPostComment.setOnClickListener(this);
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before it is saved and measured, so leading and trailing
                // spaces never count toward the limit.
                String comment = mEtComment.getText().toString().trim();
                saveEditComment(gameid, comment);

                // Cuts the text to its first 499 characters. The setText call re-enters this
                // watcher, which then saves the shorter text and finds nothing more to cut. For
                // example, pasting 520 characters leaves 499 and shows the warning once.
                if (comment.length() > 499) {
                    mEtComment.setText(comment.substring(0, 499));
                    mEtComment.setSelection(mEtComment.getText().toString().length());
                    ToastT.warning("亲，字数超过啦~");
                }
            }
        });

        String content = getSavedEditComment(gameid);
        if (!TextUtils.isEmpty(content)) {
            mEtComment.setText(content);
            mEtComment.setSelection(content.length());
        }

        initList();
        // Must follow initList so that OnEvent finds the adapter and consumes the event.
        PhotoEvent pendingEvent = EventBus.getDefault().getStickyEvent(PhotoEvent.class);
        if (pendingEvent != null) {
            OnEvent(pendingEvent);
        }
    }

    /**
     * Because the subscription is sticky, an event posted before registration is still delivered
     * once registered; one that comes before the adapter is built is taken up again by bindView.
     * Once added, the event is removed, so a later screen does not get the same picks again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnEvent(PhotoEvent photoEvent) {
        // Each path becomes an entry with type 0 and imageType 0, which sentCommentAction treats
        // as a local file to upload.
        List<ThumbnailBean> thumbnailBeanList = new ArrayList<>();
        for (String path : photoEvent.a()) {
            ThumbnailBean thumbnailBean = new ThumbnailBean();
            thumbnailBean.setType(0);
            thumbnailBean.setImageType(0);
            thumbnailBean.setLocalUrl(path);
            thumbnailBeanList.add(thumbnailBean);
        }
        // After adding, the whole grid is refreshed and updateAddButton runs against the changed
        // list.
        if (this.mThumbnailAdapter != null) {
            EventBus.getDefault().removeStickyEvent(photoEvent);
            this.mThumbnailAdapter.prependThumbnails(thumbnailBeanList);
            this.mThumbnailAdapter.notifyDataSetChanged();
            this.mThumbnailAdapter.updateAddButton();
        }
    }

    /**
     * Nothing is sent if the view model is null. onAfter hides the loading indicator. On an OK
     * response the draft is removed, the caller gets result -1 (Activity.RESULT_OK) and the
     * fragment closes; otherwise the server message is shown. A null response shows nothing here.
     */
    private void commentUpload(String comment, List<File> files) {
        if (this.mViewModel != null) {
            this.mViewModel.submitWithTitle(gameid, comment, files, new OnBaseCallback() {

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastT.success("提交成功！");
                            deleteSaveEditComment(gameid);
                            setFragmentResult(-1, null);
                            pop();
                        } else {
                            ToastT.error(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * A null list stops here. An empty list skips compression and uploads at once, without the
     * loading indicator. Otherwise commentUpload receives the compressed files, not the originals.
     * On a compression error the indicator is hidden, an error toast is shown and nothing is
     * uploaded.
     */
    private void compressAction(final String comment, final List<File> files) {
        if (files == null) {
            return;
        }
        if (files.isEmpty()) {
            commentUpload(comment, files);
            return;
        }
        loading("图片压缩中...");
        Luban.compress(_mActivity, files)
                .putGear(3)
                .setMaxSize(200)
                .launch(new OnMultiCompressListener() {
                    @Override
                    public void onStart() {
                        Logger.e("compress start");
                    }

                    @Override
                    public void onSuccess(List<File> fileList) {
                        commentUpload(comment, fileList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("compress error");
                        e.printStackTrace();
                        loadingComplete();
                        ToastT.error("图片压缩失败，请重试");
                    }
                });
    }

    /**
     * Called only after a successful submit, so an abandoned comment stays cached for the next
     * visit.
     */
    private void deleteSaveEditComment(String gameid) {
        ACache manager = ACache.get(SdCardManager.getInstance().getCacheDir(_mActivity));
        manager.remove(commentEditKey + gameid);
    }

    /**
     * Any cache failure is logged and treated as no draft; bindView skips restoring on null or
     * empty text.
     */
    private String getSavedEditComment(String gameid) {
        try {
            ACache manager = ACache.get(SdCardManager.getInstance().getCacheDir(_mActivity));
            return manager.getAsString(commentEditKey + gameid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts the grid with a single type 1 entry. sentCommentAction skips type 1, so this entry is
     * never uploaded. The adapter is kept in mThumbnailAdapter, which OnEvent and
     * sentCommentAction depend on.
     */
    private void initList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 4);
        mRecyclerViewThumbnail.setLayoutManager(gridLayoutManager);
        List<ThumbnailBean> thumbnailBeanList = new ArrayList<>();
        ThumbnailBean thumbnailBean = new ThumbnailBean();
        thumbnailBean.setType(1);
        thumbnailBeanList.add(thumbnailBean);

        this.mThumbnailAdapter = new ThumbnailAdapter(_mActivity, thumbnailBeanList);
        mRecyclerViewThumbnail.setAdapter(this.mThumbnailAdapter);
    }

    /**
     * Runs on every text change, so the cache holds the latest trimmed text.
     */
    private void saveEditComment(String gameid, String content) {
        ACache manager = ACache.get(SdCardManager.getInstance().getCacheDir(_mActivity));
        manager.put(commentEditKey + gameid, content);
    }

    /**
     * Validation stops at the first problem and nothing is sent. A valid comment has 15 to 499
     * trimmed characters; the upper bound comes from the watcher. If the adapter is missing,
     * nothing happens.
     */
    private void sentCommentAction() {
        String comment = mEtComment.getText().toString().trim();
        if(comment.length() < 15){
            ToastT.warning("亲，点评内容不要少于15字哦~");
            return;
        }

        if (this.mThumbnailAdapter != null) {
            List<ThumbnailBean> tdata = this.mThumbnailAdapter.getThumbnails();

            List<File> thumbListFiles = new ArrayList<>();
            for (int i = 0; i < tdata.size(); i++) {
                ThumbnailBean thumbnailBean = tdata.get(i);
                // Skips the type 1 entry and any entry with imageType 1. For example, with [A 1
                // MB, B 4 MB, type 1 entry] the loop accepts A, then rejects B as picture 2 and
                // returns before any upload.
                if (thumbnailBean.getType() != 1 && thumbnailBean.getImageType() != 1) {
                    File file = new File(thumbnailBean.getLocalUrl());
                    // Files larger than 3 MB are rejected. i counts every entry, so the number in
                    // the message is the position in the grid.
                    if (FileUtils.getFileSize(file, ConstUtils.MemoryUnit.MB) > 3) {
                        ToastT.warning("第" + (i + 1) + "张图片大小超过了3MB，请选择小于3MB的图片");
                        return;
                    } else {
                        thumbListFiles.add(file);
                    }
                }
            }
            compressAction(comment, thumbListFiles);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The guard prevents registering twice. The matching unregister is in onDestroyView, so no
        // events reach the fragment while it has no view.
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

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_submit_comment;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Arguments are read before super.initView and bindView, since bindView uses gameid for
        // the draft key and gamename for the title.
        if (getArguments() != null) {
            this.gameid = getArguments().getString("gameid");
            gamename = getArguments().getString("gamename");
        }
        super.initView(savedInstanceState);
        showSuccess();
        bindView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_post_comment:

                // Submits only when checkAuditLogin returns true and the cached user info has a
                // non-empty mobile number; otherwise sentCommentAction is not reached.
                if(checkAuditLogin()){
                    if (TextUtils.isEmpty(LhhUserInfoModel.getInstance().getUserInfo().getMobile())) {
                        ToastT.warning("请先绑定手机号码哦！");
                        return;
                    }
                    //评论数据提交
                    sentCommentAction();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null until initList runs from bindView; OnEvent and sentCommentAction do nothing with it
     * while it is null.
     */
    ThumbnailAdapter mThumbnailAdapter;
}
