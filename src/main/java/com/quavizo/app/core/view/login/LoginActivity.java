package com.quavizo.app.core.view.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.quavizo.app.audit.data.repository.ExecuteCallback;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.data.repository.user.UserRepository;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.model.UserInfoModel;
import com.quavizo.app.newproject.R;

import java.util.Map;
import java.util.TreeMap;

/**
 * The normal-mode log-in page: account (username or phone) and password. A successful log-in
 * keeps the user in UserInfoModel and closes the page with RESULT_OK.
 */
public class LoginActivity extends BaseActivity {

    private final UserRepository repository = new UserRepository();
    private EditText accountEdit;
    private EditText passwordEdit;

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_login;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        showSuccess();
        accountEdit = findViewById(R.id.et_core_login_account);
        passwordEdit = findViewById(R.id.et_core_login_password);
        findViewById(R.id.iv_core_login_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_core_login).setOnClickListener(v -> login());
    }

    private void login() {
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastT.warning(this, getString(R.string.core_login_empty));
            return;
        }
        Map<String, String> map = new TreeMap<>();
        map.put("api", "login");
        map.put("username", account);
        map.put("password", password);
        OnBaseCallback<UserInfoVo> listener = new OnBaseCallback<UserInfoVo>() {
            @Override
            public void onBefore() {
                loading();
            }

            @Override
            public void onAfter() {
                loadingComplete();
            }

            @Override
            public void onFailure(String message) {
                ToastT.error(LoginActivity.this, message);
            }

            @Override
            public void onSuccess(UserInfoVo data) {
                if (data != null && data.isStateOK() && data.getData() != null) {
                    UserInfoModel.getInstance().saveUserInfo(data.getData());
                    ToastT.success(LoginActivity.this, data.getMsg());
                    setResult(RESULT_OK);
                    finish();
                } else if (data != null) {
                    ToastT.error(LoginActivity.this, data.getMsg());
                }
            }
        };
        repository.submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResult(String json) {
                listener.onSuccess(new Gson().fromJson(json, UserInfoVo.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        repository.unDisposable();
        super.onDestroy();
    }
}
