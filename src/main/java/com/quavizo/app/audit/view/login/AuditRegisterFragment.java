/*
 * Registers a new user either by phone number, SMS code and password, or by username with a
 * password typed twice. A ViewAnimator holds both forms, and isPhoneRegisterMode reads its current
 * child to choose which validation and which view model call the register button runs. The
 * register button is enabled only while the agreement checkbox is ticked, and coming back from
 * either agreement page ticks it. A successful SMS send starts a countdown Runnable on a Handler
 * that restyles the code button once a second; onDestroy removes it. A successful registration
 * stores the account and user info in LhhUserInfoModel and finishes the host activity.
 */
package com.quavizo.app.audit.view.login;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.core.content.ContextCompat;

import com.orhanobut.logger.Logger;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.vm.login.AuditLoginViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.config.AppConfig;
import com.quavizo.app.config.Constants;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.tool.utilcode.RegularUtils;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

/**
 * 用户注册
 */
public class AuditRegisterFragment extends BaseFragment<AuditLoginViewModel> implements View.OnClickListener {

    /**
     * Request code shared by the user agreement and privacy pages; onFragmentResult ticks the
     * agreement box for any result that carries it.
     */
    public static final int REQUEST_BROWSER = 6000;

    private LinearLayout contentLayout;
    private ViewAnimator viewAnimator;

    private LinearLayout phoneRegisterLayout;

    private EditText phoneEdit;
    private EditText verificationCodeEdit;

    private FrameLayout codeFrame;
    private TextView sendCodeText;
    private LinearLayout resendLayout;
    private TextView secondText;

    private EditText phonePasswordEdit;

    private CheckBox phonePasswordVisibleCheck;

    private LinearLayout accountRegisterLayout;

    private EditText accountEdit;
    private EditText accountPasswordEdit;
    private CheckBox passwordVisibleCheck;

    private EditText confirmPasswordEdit;
    private CheckBox confirmPasswordVisibleCheck;

    /**
     * Gates the register button through applyAgreementState; both of its labels and the browser
     * result change it.
     */
    private CheckBox agreementCheck;
    private TextView registerAgreementText;
    private TextView userAgreementText;
    private Button registerButton;
    private TextView registerActionText;
    private TextView userPrivacyText;

    @Override
    public Object getStateEventKey() {
        return Constants.EVENT_KEY_AUDIT_REGISTER;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_register;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();

        initActionBackBarAndTitle("手机快速注册");
        bindViews();
    }

    /**
     * Looks up every view, wires listeners and sets the starting look; the methods below all rely
     * on these fields, so this must run before any click can arrive.
     */
    private void bindViews() {
        contentLayout = findViewById(R.id.ll_content_layout);
        viewAnimator = findViewById(R.id.mViewAnimator);

        phoneRegisterLayout = findViewById(R.id.ll_layout_register_phone);
        phoneEdit = findViewById(R.id.et_register_phone);
        verificationCodeEdit = findViewById(R.id.et_verification_code);

        codeFrame = findViewById(R.id.fl_code);
        sendCodeText = findViewById(R.id.tv_send_code);
        resendLayout = findViewById(R.id.ll_re_send);
        secondText = findViewById(R.id.tv_second);

        phonePasswordEdit = findViewById(R.id.et_phone_password);

        phonePasswordVisibleCheck = findViewById(R.id.cb_password_visible_phone);


        accountRegisterLayout = findViewById(R.id.ll_layout_register_account);

        accountEdit = findViewById(R.id.et_register_account);
        accountPasswordEdit = findViewById(R.id.et_register_account_password);
        passwordVisibleCheck = findViewById(R.id.cb_password_visible);

        confirmPasswordEdit = findViewById(R.id.et_register_account_password_confirm);
        confirmPasswordVisibleCheck = findViewById(R.id.cb_password_visible_confirm);

        agreementCheck = findViewById(R.id.cb_agreement);
        registerAgreementText = findViewById(R.id.tv_register_agreement);
        userAgreementText = findViewById(R.id.tv_user_agreement);

        registerButton = findViewById(R.id.btn_register);
        registerActionText = findViewById(R.id.tv_register_action);
        userPrivacyText = findViewById(R.id.tv_user_privacy);

        // The code button starts in its idle colour; the countdown switches it back and forth
        // later.
        setCodeButtonState(false);

        registerActionText.setOnClickListener(this);

        registerButton.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);

