/*
 * Lets the user pick a value on a seek bar and hands it to the listener as a string on confirm.
 * The last released position is kept in Hawk under the key "TipDialog" and restored whenever a
 * TipDialog is created, so the choice carries over between dialogs.
 */
package com.rallavik.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.rallavik.waimai.R;
import com.xw.repo.BubbleSeekBar;

public class TipDialog extends Dialog {
    Context context;
    OnTipDialogListener tipDialogListener;
    @BindView(R.id.tip_cancle_tv)
    TextView mCancleTv;
    @BindView(R.id.tip_sure_tv)
    TextView mSureTv;
    @BindView(R.id.tip_seekbar)
    BubbleSeekBar tipSeekbar;
    private int value = 0;

    public TipDialog(Context context, OnTipDialogListener tipDialogListener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.tipDialogListener = tipDialogListener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        // Must follow setContentView, because the binder looks the views up in the layout just
        // set.
        ButterKnife.bind(this);
        value = Hawk.get("TipDialog", 0);
        // A stored 0, or no stored value, leaves the seek bar at its layout default.
        if (value != 0) {
            tipSeekbar.setProgress(value);
        }
        tipSeekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void getProgressOnActionUp(int progress) {
                // Saved only when the finger lifts, not on every change while dragging.
                Hawk.put("TipDialog", progress);
            }
        });
    }

    @OnClick({R.id.tip_cancle_tv, R.id.tip_sure_tv})
    public void onClick(View view) {
        // Cancel closes without calling the listener. Confirm sends the progress as text, so 25
        // becomes "25", then closes.
        switch (view.getId()) {
            case R.id.tip_cancle_tv:
                this.dismiss();
                break;
            case R.id.tip_sure_tv:
                tipDialogListener.tip(tipSeekbar.getProgress() + "");
                this.dismiss();
                break;
        }
    }


    public interface OnTipDialogListener {
        void tip(String value);
    }


}
