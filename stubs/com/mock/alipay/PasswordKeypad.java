// Stand-in for the copied "mock alipay" password keypad module (com.mock.alipay.PasswordKeypad), published
// on no registry: a support DialogFragment with the content line, six dots and a 0-9 keypad. The
// sixth digit hands the password to Callback.onInputCompleted and waits; setPasswordState(true)
// shows the success text and calls onPasswordCorrectly, setPasswordState(false, msg) shows msg and
// clears the entry for another try. Cancelling the dialog (its cancel text, back) calls onCancel.
package com.mock.alipay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PasswordKeypad extends DialogFragment {
    private static final int LENGTH = 6;

    private Callback mCallback;
    private String mContent = "";
    private String mOkStr = "";
    private final StringBuilder mPassword = new StringBuilder();
    private boolean mWaiting;
    private TextView mContentView;
    private TextView mDots;
    private TextView mState;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setTheContent(String content) {
        mContent = content;
        if (mContentView != null) mContentView.setText(content);
    }

    /** Text shown when the password is accepted. */
    public void setTheOkStr(String okStr) {
        mOkStr = okStr;
    }

    public void setPasswordState(boolean correct) {
        setPasswordState(correct, null);
    }

    public void setPasswordState(boolean correct, String msg) {
        mWaiting = false;
        if (correct) {
            if (mState != null) mState.setText(mOkStr);
            if (mCallback != null) mCallback.onPasswordCorrectly();
        } else {
            mPassword.setLength(0);
            if (mState != null) mState.setText(msg);
            showDots();
        }
    }

    private void showDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) dots.append(i < mPassword.length() ? " ● " : " ○ ");
        mDots.setText(dots);
    }

    private void press(String key) {
        if (mWaiting) return;
        if (key == null) {
            if (mPassword.length() > 0) mPassword.setLength(mPassword.length() - 1);
        } else if (mPassword.length() < LENGTH) {
            mPassword.append(key);
        }
        showDots();
        if (mPassword.length() == LENGTH) {
            mWaiting = true;
            mState.setText("验证中...");
            if (mCallback != null) mCallback.onInputCompleted(mPassword.toString());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mPassword.setLength(0);
        mWaiting = false;
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView close = new TextView(getActivity());
        close.setText("取消");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });
        root.addView(close);
        TextView title = new TextView(getActivity());
        title.setText("请输入支付密码");
        root.addView(title);
        mContentView = new TextView(getActivity());
        mContentView.setText(mContent);
        root.addView(mContentView);
        mDots = new TextView(getActivity());
        root.addView(mDots);
        mState = new TextView(getActivity());
        root.addView(mState);
        TextView forget = new TextView(getActivity());
        forget.setText("忘记密码?");
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) mCallback.onForgetPassword();
            }
        });
        root.addView(forget);
        GridLayout keys = new GridLayout(getActivity());
        keys.setColumnCount(3);
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        for (final String label : labels) {
            Button key = new Button(getActivity());
            key.setText(label);
            key.setEnabled(!label.isEmpty());
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    press("删除".equals(label) ? null : label);
                }
            });
            keys.addView(key);
        }
        root.addView(keys);
        showDots();
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mCallback != null) mCallback.onCancel();
    }
}
