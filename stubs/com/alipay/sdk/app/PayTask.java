/*
 * Stands in for the Alipay SDK's PayTask (com.alipay.sdk.app), the outside billing service the app
 * pays its orders through. Nothing is ever paid here: every payment answers "not paid" (result
 * status 6001, the payer left without paying), unless a test's own call to setPayer put a payer in
 * place, which is handed the order string and answers the status (and may tell the stand-in
 * server that the order was paid, as the real service would).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PayTask {
    public static final String STATUS_PAID = "9000";
    public static final String STATUS_NOT_PAID = "6001";

    private static Function<String, String> payer;

    public PayTask(Activity activity) {
    }

    /** For tests only: who answers the payments from now on (null: nobody pays). */
    public static synchronized void setPayer(Function<String, String> testPayer) {
        payer = testPayer;
    }

    private static synchronized String answer(String orderInfo) {
        return payer == null ? STATUS_NOT_PAID : payer.apply(orderInfo);
    }

    /** Version 2: the result as a map with resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = answer(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", STATUS_PAID.equals(status) ? orderInfo : "");
        result.put("memo", STATUS_PAID.equals(status) ? "" : "未支付");
        return result;
    }

    /** Version 1: the same result as one string "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> r = payV2(orderInfo, isShowPayLoading);
        return "resultStatus={" + r.get("resultStatus") + "};memo={" + r.get("memo") + "};result={" + r.get("result") + "}";
    }
}
