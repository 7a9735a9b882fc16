/*
 * Shows a themed dialog with two text lines and a view that closes it. The caller passes both
 * texts to the constructor, and onCreate puts them into the layout; a null or empty value leaves
 * the layout's own text in place.
 */
package com.rallavik.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.util.Utils;

public class QianDaoDialog extends Dialog{
    private TextView mTvGet;//获得
    private TextView mTvTips;//提示
    private String getText;
    private String tipsText;
    private Context context;

    public QianDaoDialog(Context context, String getText, String tipsText) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.getText = getText;
        this.tipsText = tipsText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qiandao);
        // This runs after setContentView so it applies to the inflated window. The width is
        // Utils.getScreenW less 60, and the height follows the content.
        getWindow().setLayout(Utils.getScreenW(context) - 60, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTvGet=(TextView)findViewById(R.id.hcm_dialog_qiandao_get);
        mTvTips=(TextView)findViewById(R.id.hcm_dialog_qiandao_tips);
        if (!TextUtils.isEmpty(this.getText))
        {
            mTvGet.setText(getText);
        }
        if (!TextUtils.isEmpty(this.tipsText))
        {
            mTvTips.setText(tipsText);
        }
        // A tap on this view only dismisses the dialog.
        findViewById(R.id.hcm_tmp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
