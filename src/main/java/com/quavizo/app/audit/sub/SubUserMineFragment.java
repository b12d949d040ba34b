/*
 * Shows the audit build's account page: avatar, nickname, phone binding, masked real-name data and
 * community counts. It routes taps to the binding, certification, password, profile and agreement
 * pages. refreshUserState repaints the page from LhhUserInfoModel at view setup, after a re-login
 * and when a bind-phone or certification result arrives. isPhoneBound is set during that repaint
 * and read by later taps, so the phone and password entries act on the state last shown. Under
 * AuditMainActivity, pages that return a result open in a separate FragmentHolderActivity, and
 * SubMainFragment forwards their results back here.
 */
package com.quavizo.app.audit.sub;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.sub.modle.SubCommunityUserVo;
import com.quavizo.app.audit.sub.vm.AuditSubViewModel;
import com.quavizo.app.audit.view.main.AuditMainActivity;
import com.quavizo.app.audit.view.user.AuditBindPhoneFragment;
import com.quavizo.app.audit.view.user.AuditCertificationFragment;
import com.quavizo.app.audit.view.user.AuditModifyPasswordFragment;
import com.quavizo.app.audit.view.user.AuditUserInfoFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.glide.GlideCircleTransform;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * 审核版，账号中心
 */
public class SubUserMineFragment extends BaseFragment<AuditSubViewModel> implements View.OnClickListener {

    /**
     * Header views, filled by refreshUserState and setUserInfo.
     */
    private AppCompatImageView profileImage;
    private LinearLayout loginLayout;
    private TextView nicknameText;
    private TextView usernameText;
    private TextView bindPhoneText;
    private AppCompatTextView logoutButton;


    /**
     * Community counts. They are reset to 0 before each fetch and overwritten only by a successful
     * reply.
     */
    private AppCompatTextView commentCountText;
    private AppCompatTextView qaCountText;
    private AppCompatTextView likeCountText;

    private LinearLayout bindPhoneLayout;
    private TextView bindPhoneStatusText;

    /**
     * True when the last repaint found a non-empty mobile number; read by the bind-phone and
     * modify-password taps. Left unchanged when refreshPhoneStatus finds no user info.
     */
    private boolean isPhoneBound = false;

    private TextView unsaveText;

    /**
     * Real-name row; it is clickable only while the name or the ID number is missing.
     */
    private LinearLayout realNameLayout;
    private TextView realNameText;
    private ImageView realNameArrow;

    private LinearLayout modifyLayout;

    private LinearLayout userAgreementLayout;
    private LinearLayout privacyAgreementLayout;

    private LinearLayout userMineLayout;



    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_sub_fragment_user_mine;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        super.initView(savedInstanceState);
        showSuccess();

