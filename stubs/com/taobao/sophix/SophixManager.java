/*
 * Plain stand-in for Aliyun Sophix hot-fix's com.taobao.sophix.SophixManager: no patches are
 * loaded; killProcessSafely ends the process as the real one does.
 */
package com.taobao.sophix;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void killProcessSafely() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
