/*
 * Static resource lookups through the application context held in BaseApplication.context, so
 * callers need no Context. They work only once that field is set.
 */
package com.rallavik.waimai.util;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.rallavik.waimai.widget.BaseApplication;

/**
 * 通过 Application 读取资源
 */
public class ResUtil {

    public static String getString(int resId) {
        return BaseApplication.context.getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.context, resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(BaseApplication.context, resId);
    }
}
