/*
 * One-method callback receiving the same four arguments as AdapterView's item click listener.
 */
package com.rallavik.waimai.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * ActionSheetDialog 条目点击回调
 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
