/*
 * Carries one class name string, chosen when the event is constructed.
 */
package com.rallavik.waimai.listener;

/**
 * 通知页面刷新数据，className 为要刷新页面的类名
 */
public class RefreshDataEvent {
    public String className;

    public RefreshDataEvent(String className) {
        this.className = className;
    }
}
