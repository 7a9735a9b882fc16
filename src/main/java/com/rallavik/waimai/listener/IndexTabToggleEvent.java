/*
 * Carries the index of the main screen tab to switch to.
 */
package com.rallavik.waimai.listener;

/**
 * 切换主界面标签
 */
public class IndexTabToggleEvent {
    public int position;

    public IndexTabToggleEvent(int position) {
        this.position = position;
    }
}
