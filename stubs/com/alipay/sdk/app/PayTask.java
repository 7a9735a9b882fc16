/*
 * Plain stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask: payment is not rebuilt, so every
 * payment ends unpaid, as when the user cancels in Alipay (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** The result string of a payment the user cancelled. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
