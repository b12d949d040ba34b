/*
 * Personal-centre screen that shows avatar, nickname, username, bound phone and real-name status
 * from the cached LhhUserInfoModel data. It has entries to bind a phone, change the password,
 * verify real name, open the agreements, cancel the account, view the record number and log out.
 * setData reads the cache and refreshes the views when the view is built. It runs again when the
 * bind-phone or real-name fragment started for a result returns. phoneBound, set during that
 * refresh, gates the password screen and decides what the bind-phone fragment receives.
 */
package com.quavizo.app.audit.view.user;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.glide.GlideCircleTransform;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

public class AuditUserMainFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Both request codes lead to the same full refresh in onFragmentResult.
     */
    private static final int REQUEST_BIND_PHONE = 2001;
    private LinearLayout contentLayout;

    /*用户头像*/
    private AppCompatImageView avatarImage;

    private LinearLayout loginLayout;
    /*用户昵称*/
    private TextView nicknameText;
    /*用户账号*/
    private TextView usernameText;
    private TextView bindPhoneText;

    private LinearLayout loginBannerLayout;
    /*绑定手机*/
    private LinearLayout bindPhoneLayout;
    private TextView phoneStatusText;
    /*系统实名认证*/
    private static final int REQUEST_REAL_NAME = 2002;
    private LinearLayout realNameLayout;
    private TextView realNameText;
    private ImageView realNameArrow;

    /*修改密码*/
    private LinearLayout modifyLayout;
    /*退出登录*/
    private Button logoutButton;

    /*隐私*/
    private LinearLayout cancellationLayout;
    private LinearLayout userAgreementLayout, privacyAgreementLayout;

    /*备案*/
    private LinearLayout recordLayout;//note 备案
    private TextView recordText;//note 备案


    /**
     * Becomes true only when refreshPhoneStatus sees a non-empty mobile. If the cached user info
     * is null, it keeps its previous value.
     */
    private boolean phoneBound = false;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_user_main;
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
        super.initView(state);
        showSuccess();
        initActionBackBarAndTitle("个人中心");
        setActionBackBar(R.mipmap.ic_actionbar_back_white);
        setTitleBottomLine(View.GONE);
        setTitleColor(ContextCompat.getColor(_mActivity, com.zpspace.sdk.R.color.white));
        bindViews();
    }

    private void bindViews() {
        contentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);

        avatarImage = (AppCompatImageView) findViewById(R.id.profile_image);
        loginLayout = (LinearLayout) findViewById(R.id.ll_layout_login);
        nicknameText = (TextView) findViewById(R.id.tv_user_nickname);
        usernameText = (TextView) findViewById(R.id.tv_username);
        bindPhoneText = (TextView) findViewById(R.id.tv_bind_phone);

        loginBannerLayout = (LinearLayout) findViewById(R.id.ll_layout_login_banner);
        bindPhoneLayout = (LinearLayout) findViewById(R.id.ll_bind_phone);
        phoneStatusText = (TextView) findViewById(R.id.tv_user_bind_phone);
        realNameLayout = (LinearLayout) findViewById(R.id.ll_real_name_system);
        realNameText = (TextView) findViewById(R.id.tv_real_name_system);
        realNameArrow = (ImageView) findViewById(R.id.iv_arrow_real_name_system);

        userAgreementLayout = (LinearLayout) findViewById(R.id.ll_user_agreement);
        privacyAgreementLayout = (LinearLayout) findViewById(R.id.ll_privacy_agreement);

        modifyLayout = (LinearLayout) findViewById(R.id.ll_modify);
        logoutButton = (Button) findViewById(R.id.btn_logout);

        cancellationLayout = (LinearLayout) findViewById(R.id.ll_cancellation_account);

        //note 备案
        recordLayout = (LinearLayout) findViewById(R.id.ll_record);
        recordText = (TextView) findViewById(R.id.tv_record);

        // realNameLayout is not registered here; refreshRealName sets or removes its listener
        // depending on whether verification is complete.
        bindPhoneLayout.setOnClickListener(this);

        modifyLayout.setOnClickListener(this);

        userAgreementLayout.setOnClickListener(this);
        privacyAgreementLayout.setOnClickListener(this);

        cancellationLayout.setOnClickListener(this);

        //note 备案
        recordLayout.setOnClickListener(this);

        GradientDrawable logoutDrawable = new GradientDrawable();
        logoutDrawable.setCornerRadius(20 * density);
        logoutDrawable.setColor(Color.parseColor("#FFFFFF"));
        logoutButton.setBackground(logoutDrawable);

        // The login banner gets the same 20 dp rounded corners as the logout button, on a white
        // fill.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(20 * density);
        drawable.setColor(ContextCompat.getColor(_mActivity, com.zpspace.sdk.R.color.white));
        loginBannerLayout.setBackground(drawable);

        logoutButton.setOnClickListener(this);

        // Runs after every view is bound, because each refresh step writes into them.
        setData();

        // The record row and its divider view are shown, with the text filled in, only when the
        // string is non-empty; otherwise both are hidden.
        if (TextUtils.isEmpty("鄂ICP备0000000000号-1")) {
            recordLayout.setVisibility(View.GONE);
            findViewById(R.id.view_record).setVisibility(View.GONE);
        } else {
            recordLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.view_record).setVisibility(View.VISIBLE);
            recordText.setText("鄂ICP备0000000000号-1");
        }

    }

    private void setData() {
        setUserInfo();
        refreshPhoneStatus();
        refreshRealName();

    }

    private void setUserInfo() {
        LhhUserInfoVo.DataBean data = LhhUserInfoModel.getInstance().getUserInfo();
        // With no cached user, the avatar and text rows are left as they are.
        if (data == null) {
            return;
        }
        // The circle transform's parameter is 3 dp converted to pixels and truncated. For example,
        // density 2.75 gives 8.
        Glide.with(_mActivity).asBitmap().load(data.getUser_icon())
                .transform(new GlideCircleTransform(_mActivity, ((int) (3 * ScreenUtil.getScreenDensity(_mActivity)))))
                .placeholder(R.mipmap.ic_user_login)
                .into(avatarImage);

        nicknameText.setText("昵称：" + data.getUser_nickname());
        usernameText.setText("用户名：" + data.getUsername());

        String mobile = data.getMobile();
        // An empty or null mobile is shown as "未绑定" in the header. refreshPhoneStatus uses "未设置"
        // for its own row.
        if (TextUtils.isEmpty(mobile)) {
            mobile = "未绑定";
        }
        bindPhoneText.setText("绑定手机：" + mobile);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user_agreement://用户协议
                goUserAgreement();
                break;
            case R.id.ll_privacy_agreement://隐私声明
                goPrivacyAgreement();
                break;
            case R.id.ll_bind_phone:
                // Passes the current phone text only when one is bound, and an empty string
                // otherwise. The result returns to onFragmentResult under REQUEST_BIND_PHONE.
                startForResult(AuditBindPhoneFragment.newInstance(phoneBound, phoneBound ? phoneStatusText.getText().toString() : ""), REQUEST_BIND_PHONE);
                break;
            case R.id.ll_modify:
                // The password screen opens only after a phone is bound; otherwise the user gets a
                // warning.
                if (phoneBound) {
                    start(AuditModifyPasswordFragment.newInstance());
                } else {
                    ToastT.warning(_mActivity, "您还未绑定手机号");
                }
                break;
            case R.id.ll_cancellation_account:
                startFragment(new AuditCancellationAccountFragment());
                break;
            case R.id.btn_logout:
                userLogout();
                break;
            case R.id.ll_record:
                // Opens the record lookup page in BrowserActivity.
                BrowserActivity.start(_mActivity,"https://beian.miit.gov.cn/");
            default:
                break;
        }
    }


    private void userLogout() {
        new AlertDialog.Builder(_mActivity).setTitle("提示").setMessage("是否退出登录")
                .setPositiveButton("是", (dialog, which) -> onLogoutConfirmed(dialog, which))
                .setNegativeButton("否", AuditUserMainFragment::onLogoutCancelled)
                .create().show();
    }

    /**
     * Confirming dismisses the dialog, clears the session in the model and pops this fragment.
     * Cancelling only dismisses.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        LhhUserInfoModel.getInstance().logout();
        pop();
    }

    private static void onLogoutCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Any result code, including a cancelled one, triggers a refresh, since setData simply
        // re-reads the model.
        if (requestCode == REQUEST_BIND_PHONE || requestCode == REQUEST_REAL_NAME) {
            setData();
        }
    }

    private void refreshPhoneStatus() {
        LhhUserInfoVo.DataBean bean = LhhUserInfoModel.getInstance().getUserInfo();
        if (bean == null) return;

        String phone = bean.getMobile();
        if (!TextUtils.isEmpty(phone)) {
            phoneStatusText.setText(phone);
            phoneBound = true;
        } else {
            phoneStatusText.setText("未设置");
            phoneBound = false;
        }
    }

    private void refreshRealName() {
        LhhUserInfoVo.DataBean bean = LhhUserInfoModel.getInstance().getUserInfo();
        if (bean == null) return;

        String realName = bean.getReal_name();
        String idCard = bean.getIdcard();

        // Verification counts as done only when both the name and the ID number are non-empty.
        // Otherwise the arrow is shown and a tap opens certification with the current values,
        // which may be empty.
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCard)) {
            realNameText.setText("未设置");
            realNameArrow.setVisibility(View.VISIBLE);
            realNameLayout.setOnClickListener(v -> startCertification(realName, idCard, v));
        } else {
            // The completed state shows the masked name and ID joined by a comma, hides the arrow
            // and removes the listener, so the row no longer responds to taps.
            String maskedName = CommonUtils.hideRealName(realName);
            String maskedIdCard = CommonUtils.hideIdCard(idCard);
            realNameText.setText(maskedName + "," + maskedIdCard);
            realNameArrow.setVisibility(View.GONE);
            realNameLayout.setOnClickListener(null);
        }
    }

    private void startCertification(String realName, String idCard, View v) {
        // The result returns under REQUEST_REAL_NAME, so onFragmentResult re-runs setData and this
        // row is rebuilt.
        startForResult(AuditCertificationFragment.newInstance(realName, idCard), REQUEST_REAL_NAME);
    }
}
