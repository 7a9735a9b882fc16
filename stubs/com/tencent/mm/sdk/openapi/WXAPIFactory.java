/*
 * Plain stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory: WeChat (sign-in,
 * payment) is not rebuilt. sendReq answers as when the user cancels in WeChat: it starts the app's
 * own entry screen (<package>.wxapi.WXEntryActivity, or .wxapi.WXPayEntryActivity for a payment),
 * as WeChat does, with an answer whose errCode is ERR_USER_CANCEL; handleIntent hands that answer
 * to the screen's handler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String EXTRA_TYPE = "wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "wxapi_err_code";
    private static final String EXTRA_STATE = "wxapi_state";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override public boolean registerApp(String id) {
                return true;
            }

            @Override public boolean sendReq(BaseReq req) {
                String pkg = context.getPackageName();
                String entry = req.getType() == PayReq.TYPE ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
                Intent intent = new Intent().setClassName(pkg, pkg + entry)
                        .putExtra(EXTRA_TYPE, req.getType())
                        .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (req instanceof SendAuth.Req) intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
                if (context.getPackageManager().resolveActivity(intent, 0) == null) return false;
                context.startActivity(intent);
                return true;
            }

            @Override public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) return false;
                BaseResp resp;
                if (intent.getIntExtra(EXTRA_TYPE, 0) == PayReq.TYPE) {
                    resp = new PayResp();
                } else {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.state = intent.getStringExtra(EXTRA_STATE);
                    resp = auth;
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
