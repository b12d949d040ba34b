/*
 * Shows the signed-in user's account, nickname and avatar, and lets the user change the nickname,
 * replace the avatar with a picked image, or log out. Profile values are read from the
 * LhhUserInfoModel singleton when the view is built and again after a re-login. setUserInfo also
 * sets the per-user avatar file that album() writes to and onActivityResult reads from, so it must
 * have found user data before a pick. An avatar change goes from the bottom dialog through a
 * storage permission check, the picker intent, onActivityResult copying into that file, Luban
 * compression and an upload through the view model. The preview is then redrawn as a circle.
 * Successful nickname and avatar changes both ask the view model to refetch the current user info.
 */
package com.quavizo.app.audit.view.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.orhanobut.logger.Logger;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.vm.login.AuditUserViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.ui.dialog.CustomDialog;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.PermissionHelper;
import com.quavizo.app.utils.sdcard.SdCardManager;
import com.quavizo.app.widget.imageview.ClipRoundImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

public class AuditUserInfoFragment extends BaseFragment<AuditUserViewModel> implements View.OnClickListener {
    /*账号*/
    private LinearLayout accountLayout;
    private TextView accountText;
    /*昵称*/
    private LinearLayout nicknameLayout;
    private TextView nicknameText;
    /*头像*/
    private LinearLayout portraitLayout;
    private ClipRoundImageView portraitImage;
    /*退出登录*/
    private Button logoutButton;

    /**
     * Built on the first nickname tap and reused, so nicknameInput keeps its text between openings
     * until a successful change clears it.
     */
    AlertDialog nicknameDialog;
    private AppCompatEditText nicknameInput;

    /**
     * Bottom sheet created lazily on the first portrait tap and reused; only the album and cancel
     * rows get listeners.
     */
    CustomDialog portraitDialog;
    private TextView albumText;
    private TextView cameraText;
    private TextView cancelText;

    /**
     * Per-user target for the picked image, named from the username under the image directory;
     * null until setUserInfo finds user data.
     */
    private File avatarFile = null;
    /**
     * Holds the same File object as avatarFile once setFileAvatar runs; album() passes it to the
     * picker as the output location.
     */
    private File pickedAvatarFile;

    @Override
    public int getLayoutResId() {
        return R.layout.audit_fragment_user_info;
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
        // bindView must run before setUserInfo, because setUserInfo writes into the views looked
        // up there.
        super.initView(state);
        showSuccess();
        initActionBackBarAndTitle("个人资料");
        bindView();
        setUserInfo();
    }

    private void bindView() {

        accountLayout = findViewById(R.id.ll_user_account);
        accountText = findViewById(R.id.tv_user_account);
        nicknameLayout = findViewById(R.id.ll_user_nickname);
        nicknameText = findViewById(R.id.tv_user_nickname);
        portraitLayout = findViewById(R.id.ll_user_portrait);
        portraitImage = findViewById(R.id.iv_user_portrait);
        logoutButton = findViewById(R.id.btn_logout);

        nicknameLayout.setOnClickListener(this);
        portraitLayout.setOnClickListener(this);

        GradientDrawable logoutDrawable = new GradientDrawable();
        // The radius is given in dp and scaled by density, so on a density-3 screen 20 becomes 60
        // px.
        logoutDrawable.setCornerRadius(20 * density);
        logoutDrawable.setColor(Color.parseColor("#FFFFFF"));
        logoutButton.setBackground(logoutDrawable);

        logoutButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The account row has no listener, so only these three ids reach this switch.
        switch (v.getId()) {
            case R.id.ll_user_nickname:
                showNicknameDialog();
                break;
            case R.id.ll_user_portrait:
                userPortraitPick();
                break;
            case R.id.btn_logout:
                userLogout();
                break;
            default:
                break;
        }
    }