        // All three visibility boxes share one listener, which picks the matching password field
        // by the box's id.
        passwordVisibleCheck.setOnCheckedChangeListener(checkedChangeListener);
        phonePasswordVisibleCheck.setOnCheckedChangeListener(checkedChangeListener);
        confirmPasswordVisibleCheck.setOnCheckedChangeListener(checkedChangeListener);

        // These animations play on each showNext call in onClick: the new form slides in from the
        // right and the old one slides out to the left.
        viewAnimator.setInAnimation(AnimationUtils.loadAnimation(_mActivity, R.anim.anim_in_slide_right));
        viewAnimator.setOutAnimation(AnimationUtils.loadAnimation(_mActivity, R.anim.anim_out_slide_left));

        // The listener is already attached at this point, so ticking the box also runs
        // togglePasswordVisibility and the confirm field starts out showing its text.
        confirmPasswordVisibleCheck.setChecked(true);

        setupAgreementViews();
    }

    private void setupAgreementViews() {
        agreementCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreementChanged(buttonView, isChecked));
        // setChecked only calls the listener when the state actually changes, so
        // applyAgreementState is called directly to make sure the button starts grey and disabled
        // even if the box was already unchecked.
        agreementCheck.setChecked(false);
        applyAgreementState(agreementCheck, false);
        // Tapping the label flips the box, and the change goes through the same listener as a
        // direct tap.
        registerAgreementText.setOnClickListener(this::toggleAgreement);
        userAgreementText.setOnClickListener(this::openUserAgreement);
        // The privacy link is set up only when this build flag is on; otherwise userPrivacyText
        // keeps its layout text and gets no click listener.
        if (BuildConfig.SHOW_PRIVACY_AGREEMENT) {
            String content = "和《隐私协议》";

            SpannableString spannable = new SpannableString(content);
            // The span covers index 0 to 1, so only the first character, "和", takes color_333333;
            // the title after it keeps the TextView's own colour.
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(_mActivity, trecyclerview.com.mvvm.R.color.color_333333)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            userPrivacyText.setText(spannable);
            userPrivacyText.setOnClickListener(this::openPrivacyPolicy);
        }
    }

    private void onAgreementChanged(CompoundButton buttonView, boolean isChecked) {
        applyAgreementState(buttonView, isChecked);
    }

    /**
     * Builds a new background on every call. Checked gives a bottom-to-top gradient from
     * color_ffcb00 to color_ffe900, dark text and an enabled button. Unchecked gives flat
     * color_cbcbcb, color_e8e8e8 text and a disabled button. The corner radius is 5 times density.
     */
    private void applyAgreementState(CompoundButton buttonView, boolean isChecked) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(5 * density);
        if (isChecked) {
            gd.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
            gd.setColors(new int[]{ContextCompat.getColor(_mActivity, R.color.color_ffcb00), ContextCompat.getColor(_mActivity, R.color.color_ffe900)});
        } else {
            gd.setColor(ContextCompat.getColor(_mActivity, R.color.color_cbcbcb));
        }
        registerButton.setBackground(gd);
        registerButton.setTextColor(ContextCompat.getColor(_mActivity, isChecked ? trecyclerview.com.mvvm.R.color.color_333333 : R.color.color_e8e8e8));
        registerButton.setEnabled(isChecked);

        // The checkbox icon is swapped by hand to match its state.
        buttonView.setButtonDrawable(isChecked ? R.mipmap.ic_login_check : R.mipmap.ic_login_un_check);
    }

    private void toggleAgreement(View view) {
        agreementCheck.setChecked(!agreementCheck.isChecked());
    }

    private void openUserAgreement(View view) {
        Intent intent = new Intent(_mActivity, BrowserActivity.class);
        intent.putExtra("url", AppConfig.USER_AGREEMENT_URL);
        _mActivity.startActivityForResult(intent, REQUEST_BROWSER);
    }

    private void openPrivacyPolicy(View view) {
        Intent intent = new Intent(_mActivity, BrowserActivity.class);
        intent.putExtra("url", AppConfig.PRIVACY_AGREEMENT_URL);
        _mActivity.startActivityForResult(intent, REQUEST_BROWSER);
    }

    /**
     * resultCode and data are ignored, so backing out of the agreement page still counts as
     * agreeing and ticks the box, which in turn enables the register button.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (REQUEST_BROWSER == requestCode) {
            agreementCheck.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_code:
                requestCode();
                break;
            case R.id.btn_register:
                // The mode is read from the animator's current child at the moment of the tap, so
                // the form on screen decides which fields are checked and sent.
                if (isPhoneRegisterMode()) {
                    submitPhoneRegister();
                } else {
                    submitAccountRegister();
                }
                break;
            case R.id.tv_register_action:
                // The mode check runs after showNext, so it sees the newly shown form. The action
                // text then names the other mode and the title names the current one, e.g. after
                // switching to the username form the action text reads "手机快速注册".
                viewAnimator.showNext();
                if (isPhoneRegisterMode()) {
                    registerActionText.setText("用户名注册");
                    setTitle("手机快速注册");
                } else {
                    registerActionText.setText("手机快速注册");
                    setTitle("用户名注册（不推荐）");
                }
                break;
            default:
                break;
        }
    }

    private boolean isPhoneRegisterMode() {
        return viewAnimator.getCurrentView().getId() == R.id.ll_layout_register_phone;
    }

    /**
     * One instance serves all three visibility boxes; onPasswordVisibleChanged switches on the box
     * id, and any other id is ignored.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> onPasswordVisibleChanged(buttonView, isChecked);

    private void onPasswordVisibleChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_password_visible_phone:
                togglePasswordVisibility(phonePasswordEdit, isChecked);
                break;
            case R.id.cb_password_visible:
                togglePasswordVisibility(accountPasswordEdit, isChecked);
                break;
            case R.id.cb_password_visible_confirm:
                togglePasswordVisibility(confirmPasswordEdit, isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: phone not empty, code not empty, no Chinese in the password, password
     * not empty, then password length 6 to 18 after trimming. The first failure shows a toast and
     * stops. For example "abc12" (5 characters) is rejected, while an 18-character password
     * passes.
     */
    private void submitPhoneRegister() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastT.warningRes(_mActivity, R.string.string_phone_number_tips);
            return;
        }
        String vCode = verificationCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(vCode)) {
            // The field's hint is used as the warning text.
            ToastT.warning(_mActivity, verificationCodeEdit.getHint());
            return;
        }
        String password = phonePasswordEdit.getText().toString().trim();
        if (CommonUtils.containsChinese(password)) {
            ToastT.warning(_mActivity, "密码不支持中文");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastT.warning(_mActivity, phonePasswordEdit.getHint());
            return;
        }

        if (password.length() < 6 || password.length() > 18) {
            ToastT.warning(_mActivity, phonePasswordEdit.getHint());
            return;
        }

        registerByPhone(phone, vCode, password);
    }

    /**
     * The username must pass RegularUtils.isUsername, then the password follows the same rules as
     * the phone form. The confirm field must be non-empty and equal to the password. Both values
     * are trimmed first, so "abc123 " and "abc123" count as a match.
     */
    private void submitAccountRegister() {
        String account = accountEdit.getText().toString().trim();
        if (!RegularUtils.isUsername(account)) {
            ToastT.warning(_mActivity, accountEdit.getHint());
            return;
        }
        String password = accountPasswordEdit.getText().toString().trim();
        if (CommonUtils.containsChinese(password)) {
            ToastT.warning(_mActivity, "密码不支持中文");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastT.warning(_mActivity, accountPasswordEdit.getHint());
            return;
        }

        if (password.length() < 6 || password.length() > 18) {
            ToastT.warning(_mActivity, accountPasswordEdit.getHint());
            return;
        }

        String confirmPassword = confirmPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastT.warning(_mActivity, confirmPasswordEdit.getHint());
            return;
        }

        if (!TextUtils.equals(password, confirmPassword)) {
            ToastT.warning(_mActivity, "两次密码不一致");
            return;
        }

        registerByAccount(account, password);
    }


    /**
     * Only checks that the phone field is not empty after trimming; nothing else about the number
     * is checked before the request.
     */
    private void requestCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastT.warning(_mActivity, _mActivity.getResources().getString(R.string.string_phone_number_tips));
            return;
        }

        requestVerificationCode(phone);
    }

    /**
     * Does nothing if mViewModel is null. The second argument to sendSmsCode is 1 here, while the
     * password-reset screen passes 2. The loading dialog opens in onBefore and closes in onAfter.
     */
    private void requestVerificationCode(String phone) {
        if (null != mViewModel) {
            mViewModel.sendSmsCode(phone, 1, new OnBaseCallback<VerificationCodeVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    loading("获取验证码...");
                }

                @Override
                public void onSuccess(VerificationCodeVo data) {
                    if (null != data) {
                        if (data.isStateOK()) {
                            ToastT.success(_mActivity, _mActivity.getResources().getString(R.string.string_verification_code_sent));
                            // The countdown starts only when the server state is OK; a failure
                            // shows the server message and leaves the send button as it was.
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

    /**
     * Registers by phone number, code and password; on success the phone number is what gets saved
     * as the login account.
     */
    private void registerByPhone(String phone, String code, String password) {
        if (null != mViewModel) {
            mViewModel.registerUser(phone, code, password, new OnBaseCallback<LhhUserInfoVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    loading("正在注册...");
                }

                @Override
                public void onSuccess(LhhUserInfoVo data) {
                    handleRegisterResult(phone, data);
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
     * Sends the username and password through verifyLoginCode and handles the reply exactly like a
     * phone registration, saving the username as the login account.
     */
    private void registerByAccount(final String account, final String password) {
        if (null != mViewModel) {
            mViewModel.verifyLoginCode(account, password, new OnBaseCallback<LhhUserInfoVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    loading("正在注册...");
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onSuccess(LhhUserInfoVo data) {
                    handleRegisterResult(account, data);
                }
            });
        }
    }

    /**
     * Success needs both an OK state and a non-null payload. In that case the account is saved,
     * then the user info, and the host activity is finished. Otherwise the server message is
     * shown. A null reply only closes the loading dialog.
     */
    private void handleRegisterResult(String account, LhhUserInfoVo data) {
        loadingComplete();
        if (null != data) {
            if (data.isStateOK() && data.getData() != null) {
                Logger.e(data.getData().toString());
                ToastT.successMessage("注册成功");

                LhhUserInfoModel.getInstance().saveLoginAccount(account);
                LhhUserInfoModel.getInstance().saveUserInfo(data.getData());
                _mActivity.finish();
            } else {
                ToastT.error(_mActivity, data.getMsg());
            }
        }
    }

    /**
     * Switches between the visible-password and hidden-password text types. Changing the input
     * type can move the cursor, so it is put back at the end of the text.
     */
    private void togglePasswordVisibility(EditText editText, boolean isChecked) {
        if (isChecked) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        editText.setSelection(editText.getText().length());
    }

    /**
     * Seconds left on the code timer. The Runnable lowers it before each display and resets it to
     * 60 once it drops below zero.
     */
    private int countdown = 60;
    /**
     * A Handler made with no argument uses the Looper of the thread that creates the fragment, and
     * the countdown's view updates run on that thread.
     */
    Handler handler = new Handler();
    /**
     * Each run lowers the count, shows it and reposts itself one second later, so the display goes
     * 59s, 58s, … 0s. On the run after "0s" the count reaches -1: the send text comes back, the
     * button returns to its idle colour and the count goes back to 60.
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
                // Drops any tick still queued so the timer stops.
                handler.removeCallbacks(this);
            } else {
                sendCodeText.setVisibility(View.GONE);
                resendLayout.setVisibility(View.VISIBLE);
                setCodeButtonState(true);
                secondText.setText(String.valueOf(countdown) + "s");
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * true paints the code button color_eaeaea while counting down; false paints it color_ffd000
     * when it is ready to send. The corner radius is 12 times density.
     */
    private void setCodeButtonState(boolean isCountdown) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(12 * density);
        if (isCountdown) {
            gd.setColor(ContextCompat.getColor(_mActivity, R.color.color_eaeaea));
        } else {
            gd.setColor(ContextCompat.getColor(_mActivity, R.color.color_ffd000));
        }
        codeFrame.setBackground(gd);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued ticks so the Runnable does not touch this fragment's views after it is
        // destroyed.
        handler.removeCallbacks(countdownRunnable);
    }
}
