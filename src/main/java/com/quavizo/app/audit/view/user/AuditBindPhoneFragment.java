package com.quavizo.app.audit.view.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.vm.login.AuditUserViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.newproject.R;

/**
 * Binds a phone number to the audit account with an SMS code. When a number is already bound it
 * is checked first (its own code), then the new number is bound. On success the stored user gets
 * the number and the caller gets RESULT_OK.
 */
public class AuditBindPhoneFragment extends BaseFragment<AuditUserViewModel> {

    private boolean bound;
    private String boundPhone;
    /** The bound number passed its code check; the next step binds the new one. */
    private boolean oldPhoneChecked;

    private TextView tipsText;
    private EditText phoneEdit;
    private EditText codeEdit;

    /**
     * @param isBound the user has a bound number
     * @param phone   that number ("" when none)
     */
    public static AuditBindPhoneFragment newInstance(boolean isBound, String phone) {
        AuditBindPhoneFragment fragment = new AuditBindPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_bound", isBound);
        bundle.putString("phone", phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_bind_phone;
    }

    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            bound = getArguments().getBoolean("is_bound");
            boundPhone = getArguments().getString("phone");
        }
        super.initView(state);
        initActionBackBarAndTitle(bound ? "更换手机号" : "绑定手机号");
        showSuccess();
        tipsText = findViewById(R.id.tv_tips);
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_verification_code);
        TextView sendCodeText = findViewById(R.id.tv_send_code);
        Button confirmButton = findViewById(R.id.btn_confirm);
        sendCodeText.setOnClickListener(v -> sendCode());
        confirmButton.setOnClickListener(v -> confirm());
        showStep();
    }

    private boolean checkingOldPhone() {
        return bound && !oldPhoneChecked;
    }

    private void showStep() {
        codeEdit.setText("");
        if (checkingOldPhone()) {
            tipsText.setText("请验证当前绑定的手机号");
            phoneEdit.setText(boundPhone);
            phoneEdit.setEnabled(false);
        } else {
            tipsText.setText("请输入要绑定的手机号");
            phoneEdit.setText("");
            phoneEdit.setEnabled(true);
        }
    }

    private void sendCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastT.warning(_mActivity, phoneEdit.getHint());
            return;
        }
        // Type 2: a number already registered (the bound one); type 1: a new number.
        mViewModel.sendVerifyCode(phone, checkingOldPhone() ? 2 : 1, new OnBaseCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data.isStateOK()) {
                    ToastT.success(_mActivity, getString(R.string.string_verification_code_sent));
                } else {
                    ToastT.error(_mActivity, data.getMsg());
                }
            }
        });
    }

    private void confirm() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastT.warning(_mActivity, phoneEdit.getHint());
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastT.warning(_mActivity, codeEdit.getHint());
            return;
        }
        OnBaseCallback<BaseVo> callback = new OnBaseCallback<BaseVo>() {
            @Override
            public void onBefore() {
                loading();
            }

            @Override
            public void onAfter() {
                loadingComplete();
            }

            @Override
            public void onSuccess(BaseVo data) {
                if (!data.isStateOK()) {
                    ToastT.error(_mActivity, data.getMsg());
                } else if (checkingOldPhone()) {
                    oldPhoneChecked = true;
                    showStep();
                } else {
                    onBound(phone);
                }
            }
        };
        if (checkingOldPhone()) {
            mViewModel.bindPhoneNumber(phone, code, callback);
        } else {
            mViewModel.changePassword(phone, code, callback);
        }
    }

    private void onBound(String phone) {
        ToastT.success(_mActivity, "绑定成功");
        LhhUserInfoVo.DataBean user = LhhUserInfoModel.getInstance().getUserInfo();
        if (user != null) {
            user.setMobile(phone);
            LhhUserInfoModel.getInstance().saveUserInfo(user);
        }
        setFragmentResult(RESULT_OK, null);
        pop();
    }
}
