/*
 * Asks for a phone number in a titled text field and hands it to a PositiveClickListener on
 * confirm. The constructor stores the title and hint, and onCreate binds the views and shows them,
 * falling back to "填写数据" for either one when it is empty. onClick checks the trimmed input and,
 * when it passes, clears the field, calls the listener and closes the dialog; cancel only closes
 * it.
 */
package com.rallavik.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.CancelOrderTipAdapter;
import com.rallavik.waimai.util.Utils;

public class SubmitDialog extends Dialog implements View.OnClickListener {
    public SubmitDialog(Context context, String title, String edithint) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.title = title;
        this.edithint = edithint;
    }

    Context context;
    @BindView(R.id.input_reason)
    EditText inputReason;
    @BindView(R.id.hcm_diglog_title)
    TextView tv_title;
    CancelOrderTipAdapter cancelAdapter;
    String reason;
    String title;
    String edithint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_submitedit);
        ButterKnife.bind(this);
        tv_title.setText(TextUtils.isEmpty(title) ? "填写数据" : title);
        inputReason.setHint(TextUtils.isEmpty(edithint) ? "填写数据" : edithint);
    }

    PositiveClickListener l;

    public void setPositiveListener(PositiveClickListener l) {
        this.l = l;
    }

    /**
     * 正确按钮的接口
     */
    public interface PositiveClickListener {
        void onClick(String reason);
    }

    @Override
    @OnClick({R.id.ok, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                // A non-empty input replaces reason, but an empty one leaves it unchanged, so a
                // number accepted on an earlier confirm is used again.
                String subReason = inputReason.getText().toString().trim();
                if (!TextUtils.isEmpty(subReason)) {
                    reason = subReason;
                }

                if (TextUtils.isEmpty(reason)) {
                    Toast.makeText(context, "不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Utils.isMobileNumber decides which format is accepted. A failing value shows a
                // toast and keeps the dialog open.
                if (!Utils.isMobileNumber(reason)) {
                    Toast.makeText(context, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (l != null) {
                    inputReason.setText(null);
                    l.onClick(reason);
                }
            // This is reached by cancel and, since there is no break above, by a confirm that
            // passed both checks, even when no listener is set.
            default:
                dismiss();
                break;
        }
    }

}
