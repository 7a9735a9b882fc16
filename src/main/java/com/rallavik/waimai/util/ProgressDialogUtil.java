/*
 * Keeps at most one loading dialog in a static field. Each show first dismisses the previous
 * dialog and then creates a new one. dismiss always clears the field, so a later show starts
 * fresh.
 */
package com.rallavik.waimai.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.rallavik.waimai.R;

/**
 * 全局只有一个加载对话框，显示新的之前先关闭旧的
 */
public class ProgressDialogUtil {
    private static ProgressDialog dialog;

    public static void showProgressDialog(Context context) {
        showProgressDialog(context, false);
    }

    /**
     * @param cancelable 是否可以按返回键取消
     */
    public static void showProgressDialog(Context context, boolean cancelable) {
        dismiss();
        // A finishing Activity cannot host a new window, so nothing is shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            dialog = new ProgressDialog(context);
            dialog.setMessage(context.getString(R.string.正在加载));
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // If show() throws, the field is cleared so that dismiss has nothing stale to close.
            dialog = null;
        }
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                // 所在页面已销毁
                e.printStackTrace();
            }
            // The field is cleared even when dismiss() threw, so a dialog is never closed twice.
            dialog = null;
        }
    }
}
