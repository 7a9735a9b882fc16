/*
 * Shows a message dialog with an optional title, body text and main button, plus a second view
 * that only closes it. Values come from the five-argument constructor and are applied in onCreate.
 * Empty values leave the layout's own text in place.
 */
package com.rallavik.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallavik.waimai.R;

public class HcmMsgDialog extends Dialog {
    Context context;
    private String title, content, btnStr;
    private View.OnClickListener event;

    /**
     * Leaves title, content, button text and listener null, so the dialog shows the layout's
     * defaults.
     */
    public HcmMsgDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    public HcmMsgDialog(Context context, String title, String content, String btnStr, View.OnClickListener event) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.title = title;
        this.content = content;
        this.btnStr = btnStr;
        this.event = event;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hcm_msg);
        TextView btn = (TextView) findViewById(R.id.hcm_tmp);
        // The main button gets only the caller's listener, so it closes the dialog only if that
        // listener does. When event is null, no listener is set on it here.
        if (event != null){
            btn.setOnClickListener(event);
        }
        if (!TextUtils.isEmpty(btnStr)) {
            btn.setText(btnStr);
        }
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = (TextView) findViewById(R.id.hcm_tmp1);
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            TextView contents = (TextView) findViewById(R.id.hcm_tmp2);
            contents.setText(content);
        }

        // Always dismisses, whatever was passed to the constructor.
        TextView btnCancel = (TextView) findViewById(R.id.hcm_tmp3);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
