/*
 * Forwards account requests (SMS codes, mobile binding, certification, nickname, avatar upload,
 * user lookup) to AuditUserRepository. Most methods take their arguments and a listener from the
 * caller. fetchCurrentUserInfo instead pulls uid, token and username from the LhhUserInfoModel
 * singleton and sends them with no listener. Every method is a no-op when mRepository is null.
 */
package com.quavizo.app.audit.vm.login;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.data.repository.login.AuditUserRepository;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.core.vm.BaseViewModel;

import java.io.File;

public class AuditUserViewModel extends BaseViewModel<AuditUserRepository> {
    public AuditUserViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Sends phone and code to the repository's boundMobile.
     */
    public void changePassword(String phone, String code, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.boundMobile(phone, code, listener);
        }
    }

    /**
     * Forwards userId, mobile and SMS code to cancelUser.
     */
    public void verifyUser(int userId, String mobile, String smsCode, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.cancelUser(userId, mobile, smsCode, listener);
        }
    }

    public void sendVerifyCode(String phone, int type, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getCode(phone, type, listener);
        }
    }

    public void loadUserDetail(String uid, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getCodeByName(uid, listener);
        }
    }

    /**
     * Forwards uid, code and token to the repository's resetPassword.
     */
    public void authenticateUser(String uid, String code, String token, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.resetPassword(uid, code, token, listener);
        }
    }

    public void changeNickName(String nickName, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.modifyNickName(nickName, listener);
        }
    }

    public void fetchCurrentUserInfo() {
        // Requires a logged-in session with non-null user info; otherwise nothing is sent, so a
        // logged-out user triggers no request.
        if (mRepository != null && LhhUserInfoModel.getInstance().isLogined() && LhhUserInfoModel.getInstance().getUserInfo() != null) {
            final LhhUserInfoVo.DataBean data = LhhUserInfoModel.getInstance().getUserInfo();
            int userId = data.getUid();
            String username = data.getUsername();
            String token = data.getToken();
            // The argument order here is uid, token, username. The null listener means no result
            // reaches the caller from this method.
            mRepository.getUserInfo(userId,token,username, null);
        }
    }

    public void bindPhoneNumber(String phone, String code, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.verifyOldMobile(phone, code, listener);
        }
    }

    public void updateUserProfile(String realName, String idCard, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.addCertification(realName, idCard, listener);
        }
    }

    public void uploadUserIcon(File file, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.uploadUserIcon(file, listener);
        }
    }
}
