/*
 * Lets a logged-in user write a text post with optional photos and submit it under a fixed title
 * id. Photos picked elsewhere arrive as sticky EventBus PhotoEvents. They are prepended to a
 * four-column thumbnail grid that starts with one add-photo entry. Submitting runs a chain: the
 * login and bound-phone check, then the text-length and per-photo size checks in
 * sentCommentAction, then Luban compression in compressAction, then the upload in commentUpload,
 * which closes the screen on success. The submit button stays disabled while the trimmed text is
 * empty.
 */
package com.quavizo.app.audit2.view.community;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuditShareLifeFragment extends BaseFragment<SubmitViewModel> {
    /**
     * Sent as its decimal string, "100000", as the title id of every submission from this screen.
     */
    public final static int SHARE_LIFE_TYPE = 100000;

    private TextView cancelView, submitView;
    private AppCompatEditText shareCopyEdit;
    private RecyclerView thumbnailList;

    ThumbnailAdapter adapter;

    private void setupThumbnailGrid() {
        GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 4);
        thumbnailList.setLayoutManager(layoutManager);
        //添加图片按钮
        List<ThumbnailBean> dataList = new ArrayList<>();
        // This entry has type 1, which the upload loop in sentCommentAction skips, so the add
        // button is never sent as a photo.
        ThumbnailBean addThumbnail = new ThumbnailBean();
        addThumbnail.setType(1);
        addThumbnail.setImageType(2);
        addThumbnail.setImageResId(R.mipmap.ic_comment_add_pic);
        dataList.add(addThumbnail);
        adapter = new ThumbnailAdapter(_mActivity, dataList);
        thumbnailList.setAdapter(adapter);

    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_fragment_share_life;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();
        bindViews();

    }

    private void updateSubmitState(boolean isEdit) {
        // A new drawable is built on each call. The corner radius is 30 multiplied by the density
        // field from the base class.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(30 * density);
        if (isEdit) {
            //可点击
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(new int[]{ContextCompat.getColor(_mActivity, R.color.color_ff9900), ContextCompat.getColor(_mActivity, R.color.color_ff4e00)});
        } else {
            //不可点击
            drawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_d6d6d6));
        }
        submitView.setBackground(drawable);
        // The enabled state follows the text, so the button ignores taps until the trimmed text is
        // non-empty.
        submitView.setEnabled(isEdit);
    }

    private void bindViews() {
        cancelView = findViewById(R.id.tv_cancel);
        submitView = findViewById(R.id.tv_submit);
        shareCopyEdit = findViewById(R.id.et_share_copy);
        thumbnailList = findViewById(R.id.recyclerView_thumbnail);
        cancelView.setOnClickListener(v -> pop());

        shareCopyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so whitespace-only input, such as three spaces, still
                // leaves the button disabled.
                String currStr = shareCopyEdit.getText().toString().trim();
                updateSubmitState(currStr.length() > 0);
            }
        });

        submitView.setOnClickListener(v -> {
            // The mobile check runs only after checkAuditLogin passes. A null or empty mobile
            // number stops submission with a warning before any validation or upload.
            if (checkAuditLogin()) {
                if (TextUtils.isEmpty(LhhUserInfoModel.getInstance().getUserInfo().getMobile())) {
                    ToastT.warning(_mActivity, "请先绑定手机号码哦！");
                    return;
                }
                sentCommentAction();
            }
        });
        // The button starts disabled because the edit box is still empty. setupThumbnailGrid must
        // come after the findViewById calls because it uses thumbnailList.
        updateSubmitState(false);
        setupThumbnailGrid();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard avoids registering twice, which EventBus rejects with an exception. Because
        // the subscriber is sticky, a PhotoEvent posted earlier is delivered as soon as
        // registration happens.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so events stop once the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }


    private void commentUpload(String content, List<File> pics) {
        if (mViewModel != null) {
            String titleId = String.valueOf(SHARE_LIFE_TYPE);
            mViewModel.submitWithTitle(titleId, content, pics, new OnBaseCallback() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // Runs whatever the outcome, closing the loading dialog that compressAction
                    // opened.
                    loadingComplete();
                }

                @Override
                public void onSuccess(BaseVo baseVo) {
                    if (null != baseVo) {
                        if (baseVo.isStateOK()) {
                            ToastT.success(_mActivity, "提交成功！");
                            // -1 is the value of Activity.RESULT_OK. The result is set before pop
                            // closes this screen.
                            setFragmentResult(-1, null);
                            pop();
                        } else {
                            ToastT.error(_mActivity, baseVo.getMsg());
                        }
                    }
                }
            });
        }
    }


    //图片压缩
    private void compressAction(String content, List<File> pics) {
        if (null == pics) {
            return;
        }
        // With no photos, the upload starts at once and no loading dialog is shown.
        if (pics.isEmpty()) {
            commentUpload(content, pics);
        } else {
            // This dialog is closed by loadingComplete in commentUpload's onAfter, or in onError.
            loading("图片压缩中...");
            // Compression is asynchronous, and the upload receives the compressed files from
            // onSuccess, not the originals.
            Luban.compress(_mActivity, pics)
                    .putGear(3)
                    .setMaxSize(200)
                    .launch(new OnMultiCompressListener() {
                        @Override
                        public void onStart() {
                            Logger.e("compress start");
                        }

                        @Override
                        public void onSuccess(List<File> fileList) {
                            commentUpload(content, fileList);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e("compress error");
                            e.printStackTrace();
                            // On failure nothing is uploaded, and the user has to tap submit
                            // again.
                            loadingComplete();
                            ToastT.error(_mActivity, "图片压缩失败，请重试");
                        }
                    });
        }
    }

    private void sentCommentAction() {
        //评论内容
        String content = shareCopyEdit.getText().toString().trim();
        // The check uses the trimmed length, so 14 characters are rejected and 15 pass.
        if (content.length() < 15) {
            ToastT.warning(_mActivity, "亲，点评内容不要少于15字哦~");
            return;
        }

        //图片处理
        if (null != adapter) {
            List<ThumbnailBean> dataList = adapter.getThumbnails();
            List<File> pics = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                ThumbnailBean data = dataList.get(i);
                // Only entries with neither type 1 nor image type 1 become files. Photo entries
                // added by OnEvent have both values set to 0.
                if (data.getType() != 1 && data.getImageType() != 1) {
                    File file = new File(data.getLocalUrl());
                    // Files larger than 3 MB are rejected.
                    double size = FileUtils.getFileSize(file, ConstUtils.MemoryUnit.MB);
                    if (size > 3) {
                        // i counts every adapter entry, so the message gives the 1-based grid
                        // position: an oversized third entry reports 3. Any oversized file aborts
                        // the whole submission, while a size of exactly 3 MB passes.
                        ToastT.warning(_mActivity, "第" + (i + 1) + "张图片大小超过3MB，请选择小于3MB的图片");
                        return;
                    }
                    pics.add(file);
                }
            }
            // By this point every remaining file is 3 MB or less. An empty list means a text-only
            // post.
            compressAction(content, pics);
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnEvent(PhotoEvent event) {
        // Each selected path becomes a thumbnail with type 0 and image type 0, the values that
        // sentCommentAction treats as uploadable.
        List<ThumbnailBean> dataList = new ArrayList<>();
        for (String path : event.a()) {
            ThumbnailBean thumbnail = new ThumbnailBean();
            thumbnail.setType(0);
            thumbnail.setImageType(0);
            thumbnail.setLocalUrl(path);
            dataList.add(thumbnail);
        }

        // Photos delivered before setupThumbnailGrid creates the adapter are not added to the
        // grid.
        if (adapter != null) {
            adapter.prependThumbnails(dataList);
            adapter.notifyDataSetChanged();
            adapter.updateAddButton();
        }
    }

}
