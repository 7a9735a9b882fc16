/*
 * Plain holder with no constructor; both fields stay null until the sender fills them.
 */
package com.rallavik.waimai.listener;

/**
 * 权限检查结果。pTag 是请求权限的页面类名，checkResult 依次对应请求的权限
 */
public class PermissionsEvnet {
    public String pTag;
    public boolean[] checkResult;
}
