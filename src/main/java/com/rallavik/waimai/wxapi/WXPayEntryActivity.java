/*
 * Receives the payment result WeChat sends back when the payment flow returns to the app, posts it
 * on the default EventBus as a success flag, and closes without showing anything.
 */
package com.rallavik.waimai.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.rallavik.waimai.listener.WxPayEvent;

import de.greenrobot.event.EventBus;

/**
 * 微信支付结果页：微信支付完成后由微信打开，把结果作为 WxPayEvent 发给支付页面（Av_Pay.WxPayHandler）
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the incoming intent and calls back onReq or onResp on this handler.
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK counts as success; a cancel or any other error code is posted as false.
        EventBus.getDefault().post(new WxPayEvent(resp.errCode == BaseResp.ErrCode.ERR_OK));
    }
}
