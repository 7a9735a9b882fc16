/*
 * Plain dialog that shows the dialog_yinmaodou layout and closes when either of two views in it is
 * tapped.
 */
package com.rallavik.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.rallavik.waimai.R;
import com.rallavik.waimai.util.Utils;

public class YinMaoDouDialog extends Dialog {
    private Context context;


    public YinMaoDouDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yinmaodou);
        // The width is 60 less than Utils.getScreenW for the context, and -2 is WRAP_CONTENT, so
        // the height fits the content.
        getWindow().setLayout(Utils.getScreenW(context) - 60, -2);
        // Both hcm_tmp and hcm_tmp1 only dismiss, so the dialog reports no choice back to its
        // caller.
        this.findViewById(R.id.hcm_tmp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        this.findViewById(R.id.hcm_tmp1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });


    }
}
