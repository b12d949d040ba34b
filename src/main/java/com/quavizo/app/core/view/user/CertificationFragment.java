package com.quavizo.app.core.view.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.vm.user.UserViewModel;
import com.quavizo.app.newproject.R;

/**
 * Real-name certification of the logged-in user: on success the user is loaded again (so the
 * pages see the ID card and whether the user is an adult) and the page closes.
 */
public class CertificationFragment extends BaseFragment<UserViewModel> {

    public static CertificationFragment newInstance() {
        return new CertificationFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_certification;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("实名认证");
        showSuccess();
        findViewById(R.id.btn_commit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String name = ((EditText) findViewById(R.id.edit_real_name)).getText().toString().trim();
        String idCard = ((EditText) findViewById(R.id.edit_id_card_number)).getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            ToastT.warning(_mActivity, "请输入姓名和身份证号");
            return;
        }
        mViewModel.addCertification(name, idCard, new OnBaseCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data != null && data.isStateOK()) {
                    ToastT.success(_mActivity, "实名认证成功");
                    mViewModel.refreshUserDataWithNotification(new OnBaseCallback<BaseVo>() {
                        @Override
                        public void onSuccess(BaseVo user) {
                            pop();
                        }
                    });
                } else if (data != null) {
                    ToastT.error(_mActivity, data.getMsg());
                }
            }
        });
    }
}
