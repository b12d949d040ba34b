package com.quavizo.app.core.view.community.task;

import android.os.Bundle;
import android.widget.TextView;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.user.SignInfoVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.vm.main.MainViewModel;
import com.quavizo.app.newproject.R;

/** The daily sign-in (/sign/info, /sign/into) of the logged-in user. */
public class TaskCenterFragment extends BaseFragment<MainViewModel> {

    public static TaskCenterFragment newInstance() {
        return new TaskCenterFragment();
    }

    private TextView statusText;
    private TextView signText;

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_task_center;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle(getString(R.string.home_sign));
        showSuccess();
        statusText = findViewById(R.id.tv_sign_status);
        signText = findViewById(R.id.tv_sign_action);
        signText.setOnClickListener(v -> {
            if (checkLogin() && mViewModel != null) {
                mViewModel.sign(new SignCallback());
            }
        });
        if (checkLogin() && mViewModel != null) {
            mViewModel.getSignInfo(new SignCallback());
        }
    }

    private class SignCallback extends OnBaseCallback<SignInfoVo> {
        @Override
        public void onSuccess(SignInfoVo data) {
            if (data == null) {
                return;
            }
            if (!data.isStateOK() || data.getData() == null) {
                ToastT.show(data.getMsg());
                return;
            }
            boolean signed = data.getData().isTodaySigned();
            statusText.setText(getString(signed ? R.string.home_signed : R.string.home_not_signed, data.getData().getSign_days()));
            signText.setEnabled(!signed);
        }
    }
}
