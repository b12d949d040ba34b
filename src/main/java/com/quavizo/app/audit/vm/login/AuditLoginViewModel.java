/*
 * Forwards login-screen requests to AuditLoginRepository, one repository call per method, with
 * arguments passed through unchanged and results returned only via the supplied OnNetWorkListener.
 * No state is kept here beyond the inherited mRepository.
 */
package com.quavizo.app.audit.vm.login;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.audit.data.repository.login.AuditLoginRepository;
import com.quavizo.app.core.inner.OnNetWorkListener;

public class AuditLoginViewModel extends AbsViewModel<AuditLoginRepository> {
    public AuditLoginViewModel(@NonNull Application application) {
        super(application);
    }

    public void sendSmsCode(String phone, int type, OnNetWorkListener listener) {
        // With no repository the call is a no-op and the listener never fires; the same guard
        // applies to every method in this class.
        if (mRepository != null) {
            mRepository.getCode(phone, type, listener);
        }
    }

    public void loginWithPassword(String phone, String password, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.login(phone, password, listener);
        }
    }

    public void registerUser(String phone, String password, String code, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.mobileRegister(phone, password, code, listener);
        }
    }

    public void resetPassword(String phone, String password, String code, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.resetPasswordByMobile(phone, password, code, listener);
        }
    }

    /**
     * Passes username and accessToken to the repository's accountRegister method.
     */
    public void verifyLoginCode(String username, String accessToken, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.accountRegister(username, accessToken, listener);
        }
    }
}
