/*
 * Plain stand-in for the SwiftPass pay plugin's com.switfpass.pay.activity.PayPlugin: payment is
 * not rebuilt. As the real plugin does, the order goes to WeChat (the WeChat SDK stand-in), which
 * answers as when the user cancels, so the order stays unpaid.
 */
package com.switfpass.pay.activity;

import android.app.Activity;

import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayPlugin {
    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
        WXAPIFactory.createWXAPI(activity, msg.getAppId()).sendReq(new PayReq());
    }
}
