/*
 * Dialog that shows the dialog_choice_dialog layout with a theme chosen by the caller, and stores
 * the context and a selection listener passed in.
 */
package com.rallavik.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.rallavik.waimai.R;

public class ChoiceTypeDialog extends Dialog {
    Context context;
    OnChoiceTypeDialogListener choiceTypeDialogListener;

    /**
     * The theme comes from the caller here instead of R.style.DialogTheme.
     */
    public ChoiceTypeDialog(Context context, int theme, OnChoiceTypeDialogListener choiceTypeDialogListener) {
        super(context, theme);
        this.context = context;
        this.choiceTypeDialogListener = choiceTypeDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice_dialog);
    }

    public interface OnChoiceTypeDialogListener {
        void selecteType(String str, int id);
    }
}
