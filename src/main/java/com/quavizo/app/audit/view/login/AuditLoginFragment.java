/*
 * Password login screen. bindView wires the inputs, prefills the last login account and shows or
 * hides the filing-record line and the history-account button. It then calls setupListeners, which
 * ties the agreement checkbox to the login button so the button is enabled only while the box is
 * checked. onFragmentResult checks the box when it receives the code used to open the agreement
 * pages. onClick requires a non-empty trimmed username and password before login sends them to
 * AuditLoginViewModel; a response carrying data saves the account and pops the screen.
 */
package com.quavizo.app.audit.view.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.orhanobut.logger.Logger;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.vm.login.AuditLoginViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.config.AppConfig;
import com.quavizo.app.config.Constants;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.browser.BrowserActivity1;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.sp.SPUtils;

import java.util.List;

/**
 * 马甲包登录
 */
public class AuditLoginFragment extends BaseFragment<AuditLoginViewModel> implements View.OnClickListener {
    /**
     * Passed when opening both the user agreement and the privacy policy, and matched in
     * onFragmentResult.
     */
    public static final int REQUEST_CODE_BROWSER = 6001;

    /**
     * Int key in the "SP_MARKET_INIT" preferences; the values 0 and 1 are the ones that show the
     * record line in bindView.
     */
    private static final String INDEX_MODEL_TYPE_KEY = "SP_MARKET_INIT_INDEX_MODEL_TYPE";

    private AppCompatEditText usernameInput;
    private AppCompatEditText passwordInput;
    private ImageView historyAccountButton;
    private CheckBox passwordVisibleCheck;
    private Button loginButton;
    private TextView registerButton;
    private TextView forgetPasswordButton;
    private ImageView logoImage;

    private LinearLayout fuckItLayout;
    private CheckBox agreementCheck;
    private TextView registerAgreementText;
    private TextView userAgreementText;
    private TextView userPrivacyText;

