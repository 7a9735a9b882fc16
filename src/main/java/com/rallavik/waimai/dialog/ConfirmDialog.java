/*
 * Builds a confirm dialog whose title, message and up to two buttons are set by chained setters
 * before it is shown. onCreate applies them. The setters only record values and flags, and
 * onCreate reads them once. It hides the title or message area when that text is null or empty,
 * and hides each button that was never set. Each button runs its listener, if any, and then always
 * dismisses the dialog.
 */
package com.rallavik.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.util.Utils;

/**
 * 描述：确认 弹出窗口
 */
public class ConfirmDialog extends Dialog {
    private LinearLayout msgLayout;
    private LinearLayout titleLayout;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private TextView title;
    private TextView message;
    private TextView positive;
    private TextView negative;
    private CharSequence titleStr;
    private CharSequence msgStr;
    private CharSequence positiveStr;
    private CharSequence negativeStr;
    /**
     * Set only by setPositiveButton; while false, onCreate hides the positive button and the
     * divider.
     */
    private boolean bYes;
    private boolean bNo;
    private View line;
    /**
     * Hides the negative button alone, leaving the divider shown if bNo is true.
     */
    private boolean hideNegativeButton = false;
    private boolean canNotCancel4TouchOther = false;
    private Context context;

    public ConfirmDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        // Width is the screen width from Utils less 60; height wraps the content.
        getWindow().setLayout(Utils.getScreenW(context) - 60, LinearLayout.LayoutParams.WRAP_CONTENT);

        titleLayout = (LinearLayout) this.findViewById(R.id.titleLayout);
        msgLayout = (LinearLayout) this.findViewById(R.id.msgLayout);
        title = (TextView) this.findViewById(R.id.title);
        if (titleStr != null && !Utils.isEmpty(titleStr.toString()))
            title.setText(titleStr);
        else
            titleLayout.setVisibility(View.GONE);
        message = (TextView) this.findViewById(R.id.message);
        if (msgStr != null && !Utils.isEmpty(msgStr.toString()))
            message.setText(msgStr);
        else
            msgLayout.setVisibility(View.GONE);
        line = this.findViewById(R.id.line);
        negative = (TextView) this.findViewById(R.id.negative);
        // A null label becomes empty text.
        negative.setText(negativeStr == null ? "" : negativeStr);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null)
                    negativeListener.onClick(v);
                // Dismisses even with no listener, so every tap on a button closes the dialog.
                dismiss();
            }
        });
        positive = (TextView) this.findViewById(R.id.positive);
        positive.setText(positiveStr == null ? "" : positiveStr);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null)
                    positiveListener.onClick(v);
                dismiss();
            }
        });
        // Either button missing hides the divider, so it shows only when both buttons were set.
        if (bYes == false) {
            positive.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        if (bNo == false) {
            negative.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        if (canNotCancel4TouchOther) {
            // With cancelable false, the back key and outside taps do not close the dialog, only a
            // button does.
            this.setCancelable(false);
        }
        if (hideNegativeButton) {
            negative.setVisibility(View.GONE);
        }
    }

    /**
     * Values set after the dialog was first created are not applied, since only onCreate reads
     * them.
     */
    public ConfirmDialog setCaption(CharSequence str) {
        titleStr = str;
        return this;
    }

    public ConfirmDialog setMessage(CharSequence str) {
        msgStr = str;
        return this;
    }

    public ConfirmDialog setPositiveButton(CharSequence str, View.OnClickListener onClickListener) {
        bYes = true;
        positiveStr = str;
        positiveListener = onClickListener;
        return this;
    }

    public ConfirmDialog hideNegativeButton() {
        hideNegativeButton = true;
        return this;
    }

    public ConfirmDialog canNotCancel4TouchOther() {
        canNotCancel4TouchOther = true;
        return this;
    }


    public ConfirmDialog setNegativeButton(CharSequence str, View.OnClickListener onClickListener) {
        bNo = true;
        negativeStr = str;
        negativeListener = onClickListener;
        return this;
    }
}
