/*
 * Sends account-management requests for phone binding, verification codes, password reset,
 * real-name certification, nickname and avatar changes, and account cancellation. Each method
 * builds a TreeMap of string fields with an "api" entry and submits it with the listener through
 * the inherited submitParams. uploadUserIcon is the exception: it also sends a file map through
 * submitWithPic. Replies arrive as JSON in an ExecuteCallback and are parsed with Gson;
 * boundMobile alone uses a specific type, BindPhoneTempVo, while the rest read plain BaseVo.
 */
package com.quavizo.app.audit.data.repository.login;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.repository.AuditBaseRepository;
import com.quavizo.app.audit.data.repository.ExecuteCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.BindPhoneTempVo;
import com.quavizo.app.core.inner.OnNetWorkListener;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class AuditUserRepository extends AuditBaseRepository {
    /**
     * 绑定/更改手机号
     *
     * @param mobile
     * @param code
     * @param listener
     */
    public void boundMobile(String mobile, String code, OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "bound_mobile");
        map.put("code", code);
        map.put("mobile", mobile);
        // The same bound_mobile api serves two calls: type "1" is sent here, while verifyOldMobile
        // sends type "2".
        map.put("type", "1");

        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResult(String json) {
                if (listener != null) {
                    Gson gson = new Gson();
                    // Unlike every other method here, the reply is parsed as BindPhoneTempVo, so
                    // callers receive a BindPhoneTempVo instance typed as BaseVo.
                    Type type = new TypeToken<BindPhoneTempVo>() {
                    }.getType();
                    BaseVo data = gson.fromJson(json, type);
                    listener.onSuccess(data);
                }
            }
        });
    }


    public void cancelUser(int uid, String token, String password, OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "user_cancel");
        // Cancellation carries uid, token and password together in one request; uid 1001 is sent
        // as the string "1001".
        map.put("uid", String.valueOf(uid));
        map.put("token", token);
        map.put("password", password);

        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResult(String json) {
                // Parsing happens before the listener check, so the JSON is parsed even when no
                // listener was supplied; modifyNickName and uploadUserIcon follow the same order.
                Gson gson = new Gson();
                Type type = new TypeToken<BaseVo>() {
                }.getType();
                BaseVo data = gson.fromJson(json, type);

                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * 按用户名请求 get_code_by_name
     *
     * @param username
     * @param listener
     */
    public void getCodeByName(String username, OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "get_code_by_name");
        // Only the username is sent, and the reply is read as a plain BaseVo.
        map.put("username", username);

        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResult(String json) {
                if (listener != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseVo>() {
                    }.getType();
                    BaseVo data = gson.fromJson(json, type);
                    listener.onSuccess(data);
                }
            }
        });
    }


    /**
     * 使用验证码重置密码
     *
     * @param mobile
     * @param code
     * @param newpwd
     * @param listener
     */
    public void resetPassword(String mobile, String code, String newpwd, OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        // Uses the same get_pwd api and the same four keys as
        // AuditLoginRepository.resetPasswordByMobile; TreeMap sorting makes the submitted key
        // order identical even though the entries are put in a different order here.
        map.put("api", "get_pwd");
        map.put("code", code);
        map.put("mobile", mobile);
        map.put("newpwd", newpwd);
        map.put("password", newpwd);

        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResult(String json) {
                if (listener != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseVo>() {
                    }.getType();
                    BaseVo data = gson.fromJson(json, type);
                    listener.onSuccess(data);
                }
            }
        });
    }


    /**
     * 验证当前绑定手机号
     *
     * @param mobile
     * @param code
     * @param listener
     */
    public void verifyOldMobile(String mobile, String code, OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "bound_mobile");
        map.put("code", code);
        map.put("mobile", mobile);
        // Differs from boundMobile only in this type value and in parsing the reply as BaseVo
        // instead of BindPhoneTempVo.
        map.put("type", "2");

        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResult(String json) {
                if (listener != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseVo>() {
                    }.getType();
                    BaseVo data = gson.fromJson(json, type);
                    listener.onSuccess(data);
                }
            }
        });
    }


    /**
     * 实名认证
     *
     * @param real_name
     * @param idcard
     * @param listener
     */
    public void addCertification(String real_name, String idcard, OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "cert_add");
        map.put("real_name", real_name);
        map.put("idcard", idcard);
        // The name and id number are each sent twice, under real_name/idcard and under
        // sfzname/sfzid, so the map holds five entries: api plus both pairs.
        map.put("sfzname", real_name);
        map.put("sfzid", idcard);

        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResult(String json) {
                if (listener != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseVo>() {
                    }.getType();
                    BaseVo data = gson.fromJson(json, type);
                    listener.onSuccess(data);
                }
            }
        });
    }


    /**
     * 修改昵称
     *
     * @param nick_name
     * @param listener
     */
    public void modifyNickName(String nick_name, OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "user_nick_apply");
        // The parameter nick_name is sent under the key "nickname", without the underscore.
        map.put("nickname", nick_name);

        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResult(String json) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseVo>() {
                }.getType();
                BaseVo data = gson.fromJson(json, type);

                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }


    /**
     * 修改用户icon
     *
     * @param icon
     * @param listener
     */
    public void uploadUserIcon(File icon, OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "user_icon_apply");


        // Files go in a separate map keyed by form field name; its single entry, upload_user_icon,
        // holds the image, while the plain fields still travel in map.
        Map<String, File> file_map = new TreeMap<>();
        file_map.put("upload_user_icon", icon);

        // submitWithPic takes both maps, the listener and the callback, and the reply is parsed in
        // the same kind of ExecuteCallback as in the other methods.
        submitWithPic(map, file_map, listener, new ExecuteCallback() {
            @Override
            protected void onResult(String json) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseVo>() {
                }.getType();
                BaseVo data = gson.fromJson(json, type);

                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }
}