    public static AuditLoginFragment newInstance() {
        AuditLoginFragment fragment = new AuditLoginFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_login;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public Object getStateEventKey() {
        // Unlike the other screens here, this one supplies Constants.LOGIN_EVENT_KEY instead of
        // null.
        return Constants.LOGIN_EVENT_KEY;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // Nothing is loaded before the form can be used, so the success state is shown
        // immediately.
        showSuccess();
        initActionBackBarAndTitle("");
        setTitleBottomLine(View.GONE);

        bindView();
    }

    private void bindView() {
        usernameInput = findViewById(R.id.et_username);
        passwordInput = findViewById(R.id.et_password);
        historyAccountButton = findViewById(R.id.btn_history_account);
        passwordVisibleCheck = findViewById(R.id.cb_password_visible_phone);
        loginButton = findViewById(R.id.btn_login);
        registerButton = findViewById(R.id.btn_register);
        forgetPasswordButton = findViewById(R.id.btn_forget_password);

        logoImage = findViewById(R.id.iv_login_logo);

        agreementCheck = findViewById(R.id.cb_agreement);
        registerAgreementText = findViewById(R.id.tv_register_agreement);
        userAgreementText = findViewById(R.id.tv_user_agreement);
        userPrivacyText = findViewById(R.id.tv_user_privacy);

        registerAgreementText.setText("登录即同意");

        fuckItLayout = findViewById(R.id.ll_fuck_it);

        // Tapping the logo pops this fragment.
        logoImage.setOnClickListener(v -> pop());
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        historyAccountButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        passwordVisibleCheck.setOnCheckedChangeListener(passwordVisibleListener);

        // 登录按钮的背景
        GradientDrawable bg = new GradientDrawable();
        // This gradient is replaced almost at once: setupListeners calls styleLoginButton with
        // false, which draws the grey disabled background.
        bg.setCornerRadius(5 * density);
        bg.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        bg.setColors(new int[]{ContextCompat.getColor(_mActivity, R.color.color_ffcb00), ContextCompat.getColor(_mActivity, R.color.color_ffe900)});
        loginButton.setBackground(bg);

        //设置默认用户名
        String username = LhhUserInfoModel.getInstance().getLastLoginAccount();
        if (!TextUtils.isEmpty(username)) {
            usernameInput.setText(username);
            // Moves the cursor to the end of the prefilled name.
            usernameInput.setSelection(usernameInput.getText().length());
        }

        final int lastPagerType = new SPUtils(_mActivity, "SP_MARKET_INIT").getInt(INDEX_MODEL_TYPE_KEY);

        String beian = "鄂ICP备2025115933号-2A";
        // The record line shows only when the stored type is 0 or 1 and the string is non-empty;
        // any other type hides it.
        if (lastPagerType == 0 || lastPagerType == 1) {
            if (TextUtils.isEmpty(beian)) {
                findViewById(R.id.tv_record).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tv_record).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_record)).setText("APP备案码：" + beian);
            }
        } else {
            findViewById(R.id.tv_record).setVisibility(View.GONE);
        }
        // The listener is attached in every case, but a GONE view receives no clicks.
        findViewById(R.id.tv_record).setOnClickListener(v -> {
            BrowserActivity.start(_mActivity, "https://beian.miit.gov.cn/");
        });

        List<String> list = LhhUserInfoModel.getInstance().getHistoryAccounts();
        // A null or empty history list hides the button; showHistoryAccounts repeats this check
        // before building its dialog.
        if (list == null || list.size() == 0) {
            historyAccountButton.setVisibility(View.GONE);
        } else {
            historyAccountButton.setVisibility(View.VISIBLE);
        }

        setupListeners();
    }

    /**
     * A field initializer, so it already exists when bindView passes it to
     * setOnCheckedChangeListener.
     */
    CompoundButton.OnCheckedChangeListener passwordVisibleListener = (buttonView, isChecked) -> onPasswordVisibleChanged(buttonView, isChecked);


    private void setupListeners() {
        agreementCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreementChanged(buttonView, isChecked));
        // setChecked(false) fires the listener only if the state actually changes, so
        // styleLoginButton is also called directly to make sure the button starts disabled.
        agreementCheck.setChecked(false);
        styleLoginButton(agreementCheck, false);

        registerAgreementText.setOnClickListener(v -> toggleAgreement(v));
        userAgreementText.setOnClickListener(v -> openRegisterAgreement(v));

        // Without this flag, the privacy text keeps its layout value and has no click handler.
        if (BuildConfig.SHOW_PRIVACY_POLICY) {
            StringBuilder sb = new StringBuilder();
            sb.append("和《隐私协议》");
            SpannableString ss = new SpannableString(sb.toString());
            // The span covers index 0 to 1, so only the first character of the built string gets
            // the dark colour.
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(_mActivity, trecyclerview.com.mvvm.R.color.color_333333)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            userPrivacyText.setText(ss);
            userPrivacyText.setOnClickListener(v -> openPrivacyPolicy(v));
        }
    }

    /**
     * Enabled gives a gradient fill, dark text and the checked icon; disabled gives a grey fill,
     * light text and the unchecked icon. The icon is applied to the view passed in, which in both
     * calls is the agreement checkbox.
     */
    private void styleLoginButton(CompoundButton view, boolean isEnable) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(5 * density);

        if (isEnable) {
            bg.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
            bg.setColors(new int[]{ContextCompat.getColor(_mActivity, R.color.color_ffcb00), ContextCompat.getColor(_mActivity, R.color.color_ffe900)});
        } else {
            bg.setColor(ContextCompat.getColor(_mActivity, R.color.color_cbcbcb));
        }

        loginButton.setBackground(bg);
        loginButton.setTextColor(ContextCompat.getColor(_mActivity, isEnable ? trecyclerview.com.mvvm.R.color.color_333333 : R.color.color_e8e8e8));
        loginButton.setEnabled(isEnable);
        view.setButtonDrawable(isEnable ? R.mipmap.ic_login_check : R.mipmap.ic_login_un_check);
    }

    private void onPasswordVisibleChanged(CompoundButton view, boolean isChecked) {
        int viewId = view.getId();
        // Only the password-visibility checkbox reaches this listener, and the id check ignores
        // any other view.
        if (viewId == R.id.cb_password_visible_phone) {
            setPasswordVisible(passwordInput, isChecked);
        }
    }

    private void onAgreementChanged(CompoundButton view, boolean isEnable) {
        styleLoginButton(view, isEnable);
    }

    private void toggleAgreement(View v) {
        // Flipping the box fires onAgreementChanged, which restyles and enables or disables the
        // login button.
        agreementCheck.setChecked(!agreementCheck.isChecked());
    }

    private void openRegisterAgreement(View v) {
        Intent intent = new Intent(_mActivity, BrowserActivity1.class);
        intent.putExtra("url", AppConfig.USER_AGREEMENT_URL);
        // Started from the host activity under REQUEST_CODE_BROWSER; the returned result is not
        // inspected.
        _mActivity.startActivityForResult(intent, REQUEST_CODE_BROWSER);
    }

    private void openPrivacyPolicy(View v) {
        Intent intent = new Intent(_mActivity, BrowserActivity1.class);
        intent.putExtra("url", AppConfig.PRIVACY_POLICY_URL);
        _mActivity.startActivityForResult(intent, REQUEST_CODE_BROWSER);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // resultCode is ignored: any result with this request code checks the box, which in turn
        // enables login through the listener.
        if (requestCode == REQUEST_CODE_BROWSER) {
            agreementCheck.setChecked(true);
        }
    }

    private void setPasswordVisible(EditText editText, boolean isVisible) {
        if (isVisible) {
            // The visible-password variation shows plain text while keeping text input.
            int i = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            editText.setInputType(i);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // Changing the input type can move the cursor, so it is put back at the end.
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                final String usernameText = usernameInput.getText().toString().trim();
                if (TextUtils.isEmpty(usernameText)) {
                    // The field's hint doubles as the warning text for an empty entry; the
                    // password check below does the same.
                    ToastT.warning(_mActivity, usernameInput.getHint());
                    return;
                }
                final String passwordText = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(passwordText)) {
                    ToastT.warning(_mActivity, passwordInput.getHint());
                    return;
                }

                login(usernameText, passwordText);
                break;
            case R.id.btn_register:
                // Register and reset-password screens are pushed on top of this one.
                start(new AuditRegisterFragment());
                break;
            case R.id.btn_history_account:
                showHistoryAccounts();
                break;
            case R.id.btn_forget_password:
                start(new AuditResetPasswordFragment());
                break;
            default:
                break;
        }
    }

    /**
     * 展示历史账号
     */
    public void showHistoryAccounts() {
        List<String> list = LhhUserInfoModel.getInstance().getHistoryAccounts();
        if (list == null || list.size() == 0) {
            return;
        }

        for (String s : list) {
            Logger.e("account:" + s);
        }
        // The array serves both as the dialog items and as the lookup for the tapped index in
        // onAccountSelected.
        final String[] items = list.toArray(new String[list.size()]);

        AlertDialog alertDialog = new AlertDialog.Builder(_mActivity)
                .setTitle("请选择账号")
                .setItems(items, (dialog, which) -> {
                    onAccountSelected(items, dialog, which);
                })
                .create();
        alertDialog.show();
    }

    private void onAccountSelected(final String[] items, DialogInterface dialog, int which) {
        // which is the tapped row's index into items, for example 0 for the first account.
        usernameInput.setText(items[which]);
        usernameInput.setSelection(usernameInput.getText().length());
    }

    /**
     * 执行登录操作
     */
    private void login(final String username, final String password) {
        // With no view model nothing is sent and no loading indicator appears.
        if (null != mViewModel) {
            mViewModel.loginWithPassword(username, password, new OnBaseCallback<LhhUserInfoVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    // The indicator opened here is closed in onAfter.
                    loading("正在登录...");
                }

                @Override
                public void onSuccess(LhhUserInfoVo data) {
                    // Success is judged only by a non-null payload, not a state flag. The error
                    // toast uses the server message, or a fixed text when the whole response is
                    // null.
                    if (null != data && null != data.getData()) {
                        Logger.e(data.getData().toString());
                        ToastT.success("登录成功");
                        // The account is stored only after a successful login and before the
                        // screen is popped.
                        LhhUserInfoModel.getInstance().saveLoginAccount(username);
                        pop();
                    } else {
                        ToastT.error(_mActivity, null != data ? data.getMsg() : "登录失败");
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
}
