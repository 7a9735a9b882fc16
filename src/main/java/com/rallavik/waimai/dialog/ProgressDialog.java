/*
 * Shows a progress bar with a text line that callers update while the dialog is open. The bar and
 * text view are found only in onCreate, so the setters work only after the dialog has been shown.
 * Values given to the three-argument constructor are applied in onCreate.
 */
package com.rallavik.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallavik.waimai.R;

public class ProgressDialog extends Dialog {
    Context context;
    private ProgressBar progressBar;
    private TextView textView;
    private int progressMax;
    private String content;
    private View.OnClickListener event;

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Sets the text view's text, which exists only after onCreate has run.
     */
    public void setContext(String content) {
        textView.setText(content);
    }

    public void setProgressMax(int progressMax) {
        progressBar.setMax(progressMax);
    }

    public void addProgress(int progress) {
        // Adds to the current value, so at 30, addProgress(20) gives 50; ProgressBar keeps the
        // result between 0 and max.
        progressBar.setProgress(progressBar.getProgress() + progress);
    }

    /**
     * Leaves progressMax at 0, so onCreate sets a max of 0 until setProgressMax is called.
     */
    public ProgressDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    public ProgressDialog(Context context, int progressMax, String content) {
        super(context, R.style.DialogTheme);
        this.content = content;
        this.progressMax = progressMax;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        textView = (TextView) findViewById(R.id.progressBarText);
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
        }
        progressBar.setMax(progressMax);

    }
}