        bindViews();
    }

    private void bindViews() {

        profileImage = findViewById(R.id.profile_image);
        loginLayout = findViewById(R.id.ll_layout_login);
        nicknameText = findViewById(R.id.tv_user_nickname);
        usernameText = findViewById(R.id.tv_username);
        bindPhoneText = findViewById(R.id.tv_bind_phone);
        logoutButton = findViewById(R.id.btn_logout);

        commentCountText = findViewById(R.id.tv_comment_count);
        qaCountText = findViewById(R.id.tv_qa_count);
        likeCountText = findViewById(R.id.tv_like_count);

        bindPhoneLayout = findViewById(R.id.ll_bind_phone);
        bindPhoneStatusText = findViewById(R.id.tv_user_bind_phone);

        unsaveText = findViewById(R.id.tv_un_save);

        realNameLayout = findViewById(R.id.ll_real_name_system);
        realNameText = findViewById(R.id.tv_real_name_system);
        realNameArrow = findViewById(R.id.iv_arrow_real_name_system);

        modifyLayout = findViewById(R.id.ll_modify);

        userAgreementLayout = findViewById(R.id.ll_user_agreement);
        privacyAgreementLayout = findViewById(R.id.ll_privacy_agreement);

        userMineLayout = findViewById(R.id.ll_user_mine);

        // The real-name row gets no listener here; refreshRealNameStatus sets or clears it
        // depending on the stored data.
        bindPhoneLayout.setOnClickListener(this);
        modifyLayout.setOnClickListener(this);

        userAgreementLayout.setOnClickListener(this);
        privacyAgreementLayout.setOnClickListener(this);
        userMineLayout.setOnClickListener(this);



        // Rounded outline for the logout button, with radius 20 and stroke 1 scaled by density.
        // For example, density 3 gives 60px corners and a 3px border.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(density * 20);
        gd.setStroke((int) (density * 1), Color.parseColor("#FFF3A6"));

        logoutButton.setBackground(gd);
        logoutButton.setOnClickListener(this);

        // Runs after every view is bound, since the repaint writes to all of them.
        refreshUserState();
    }

    /**
     * Request codes checked in onFragmentResult; either one triggers a repaint.
     */
    private static final int REQUEST_BIND_PHONE = 2001;

    private static final int REQUEST_CERTIFICATION = 2002;


    /**
     * Logout dialog callbacks: confirming closes the dialog and clears the login through
     * LhhUserInfoModel, and cancelling only closes it.
     */
    private static void onLogoutConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        LhhUserInfoModel.getInstance().logout();
    }

    private static void onLogoutCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shows the mobile number when present, else 未设置, and records which case applied in
     * isPhoneBound. With no user info, nothing changes.
     */
    private void refreshPhoneStatus() {
        LhhUserInfoVo.DataBean userInfo = LhhUserInfoModel.getInstance().getUserInfo();
        if (userInfo != null) {
            String phone = userInfo.getMobile();
            if (!TextUtils.isEmpty(phone)) {
                bindPhoneStatusText.setText(phone);
                isPhoneBound = true;
            } else {
                bindPhoneStatusText.setText("未设置");
                isPhoneBound = false;
            }
        }
    }

    /**
     * Needs both a real name and an ID number. With both, it shows the masked pair joined by a
     * comma, hides the arrow and removes the row's click listener. If either is empty, the row
     * shows 未设置 and a tap opens certification.
     */
    private void refreshRealNameStatus() {
        LhhUserInfoVo.DataBean userInfo = LhhUserInfoModel.getInstance().getUserInfo();
        if (userInfo != null) {
            String realName = userInfo.getReal_name();
            String idCard = userInfo.getIdcard();

            if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCard)) {
                String maskedName = CommonUtils.maskRealName(realName);
                String maskedId = CommonUtils.maskIdCard(idCard);
                realNameText.setText(maskedName + "," + maskedId);
                realNameArrow.setVisibility(View.GONE);
                realNameLayout.setOnClickListener(null);
            } else {
                realNameText.setText("未设置");
                realNameArrow.setVisibility(View.VISIBLE);

                // Captures the current, possibly partial values to prefill certification.
                realNameLayout.setOnClickListener(v -> startCertification(realName, idCard, v));
            }
        }
    }

    /**
     * Opens certification only after checkAuditLogin() passes. REQUEST_CERTIFICATION makes
     * onFragmentResult repaint when that page returns.
     */
    private void startCertification(String realName, String idCard, View v) {

        if (checkAuditLogin()) {
            startForResult(AuditCertificationFragment.newInstance(realName, idCard), REQUEST_CERTIFICATION);
        }
    }

    /**
     * When logged in, it fills the header, phone and real-name rows and shows logout. When logged
     * out, it shows the guest avatar and 未登录, hides logout and resets the phone and real-name
     * rows. Both paths then reload the community counts.
     */
    private void refreshUserState() {
        if (LhhUserInfoModel.getInstance().isLogined()) {
            setUserInfo();
            refreshPhoneStatus();
            refreshRealNameStatus();
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            profileImage.setImageResource(R.mipmap.ic_user_un_login);
            nicknameText.setText("未登录");
            logoutButton.setVisibility(View.GONE);

            bindPhoneStatusText.setText("未设置");
            isPhoneBound = false;

            realNameText.setText("未设置");
            realNameArrow.setVisibility(View.VISIBLE);
        }
        getCommunityUserData();
    }

    /**
     * Base hook for a renewed audit login; the page is repainted after the base handling.
     */
    @Override
    protected void onAuditUserReLogin() {
        super.onAuditUserReLogin();
        refreshUserState();
    }

    private void getCommunityUserData() {

        // Counts are zeroed first, so a logged-out user, a missing view model or a rejected reply
        // all leave 0 on screen.
        commentCountText.setText(String.valueOf(0));
        qaCountText.setText(String.valueOf(0));
        likeCountText.setText(String.valueOf(0));

        // The request needs a uid, so it runs only for a logged-in user whose info is present.
        if (LhhUserInfoModel.getInstance().isLogined() && LhhUserInfoModel.getInstance().getUserInfo() != null) {
            if (mViewModel != null) {
                int uid = LhhUserInfoModel.getInstance().getUserInfo().getUid();
                mViewModel.getCommunityUserData(uid, new OnBaseCallback<SubCommunityUserVo>() {
                    @Override
                    public void onSuccess(SubCommunityUserVo data) {

                        // Each level of the reply is checked for null, and the state must be OK;
                        // any miss leaves the zeros set above.
                        if (data != null && data.isStateOK()) {
                            if (data.getData() != null) {
                                SubCommunityUserVo.CommunityStatBean statBean = data.getData().getCommunity_stat();
                                if (statBean != null) {
                                    //把后台返回的统计数值填充到UI上
                                    commentCountText.setText(String.valueOf(statBean.getComment_verify_count()));
                                    qaCountText.setText(String.valueOf(statBean.getAnswer_verify_count()));
                                    likeCountText.setText(String.valueOf(statBean.getBe_praised_count()));

                                }
                            }
                        }

                    }
                });
            }
        }

    }

    private void setUserInfo() {
        LhhUserInfoVo.DataBean loginInfo = LhhUserInfoModel.getInstance().getUserInfo();
        // With no user info, it returns early and leaves the header as it was.
        if (loginInfo == null) {
            return;
        }

        // Loads the avatar as a bitmap through GlideCircleTransform, given 2 times the screen
        // density, with ic_user_login shown as the placeholder.
        Glide.with(_mActivity)
                .asBitmap()
                .load(loginInfo.getUser_icon())
                .transform(new GlideCircleTransform(_mActivity, (int) (ScreenUtil.getDensity(_mActivity) * 2)))
                .placeholder(R.mipmap.ic_user_login)
                .into(profileImage);

        nicknameText.setText(loginInfo.getUser_nickname());
        usernameText.setText("用户名：" + loginInfo.getUsername());
        String phone = loginInfo.getMobile();
        // An empty or null mobile reads as 未绑定 in this header line, while the phone row shows 未设置
        // for the same case.
        phone = TextUtils.isEmpty(phone) ? "未绑定" : phone;
        bindPhoneText.setText("绑定手机：" + phone);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Repaints for either request code whatever the result code, so a cancelled bind or
        // certification also refreshes the page.
        if (requestCode == REQUEST_BIND_PHONE || requestCode == REQUEST_CERTIFICATION) {
            refreshUserState();
        }
    }

    private void userLogout() {
        new AlertDialog.Builder(_mActivity)
                .setTitle("提示")
                .setMessage("是否退出登录")
                .setPositiveButton("是", (dialog, which) -> onLogoutConfirm(dialog, which))
                .setNegativeButton("否", (dialog, which) -> onLogoutCancel(dialog, which))
                .create()
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout:
                userLogout();
                break;
            case R.id.ll_bind_phone:
                if (checkAuditLogin()) {
                    // Passes whether a phone is bound and, if so, the number now shown in the
                    // phone row; otherwise it passes an empty string.
                    startForResult(AuditBindPhoneFragment.newInstance(isPhoneBound, isPhoneBound ? bindPhoneStatusText.getText().toString() : ""), REQUEST_BIND_PHONE);
                }
                break;
            case R.id.ll_modify:
                if (checkAuditLogin()) {
                    // Password change needs a bound phone, judged by isPhoneBound from the last
                    // repaint; without one, a warning toast appears.
                    if (isPhoneBound) {
                        startFragment(AuditModifyPasswordFragment.newInstance());
                    } else {
                        ToastT.warning(_mActivity, "您还未绑定手机号");
                    }
                }
                break;
            // The agreement pages open without a login check.
            case R.id.ll_user_agreement:
                goUserAgreement();
                break;
            case R.id.ll_privacy_agreement:
                goPrivacyAgreement();
                break;
            case R.id.ll_user_mine:
                if (checkAuditLogin()) {
                    AuditUserInfoFragment fragment = new AuditUserInfoFragment();
                    startFragment(fragment);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        // Inside AuditMainActivity, the target is cast to BaseFragment and opened in its own
        // FragmentHolderActivity with the request code, and the call stops there. In any other
        // host, the base behaviour is used.
        if (_mActivity instanceof AuditMainActivity) {
            FragmentHolderActivity.startFragmentForResult(_mActivity, (BaseFragment) toFragment, requestCode);
            return;
        }
        super.startForResult(toFragment, requestCode);
    }
}
