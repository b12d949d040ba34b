/*
 * Confirms account cancellation with the password. The page opens with the form shown and the
 * success panel hidden, and it shows the logged-in username. On confirm, it sends uid, token and
 * the trimmed password to AuditUserViewModel.verifyUser. A response in the OK state swaps the form
 * for the success panel and routes the action-bar back button to the back-game button; any other
 * state shows the server message. The back-game button logs out, relaunches AuditMainActivity with
 * the stored launch params and finishes the current activity.
 */
package com.quavizo.app.audit.view.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.main.AuditMainActivity;
import com.quavizo.app.audit.vm.login.AuditUserViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.newproject.R;

public class AuditCancellationConformFragment extends BaseFragment<AuditUserViewModel> {

    private LinearLayout formLayout;
    private TextView usernameText;
    private EditText passwordEdit;
    private Button confirmButton;
    private LinearLayout successLayout;
    private Button backGameButton;

    private void bindViews() {
        formLayout = findViewById(R.id.layout_1);
        usernameText = findViewById(R.id.tv_username);
        passwordEdit = findViewById(R.id.et_password);
        confirmButton = findViewById(R.id.btn_confirm);
        successLayout = findViewById(R.id.layout_2);
        backGameButton = findViewById(R.id.btn_back_game);

        // Sets the start state explicitly, so only the form shows until a successful response
        // swaps the two panels.
        formLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);

        // 回显用户名
        if (LhhUserInfoModel.getInstance().isLoggedIn()) {
            // When no user is logged in, this is skipped and the username view keeps its layout
            // text.
            String username = LhhUserInfoModel.getInstance().getUserInfo().getUsername();
            usernameText.setText("用户名：" + username);
        }

        confirmButton.setOnClickListener(v -> {
            String password = passwordEdit.getText().toString().trim();
            // Trimming first means a password of only spaces counts as empty, and no request is
            // sent.
            if (TextUtils.isEmpty(password)) {
                ToastT.warning("请输入密码");
                return;
            }

            // 发起注销请求
            requestCancelAccount(LhhUserInfoModel.getInstance().getUserInfo().getUid(), LhhUserInfoModel.getInstance().getUserInfo().getToken(), password);
        });

        backGameButton.setOnClickListener(v -> {
            // Logout runs before the relaunch, so the launch params are read from the model after
            // logout.
            LhhUserInfoModel.getInstance().logout();
            AuditMainActivity.launch(_mActivity, LhhUserInfoModel.getInstance().getLaunchParams());
            _mActivity.finish();
        });
    }

    private void requestCancelAccount(int uid, String token, String password) {
        if (null != mViewModel) {
            mViewModel.verifyUser(uid, token, password, new OnBaseCallback() {

                @Override
                public void onSuccess(BaseVo data) {
                    // A null response is ignored: no panel change and no toast.
                    if (null != data) {
                        if (data.isStateOK()) {
                            formLayout.setVisibility(View.GONE);
                            successLayout.setVisibility(View.VISIBLE);
                            // Only after success does the back bar act like the back-game button,
                            // so leaving the page by either route also logs out and relaunches the
                            // main activity.
                            setActionBackBarClickListener(view -> {
                                onBackBarClick(view);
                            });
                        } else {
                            ToastT.error(data.getMsg());
                        }
                    }
                }

                private void onBackBarClick(View view) {
                    backGameButton.performClick();
                }
            });
        }
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_fragment_cancellation_confirm;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();
        initActionBackBarAndTitle("验证身份");
        bindViews();
    }
}
