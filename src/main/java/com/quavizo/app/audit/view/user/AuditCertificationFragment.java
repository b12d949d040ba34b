/*
 * Collects a real name and an ID card number and submits them for real-name certification.
 * newInstance stores both values in the arguments, and initView copies them into fields before
 * binding. bindView then locks each pre-filled field; when both are filled it also hides the tips
 * and the commit button, leaving a read-only view. The commit click checks both fields, then
 * submitCertification calls updateUserProfile with a loading indicator around the request. On an
 * OK state it saves the values to LhhUserInfoModel, posts an EventBus event, sets a result and
 * pops the page.
 */
package com.quavizo.app.audit.view.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.vm.login.AuditUserViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.ui.eventbus.EventCenter;
import com.quavizo.app.newproject.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 审核接口-实名认证
 */
public class AuditCertificationFragment extends BaseFragment<AuditUserViewModel> implements View.OnClickListener {

    /**
     * Values passed in through the arguments; an empty or null value leaves the matching field
     * editable.
     */
    private String realName, idCardNumber;

    private TextView tipsText;
    private EditText realNameEdit;
    private EditText idCardEdit;
    private Button commitButton;

    private void bindView() {
        tipsText = findViewById(R.id.tv_tips);
        realNameEdit = findViewById(R.id.edit_real_name);
        idCardEdit = findViewById(R.id.edit_id_card_number);
        commitButton = findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);

        if (!TextUtils.isEmpty(realName)) {
            realNameEdit.setText(realName);
            realNameEdit.setSelection(realName.length());
            // A pre-filled name is shown with the cursor at its end and cannot be edited.
            realNameEdit.setEnabled(false);
        }

        if (!TextUtils.isEmpty(idCardNumber)) {
            idCardEdit.setText(idCardNumber);
            idCardEdit.setSelection(idCardNumber.length());
            idCardEdit.setEnabled(false);
        }

        // With only one value given, that field is locked but the tips and commit button stay, so
        // the user fills in the other one.
        if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCardNumber)) {
            tipsText.setVisibility(View.GONE);
            commitButton.setVisibility(View.GONE);
        }
    }

    public static AuditCertificationFragment newEmptyInstance() {
        // Empty strings make TextUtils.isEmpty true in bindView, so both fields start editable and
        // the commit button is shown.
        return newInstance("", "");
    }

    public static AuditCertificationFragment newInstance(String name, String idCardNumber) {
        AuditCertificationFragment fragment = new AuditCertificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("id_card_number", idCardNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_certification;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        // 先赋值，再调用父类方法
        if (getArguments() != null) {
            realName = getArguments().getString("name");
            idCardNumber = getArguments().getString("id_card_number");
        }

        super.initView(state);
        initActionBackBarAndTitle("实名认证");
        showSuccess();
        bindView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            String name = realNameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                // The field's hint text is reused as the warning message.
                ToastT.warning(_mActivity, realNameEdit.getHint());
                return;
            }
            // This local variable shadows the idCardNumber field, which keeps the value from the
            // arguments.
            String idCardNumber = idCardEdit.getText().toString().trim();
            if (TextUtils.isEmpty(idCardNumber)) {
                ToastT.warning(_mActivity, idCardEdit.getHint());
                return;
            }
            submitCertification(name, idCardNumber);
        }
    }


    /**
     * 提交实名认证
     */
    private void submitCertification(String name, String idCard) {
        if (null != mViewModel) {
            mViewModel.updateUserProfile(name, idCard, new OnBaseCallback() {

                @Override
                public void onSuccess(BaseVo data) {
                    if (null != data) {
                        if (data.isStateOK()) {
                            ToastT.success(_mActivity, "实名认证成功");
                            // Order on success: toast, result code -1 with no data, save to the
                            // user model, post event 30001, then pop.
                            setFragmentResult(-1, null);
                            LhhUserInfoModel.getInstance().saveCertification(name, idCard);
                            EventBus.getDefault().post(new EventCenter<>(30001));
                            pop();

                        } else {
                            ToastT.error(_mActivity, data.getMsg());
                        }
                    }
                }

                @Override
                public void onBefore() {
                    super.onBefore();
                    // The loading text is shown in onBefore and cleared in onAfter, bracketing the
                    // request.
                    loading("正在实名认证...");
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
