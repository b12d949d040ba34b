/*
 * Sends login, registration and password-reset requests and, after a successful sign-in response,
 * follows up with a user-info request. Each method puts its fields in a TreeMap keyed by "api",
 * submits it through the inherited submitParams, and parses the JSON reply with Gson inside an
 * ExecuteCallback. Every method whose reply is parsed as LhhUserInfoVo first delivers the parsed
 * object to the listener. It then calls handleLoginResult, which reads uid, token and username
 * from it and passes them to getUserInfo.
 */
package com.quavizo.app.audit.data.repository.login;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.data.repository.AuditBaseRepository;
import com.quavizo.app.audit.data.repository.ExecuteCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.inner.OnNetWorkListener;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class AuditLoginRepository extends AuditBaseRepository {

    /**
     * Acts only when the response is present, reports an OK state and carries data; a null vo (for
     * example from an empty reply, which Gson parses to null) or a failed state makes this a
     * no-op.
     */
    public void handleLoginResult(LhhUserInfoVo vo) {
        if (vo != null && vo.isStateOK() && vo.getData() != null) {
            LhhUserInfoVo.DataBean loginData = vo.getData();

            int uid = loginData.getUid();
            String token = loginData.getToken();
            String username = loginData.getUsername();

            // getUserInfo receives null as its last argument; the listener of the original request
            // is not forwarded to it.
            getUserInfo(uid, token, username, null);
        }
    }

    public void login(String username, String password, OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "login");
        map.put("username", username);
        map.put("password", password);
        map.put("v2", "1");

        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResult(String json) {
                if (listener != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<LhhUserInfoVo>() {
                    }.getType();
                    BaseVo data = gson.fromJson(json, type);
                    listener.onSuccess(data);

                    // The cast holds because the TypeToken above names LhhUserInfoVo. Running
                    // after onSuccess means the listener sees the response before the follow-up
                    // request starts, and being inside the null check means a call without a
                    // listener never triggers getUserInfo.
                    handleLoginResult((LhhUserInfoVo) data);
                }
            }
        });
    }

    public void autoLogin(int uid, String username, String auth, OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "auto_login");
        map.put("uid", String.valueOf(uid));
        map.put("username", username);
        // auth is sent in place of a password; uid is converted with String.valueOf, so 42 becomes
        // "42".
        map.put("auth", auth);

        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResult(String json) {
                if (listener != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<LhhUserInfoVo>() {
                    }.getType();
                    BaseVo data = gson.fromJson(json, type);
                    listener.onSuccess(data);

                    handleLoginResult((LhhUserInfoVo) data);
                }
            }
        });
    }

    public void mobileRegister(String phone, String code, String password, OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "mobile_register");
        map.put("mobile", phone);
        map.put("code", code);
        map.put("password", password);

        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResult(String json) {
                if (listener != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<LhhUserInfoVo>() {
                    }.getType();
                    // The reply is parsed as LhhUserInfoVo like a login reply, so a successful
                    // registration also goes through handleLoginResult below.
                    BaseVo data = gson.fromJson(json, type);
                    listener.onSuccess(data);

                    handleLoginResult((LhhUserInfoVo) data);
                }
            }
        });
    }

    public void resetPasswordByMobile(String phone, String code, String newpwd, OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "get_pwd");
        map.put("mobile", phone);
        map.put("code", code);
        // The new password is sent twice with the same value, under both newpwd and password.
        map.put("newpwd", newpwd);
        map.put("password", newpwd);

        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResult(String json) {
                if (listener != null) {
                    Gson gson = new Gson();
                    // Only BaseVo is parsed here and handleLoginResult is not called, so a reset
                    // never starts a user-info request.
                    Type type = new TypeToken<BaseVo>() {
                    }.getType();
                    BaseVo data = gson.fromJson(json, type);
                    listener.onSuccess(data);

                }
            }
        });
    }

    public void accountRegister(String username, String password, OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "account_register");
        map.put("username", username);
        map.put("password", password);
        // repassword is filled from the same password argument, so the confirmation always matches
        // the single value given.
        map.put("repassword", password);

        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResult(String json) {
                if (listener != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<LhhUserInfoVo>() {
                    }.getType();
                    BaseVo data = gson.fromJson(json, type);
                    listener.onSuccess(data);

                    handleLoginResult((LhhUserInfoVo) data);
                }
            }
        });
    }
}
