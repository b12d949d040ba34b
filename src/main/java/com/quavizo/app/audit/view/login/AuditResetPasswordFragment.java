/*
 * Resets a password from a phone number, an SMS code and a new password. Tapping send checks the
 * phone field and calls sendSmsCode with type 2. On success a Handler-driven countdown restyles
 * the code button every second. The complete button checks that all three fields are non-empty and
 * calls resetPassword, then pops this screen when the server state is OK. The "code not received"
 * link opens KefuCenterFragment, but it is hidden when the views are bound. onDestroy removes any
 * queued countdown tick.
 */
package com.quavizo.app.audit.view.login;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavizo.app.audit.vm.login.AuditLoginViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.kefu.KefuCenterFragment;
import com.quavizo.app.newproject.R;

public class AuditResetPasswordFragment extends BaseFragment<AuditLoginViewModel> implements View.OnClickListener {

    private LinearLayout contentLayout;

    private EditText accountEdit;
    private EditText verificationCodeEdit;

    private FrameLayout codeFrame;
    private TextView sendCodeText;
    private LinearLayout resendLayout;
    private TextView secondText;

    private EditText passwordEdit;

    private CheckBox passwordVisibleCheck;
    private Button completeButton;
    private TextView notAcceptCodeText;

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_reset_password;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete:
                submitReset();
                break;
            case R.id.tv_send_code:
                requestCode();
                break;
            case R.id.tv_not_accept_code:
                openKefuCenter();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        bindViews();
        initActionBackBarAndTitle("忘记密码");
    }

    private void bindViews() {
        contentLayout = findViewById(R.id.ll_content_layout);
        accountEdit = findViewById(R.id.et_account);
        verificationCodeEdit = findViewById(R.id.et_verification_code);

        codeFrame = findViewById(R.id.fl_code);
        sendCodeText = findViewById(R.id.tv_send_code);
        resendLayout = findViewById(R.id.ll_re_send);
        secondText = findViewById(R.id.tv_second);

        passwordEdit = findViewById(R.id.et_password);

        passwordVisibleCheck = findViewById(R.id.cb_password_visible);
        completeButton = findViewById(R.id.btn_complete);
        notAcceptCodeText = findViewById(R.id.tv_not_accept_code);

        // The code button starts in its idle colour.
        setCodeButtonState(false);

        passwordVisibleCheck.setOnCheckedChangeListener(checkedChangeListener);
        // The listener is attached first, so ticking the box here runs togglePasswordVisibility
        // and the new password starts out visible.
        passwordVisibleCheck.setChecked(true);

        sendCodeText.setOnClickListener(this);
        notAcceptCodeText.setOnClickListener(this);
        // Hidden from the start, so its click listener only takes effect if the view is shown
        // again.
        notAcceptCodeText.setVisibility(View.GONE);
        completeButton.setOnClickListener(this);

        // The complete button gets a fixed bottom-to-top gradient from color_ffcb00 to
        // color_ffe900, with corner radius 5 times density. Nothing here ever disables it.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(5 * density);
        gd.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        gd.setColors(new int[]{ContextCompat.getColor(_mActivity, R.color.color_ffcb00), ContextCompat.getColor(_mActivity, R.color.color_ffe900)});
        completeButton.setBackground(gd);
    }

    /**
     * Only cb_password_visible is matched; any other id is ignored.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> onPasswordVisibleChanged(buttonView, isChecked);

    private void onPasswordVisibleChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_password_visible:
                togglePasswordVisibility(passwordEdit, isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * Fields are checked in order: phone, new password, code. Each must be non-empty after
     * trimming, and the first empty one shows a toast and stops the submit.
     */
    public void submitReset() {
        String phone = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastT.warningRes(_mActivity, R.string.string_phone_number_tips);
            return;
        }
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastT.warning(_mActivity, "请输入新密码");
            return;
        }
        String vCode = verificationCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(vCode)) {
            ToastT.warningRes(_mActivity, R.string.string_verification_code_tips);
            return;
        }
        resetPassword(phone, vCode, password);
    }

    /**
     * Passes a new KefuCenterFragment to start.
     */
    public void openKefuCenter() {
        start(new KefuCenterFragment());
    }

    /**
     * Checks only that the phone field is non-empty before asking for a code.
     */
    public void requestCode() {
        String phone = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastT.warningRes(_mActivity, R.string.string_phone_number_tips);
            return;
        }

        requestVerificationCode(phone);
    }

    private void requestVerificationCode(String phone) {
        if (null != mViewModel) {
            // Does nothing if mViewModel is null; 2 is the type passed here, while registration
            // passes 1.
            mViewModel.sendSmsCode(phone, 2, new OnBaseCallback<VerificationCodeVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    loading("正在发送验证码");
                }

                @Override
                public void onSuccess(VerificationCodeVo data) {
                    if (null != data) {
                        if (data.isStateOK()) {
                            ToastT.success(_mActivity, _mActivity.getResources().getString(R.string.string_verification_code_sent));
                            // The countdown starts only after the server confirms the send.
                            handler.post(countdownRunnable);
                        } else {
                            ToastT.error(_mActivity, data.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }
            });
        }
    }

    private void resetPassword(String phone, String code, String password) {
        if (null != mViewModel) {
            mViewModel.resetPassword(phone, code, password, new OnBaseCallback<BaseVo>() {

                @Override
                public void onBefore() {
                    super.onBefore();
                    // Shows the loading dialog with no message; onAfter closes it.
                    loading();
                }

                @Override
                public void onSuccess(BaseVo data) {
                    if (null != data) {
                        if (data.isStateOK()) {
                            ToastT.success(_mActivity, "修改成功");
                            // On an OK state this shows a toast and calls pop(). Otherwise it
                            // shows the server message and the screen stays open. A null reply
                            // does nothing.
                            pop();
                        } else {
                            ToastT.errorMessage(data.getMsg());
                        }
                    }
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
     * Seconds left on the code timer, lowered before each display and reset to 60 after it drops
     * below zero.
     */
    private int countdown = 60;
    Handler handler = new Handler();
    /**
     * Each tick shows the remaining count and reposts itself one second later, 59 down to 0. The
     * next run restores the send text and the idle colour and resets the count.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (countdown < 0) {
                sendCodeText.setVisibility(View.VISIBLE);
                resendLayout.setVisibility(View.GONE);
                setCodeButtonState(false);
                countdown = 60;
                handler.removeCallbacks(this);
            } else {
                sendCodeText.setVisibility(View.GONE);
                resendLayout.setVisibility(View.VISIBLE);
                setCodeButtonState(true);
                // Shows the bare number, with no unit suffix.
                secondText.setText(String.valueOf(countdown));
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Same two colours as the registration screen: color_eaeaea while counting down, color_ffd000
     * when idle. The corner radius is 13 times density.
     */
    private void setCodeButtonState(boolean isCountdown) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(13 * density);
        if (isCountdown) {
            gd.setColor(ContextCompat.getColor(_mActivity, R.color.color_eaeaea));
        } else {
            gd.setColor(ContextCompat.getColor(_mActivity, R.color.color_ffd000));
        }
        codeFrame.setBackground(gd);
    }

    private void togglePasswordVisibility(EditText editText, boolean isChecked) {
        if (isChecked) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor back at the end after the input type change.
        editText.setSelection(editText.getText().length());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued ticks so the countdown stops touching this fragment's views after
        // destroy.
        handler.removeCallbacks(countdownRunnable);
    }
}
