/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelpay.PayResp: the answer to a PayReq, handed
 * to the app's wxapi.WXPayEntryActivity when it has one.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    @Override public int getType() {
        return PayReq.TYPE;
    }
}
