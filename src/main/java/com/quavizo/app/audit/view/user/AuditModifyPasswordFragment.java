/*
 * Changes the login password after an SMS check of the bound phone. setupViews fills in the
 * labels, masks the bound number and limits the password field. bindView wires two buttons.
 * Sending a code calls sendVerifyCode for the stored mobile and, on success, starts a 60-second
 * countdown through the shared handler. Confirming checks the new password and the code, then
 * calls authenticateUser; a successful change logs the user out, opens AuditLoginActivity and
 * finishes the current activity. onDestroy removes the pending countdown task so it stops touching
 * views after the page is gone.
 */
package com.quavizo.app.audit.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.vm.login.AuditUserViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

public class AuditModifyPasswordFragment extends BaseFragment<AuditUserViewModel> {

    private TextView accountText;
    private TextView oldPhoneText;
    private EditText codeEdit;
    private TextView sendCodeText;
    private LinearLayout resendLayout;
    private TextView secondText;
    private TextView newPasswordText;
    private EditText newPasswordEdit;
    private Button confirmButton;
    private FrameLayout codeLayout;

    /**
     * Seconds left before the send-code button returns; reset to 60 when a countdown ends, so the
     * next one starts again from 60.
     */
    private int countdown = 60;
    Handler handler = new Handler();
    /**
     * Each run decrements first, so the first visible value is 59. Posted at 60, it shows 59, 58
     * and so on down to 0 at one-second intervals. The run after 0 takes countdown to -1, restores
     * the send button, hides the resend row and resets to 60 without reposting.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (countdown < 0) {
                sendCodeText.setVisibility(View.VISIBLE);
                resendLayout.setVisibility(View.GONE);
                countdown = 60;
                handler.removeCallbacks(this);
            } else {
                // While counting, the send-code text is hidden, so no other code can be requested
                // until the countdown ends.
                sendCodeText.setVisibility(View.GONE);
                resendLayout.setVisibility(View.VISIBLE);
                secondText.setText(String.valueOf(countdown));
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 发送验证码
     */
    private void sendVerificationCode(String phoneNumber) {
        if (null != mViewModel) {
            mViewModel.sendVerifyCode(phoneNumber, 2, new OnBaseCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    loadingComplete();
                    if (null != data) {
                        // The countdown starts only on an OK state; a failed send shows the server
                        // message and leaves the send button available.
                        if (data.isStateOK()) {
                            ToastT.success(_mActivity, _mActivity.getResources().getString(R.string.string_verification_code_sent));
                            handler.post(countdownTask);
                        } else {
                            ToastT.error(_mActivity, data.getMsg());
                        }
                    }
                }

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
            });
        }
    }

    /**
     * mobile may be an empty string when no user info is stored; it is passed on as is.
     */
    private void changePassword(String mobile, String code, String password) {
        if (null != mViewModel) {
            mViewModel.authenticateUser(mobile, code, password, new OnBaseCallback() {

                @Override
                public void onSuccess(BaseVo data) {
                    if (null != data) {
                        if (data.isStateOK()) {
                            ToastT.success(_mActivity, "修改密码成功，请重新登录");
                            // Logging out before opening AuditLoginActivity and finishing this
                            // activity makes the user sign in again with the new password.
                            LhhUserInfoModel.getInstance().logout();
                            startActivity(new Intent(_mActivity, AuditLoginActivity.class));
                            _mActivity.finish();
                        } else {
                            ToastT.error(_mActivity, data.getMsg());
                        }
                    }
                }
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
            });
        }
    }

    public static AuditModifyPasswordFragment newInstance() {
        AuditModifyPasswordFragment fragment = new AuditModifyPasswordFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_modify_password;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();
        bindView();
    }

    private void bindView() {
        accountText = findViewById(R.id.tv_account);
        oldPhoneText = findViewById(R.id.tv_old_bind_phone);
        codeEdit = findViewById(R.id.et_verification_code);
        sendCodeText = findViewById(R.id.tv_send_code);
        resendLayout = findViewById(R.id.ll_re_send);
        secondText = findViewById(R.id.tv_second);
        newPasswordText = findViewById(R.id.tv_new_password);
        newPasswordEdit = findViewById(R.id.et_new_pay_password);

        confirmButton = findViewById(R.id.btn_confirm);

        codeLayout = findViewById(R.id.fl_code);

        setupViews();

        confirmButton.setOnClickListener(v -> {
            // 密码校验
            String newPwd = newPasswordEdit.getText().toString().trim();
            // The Chinese-character check runs before the empty check; an empty trimmed password
            // passes it and then gets the empty warning.
            if (CommonUtils.containsChinese(newPwd)) {
                ToastT.warning(_mActivity, "密码不支持中文");
                return;
            }
            if (TextUtils.isEmpty(newPwd)) {
                // The field hint doubles as the warning text.
                ToastT.warning(_mActivity, newPasswordEdit.getHint());
                return;
            }
            String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastT.warning(_mActivity, codeEdit.getHint());
                return;
            }
            LhhUserInfoVo.DataBean userInfo = LhhUserInfoModel.getInstance().getUserInfo();
            // Defaults to an empty string when no user info is stored, so no NullPointerException
            // is raised here.
            String phoneNumber = "";
            if (null != userInfo) {
                phoneNumber = userInfo.getMobile();
            }
            changePassword(phoneNumber, code, newPwd);
        });

        sendCodeText.setOnClickListener(v -> {
            LhhUserInfoVo.DataBean userInfo = LhhUserInfoModel.getInstance().getUserInfo();
            // With no stored user, tapping send does nothing: no request and no toast.
            if (null != userInfo) {
                sendVerificationCode(userInfo.getMobile());
            }
        });
    }

    public void setupViews() {
        initActionBackBarAndTitle("修改登录密码");
        newPasswordText.setText("新登录密码");
        accountText.setText("绑定手机号");
        newPasswordEdit.setHint("请填写6~20位新密码");
        // The length filter rejects characters beyond 20, matching the upper end of the hint.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        newPasswordEdit.setFilters(filters);
        // TYPE_CLASS_TEXT with the password variation hides the typed characters.
        newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        LhhUserInfoVo.DataBean userInfo = LhhUserInfoModel.getInstance().getUserInfo();

        if (null != userInfo) {
            // Only the masked form of the bound number is shown.
            oldPhoneText.setText(CommonUtils.maskPhoneNumber(userInfo.getMobile()));
        }
    }

    @Override
    public void onDestroy() {
        // Removing the callback before super.onDestroy stops a pending tick from running against
        // destroyed views.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

}