    @SuppressLint("WrongConstant")
    private void userPortraitPick() {
        if (portraitDialog == null) {
            portraitDialog = new CustomDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_user_portrait_pick, null),
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            albumText = portraitDialog.findViewById(R.id.tv_album);
            cameraText = portraitDialog.findViewById(R.id.tv_camera);
            cancelText = portraitDialog.findViewById(R.id.tv_cancel);

            cancelText.setOnClickListener(v -> dismissPortraitDialog(v));

            albumText.setOnClickListener(v -> requestAlbumPermission(v));
        }
        portraitDialog.show();
    }

    /**
     * 弹出昵称修改的弹窗
     */
    private void showNicknameDialog() {
        if (nicknameDialog == null) {
            View view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_nickname_edit, null);
            nicknameInput = view.findViewById(R.id.et_nick_name);
            // The positive button gets a null listener here and its real one in onShow.
            // AlertDialog's default handling would dismiss the dialog on any click, even when the
            // input is empty.
            nicknameDialog = new AlertDialog.Builder(_mActivity)
                    .setTitle("请输入昵称")
                    .setView(view)
                    .setPositiveButton("确定", null)
                    .create();
            nicknameDialog.setCanceledOnTouchOutside(false);
            nicknameDialog.setOnShowListener(dialog -> bindConfirmButton(dialog));
        }
        showSoftInput(nicknameInput);
        nicknameDialog.show();
    }

    private void bindConfirmButton(DialogInterface dialog) {
        // getButton returns the button only once the dialog has been shown, which is why this runs
        // from the show listener.
        Button button = nicknameDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (button != null) {
            button.setOnClickListener(v -> confirmNickname(v));
        }
    }

    private void confirmNickname(View v) {
        // Trimming makes whitespace-only input count as empty. In that case the hint text is shown
        // as a toast and the dialog stays open.
        String nickname = nicknameInput.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastT.normal(nicknameInput.getHint());
            return;
        }
        updateNickname(nickname);
    }

    private void requestAlbumPermission(View v) {
        // Closes the picker sheet first, so it is not left behind the permission prompt or the
        // picker.
        if (portraitDialog != null && portraitDialog.isShowing()) {
            portraitDialog.dismiss();
        }
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Either kind of denial, temporary or permanent, gives the same warning. Only a grant
        // opens the picker.
        PermissionHelper.checkPermissions(new PermissionHelper.OnPermissionListener() {
            @Override
            public void onDenied(List<String> deniedList, List<String> deniedForeverList) {
                ToastT.warning(_mActivity, "请授权后再尝试操作哦~");
            }

            @Override
            public void onGranted() {
                album();
            }
        }, permissions);
    }

    /**
     * Lets the user pick a picture, cropped square and written to the file setFileAvatar named;
     * the answer comes to onActivityResult with request code 2000.
     */
    private void album() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", 1)
                .putExtra("aspectY", 1)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pickedAvatarFile));
        // Request code 2000 must match the check in onActivityResult, or the result is ignored.
        startActivityForResult(intent, 2000);
    }

    /** The file a picture picked by album() is written to. */
    private void setFileAvatar(File file) {
        pickedAvatarFile = file;
    }

    private void dismissPortraitDialog(View v) {
        if (portraitDialog != null && portraitDialog.isShowing()) {
            portraitDialog.dismiss();
        }
    }

    private void userLogout() {
        new AlertDialog.Builder(_mActivity).setTitle("提示").setMessage("是否退出登录")
                .setPositiveButton("是", (dialog, which) -> onLogoutConfirmed(dialog, which))
                .setNegativeButton("否", AuditUserInfoFragment::dismissDialog)
                .create().show();
    }

    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        // Confirming dismisses the dialog, clears the session in the model and pops this fragment.
        // Cancelling only dismisses.
        dialog.dismiss();
        LhhUserInfoModel.getInstance().logout();
        pop();
    }

    /**
     * Static because it only needs the dialog passed in.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void setUserInfo() {
        LhhUserInfoVo.DataBean data = LhhUserInfoModel.getInstance().getUserInfo();
        // With no cached user the views keep their layout defaults and avatarFile keeps its
        // previous value.
        if (data != null) {
            accountText.setText(data.getUsername());
            nicknameText.setText(data.getUser_nickname());

            GlideUtils.loadImage(_mActivity, data.getUser_icon(), portraitImage, R.mipmap.ic_user_login);

            // For example, username "alice" gives "alice_image_headPortrait.jpg" in the image
            // directory.
            avatarFile = new File(SdCardManager.getInstance().getImageDir(), data.getUsername() + "_image_headPortrait.jpg");
            setFileAvatar(avatarFile);
        }
    }

    /**
     * Receives the compressed file. The loading shown during compression is replaced by the upload
     * message in onBefore and closed in onAfter.
     */
    private void userPortraitUpload(File file) {
        if (mViewModel != null) {
            mViewModel.uploadUserIcon(file, new OnBaseCallback() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    loading("正在上传图片...");
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onSuccess(BaseVo baseVo) {
                    // A null response is ignored without a message. A non-OK response shows the
                    // server's text.
                    if (baseVo != null) {
                        if (baseVo.isStateOK()) {
                            ToastT.success(_mActivity, R.string.string_commit_tips);
                            // The preview comes from the local compressed file rather than from
                            // the server. If decoding returns null, the old picture stays.
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            if (bitmap != null) {
                                portraitImage.setImageBitmap(toRoundBitmap(bitmap));
                            }
                            mViewModel.fetchCurrentUserInfo();
                        } else {
                            ToastT.error(_mActivity, baseVo.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Nothing happens while mViewModel is null. On a failed response the dialog stays open with
     * its text, so the user can retry.
     */
    private void updateNickname(String nickname) {
        if (mViewModel != null) {
            mViewModel.changeNickName(nickname, new OnBaseCallback() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    loading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onSuccess(BaseVo baseVo) {
                    if (baseVo != null) {
                        if (baseVo.isStateOK()) {
                            if (nicknameDialog != null && nicknameDialog.isShowing()) {
                                nicknameDialog.dismiss();
                            }
                            // Clearing the input after success means the reused dialog opens empty
                            // next time.
                            nicknameInput.getText().clear();
                            nicknameText.setText(nickname);
                            ToastT.success(_mActivity, R.string.string_commit_tips);
                            mViewModel.fetchCurrentUserInfo();
                        } else {
                            ToastT.error(_mActivity, baseVo.getMsg());
                        }
                    }
                }
            });
        }
    }

    private void compressAction(File file) {
        // The loading started below is closed either by onError or by the upload's onAfter.
        if (file == null) {
            return;
        }
        loading("正在压缩图片...");
        // Gear 3 and a size limit of 200 are passed to Luban. The compressed file, not the picked
        // one, is what gets uploaded.
        Luban.compress(_mActivity, file)
                .putGear(3)
                .setMaxSize(200)
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Logger.e("compress start");
                    }

                    @Override
                    public void onSuccess(File file) {
                        userPortraitUpload(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("compress error");
                        e.printStackTrace();
                        loadingComplete();
                        ToastT.error(_mActivity, "图片压缩失败");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A content URI returned in the Intent is copied into avatarFile first. The image is then
        // read from avatarFile.
        if (requestCode == 2000 && data != null) {
            try {
                Uri pickedUri = data.getData();
                // Copying is skipped when the picker returned avatarFile's own Uri.
                // FileOutputStream would truncate the file before it could be read, leaving it
                // empty.
                if (pickedUri != null && !pickedUri.equals(Uri.fromFile(avatarFile))) {
                    copyUriToFile(pickedUri, avatarFile);
                }
                String avatarPath = avatarFile.getPath();
                Logger.e("path:" + avatarPath);
                compressAction(new File(avatarPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Streams the content in 8 KB chunks. try-with-resources closes both streams, even if a read
     * or write throws.
     */
    private void copyUriToFile(Uri uri, File target) throws IOException {
        try (InputStream in = _mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Draws the top-left square of side min(width, height) as a circle. For a 400x600 image the
     * output is 400x400, and the circle is centred at 200,200 with radius 200. CLAMP tiling keeps
     * the shader from repeating. For an odd side such as 401, integer division puts the centre and
     * radius at 200.
     */
    private Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output;
        Canvas canvas;
        Paint paint = new Paint();
        paint.setAntiAlias(true); // 设置画笔无锯齿
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        if (width <= height) {
            output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888); // 创建图片画布
            canvas = new Canvas(output); // 新建画布
            canvas.drawCircle(width / 2, width / 2, width / 2, paint);
        } else {
            output = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888); // 创建图片画布
            canvas = new Canvas(output); // 新建画布
            canvas.drawCircle(height / 2, height / 2, height / 2, paint);
        }
        return output;
    }

    @Override
    protected void onAuditUserReLogin() {
        super.onAuditUserReLogin();
        // Re-reads the model after re-login, which also points avatarFile at the new username's
        // file.
        setUserInfo();
    }
}
