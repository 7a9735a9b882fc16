/*
 * Short and long toasts. The overloads without a Context use BaseApplication.context, so they work
 * only after that field is set.
 */
package com.rallavik.waimai.util;

import android.content.Context;
import android.widget.Toast;

import com.rallavik.waimai.widget.BaseApplication;

/**
 * Toast 提示，不传 Context 时使用 Application
 */
public class ToastUtil {

    public static void show(CharSequence msg) {
        show(BaseApplication.context, msg);
    }

    public static void show(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        // Toast.makeText looks up resId as a string resource.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence msg) {
        Toast.makeText(BaseApplication.context, msg, Toast.LENGTH_LONG).show();
    }
}
