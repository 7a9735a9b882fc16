package com.rallavik.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rallavik.waimai.R;

/**
 * The notice shown on entering the cancel-order screen: an order that may be on its way is
 * cancelled by agreement with the shop. Either button closes it.
 */
public class MsgDialog extends Dialog {

    public MsgDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout as HcmMsgDialog: hcm_tmp1 title, hcm_tmp2 text, hcm_tmp and hcm_tmp3
        // buttons.
        setContentView(R.layout.dialog_hcm_msg);
        ((TextView) findViewById(R.id.hcm_tmp1)).setText("温馨提示");
        ((TextView) findViewById(R.id.hcm_tmp2)).setText("订单可能在配送中，取消订单请先联系商家协商");
        TextView okTv = (TextView) findViewById(R.id.hcm_tmp);
        okTv.setText("我知道了");
        View.OnClickListener dismissEvent = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        okTv.setOnClickListener(dismissEvent);
        findViewById(R.id.hcm_tmp3).setOnClickListener(dismissEvent);
    }
}
