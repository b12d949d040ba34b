/*
 * Forwards trading-screen requests (orders, goods listing, game lists, real-name check, image
 * submission) to AuditTransactionRepository, and each method makes exactly one repository call.
 * Most methods pass the caller's listener, but cancelTransaction passes null and
 * auditRealNameCheck fixes the check type to "trade". Map parameters are handed over as given, so
 * their keys and values are left to the repository. All calls are skipped when mRepository is
 * null.
 */
package com.quavizo.app.audit.vm.transaction;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.audit.data.repository.transaction.AuditTransactionRepository;
import com.quavizo.app.core.inner.OnNetWorkListener;

import java.io.File;
import java.util.Map;

public class AuditTransactionViewModel extends AbsViewModel<AuditTransactionRepository> {
    public AuditTransactionViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadTransactionRecord(String transactionId, int index, OnNetWorkListener listener) {
        if (mRepository != null) {
            // Sends transactionId and index to placeGoodsOrder.
            mRepository.placeGoodsOrder(transactionId, index, listener);
        }
    }

    public void auditRealNameCheck(OnNetWorkListener listener) {
        if (mRepository != null) {
            // The check type is hard-coded as "trade"; callers cannot pass another value.
            mRepository.checkRealName("trade", listener);
        }
    }

    public void cancelTransaction(String transactionId) {
        if (mRepository != null) {
            // No listener is passed, so the caller gets no result or error for this call.
            mRepository.cancelPay(transactionId, null);
        }
    }

    public void queryTransactionStatus(String transactionId, OnNetWorkListener listener) {
        if (mRepository != null) {
            // Forwards transactionId to cancelGoodsOrder with the caller's listener.
            mRepository.cancelGoodsOrder(transactionId, listener);
        }
    }

    public void checkTransaction(OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.checkTransaction(listener);
        }
    }

    public void confirmTransaction(String transactionId, OnNetWorkListener listener) {
        if (mRepository != null) {
            // Forwards transactionId to the repository's deleteGoods.
            mRepository.deleteGoods(transactionId, listener);
        }
    }

    public void loadTransactionPage(int index, int status, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getGameIndex(index, status, listener);
        }
    }

    public void deleteTransaction(String goodsId, OnNetWorkListener listener) {
        if (mRepository != null) {
            // Forwards goodsId to getTradeCode.
            mRepository.getTradeCode(goodsId, listener);
        }
    }

    public void updateTransaction(String goodsId, String price, OnNetWorkListener listener) {
        if (mRepository != null) {
            // Both goodsId and price are strings and go to getGoodsInfo; price is not parsed or
            // checked here.
            mRepository.getGoodsInfo(goodsId, price, listener);
        }
    }

    public void getMainData(OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getMainData(listener);
        }
    }

    public void getTransactionGame(OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getTransactionGame(listener);
        }
    }

    public void submitTransactionOrder(Map<String, String> params, OnNetWorkListener listener) {
        if (mRepository != null) {
            // submitTransactionOrder and updateTransactionOrder take the same params map but call
            // getGoodsList and getGoodsListQuiet respectively.
            mRepository.getGoodsList(params, listener);
        }
    }

    public void updateTransactionOrder(Map<String, String> params, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getGoodsListQuiet(params, listener);
        }
    }

    public void loadTransactionDetail(String gameId, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getGameXhList(gameId, listener);
        }
    }

    public void closeTransaction(String orderId, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.offGoods(orderId, listener);
        }
    }

    public void submitTransactionFeedback(Map<String, String> params, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getGameList(params, listener);
        }
    }

    public void uploadTransactionImages(Map<String, String> params, Map<String, File> files, OnNetWorkListener listener) {
        if (mRepository != null) {
            // Text fields and files travel in separate maps to submitWithPics; neither map is
            // checked here.
            mRepository.submitWithPics(params, files, listener);
        }
    }
}
