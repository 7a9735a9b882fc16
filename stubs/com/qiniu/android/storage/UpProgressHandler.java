/*
 * Stand-in for the Qiniu upload SDK's com.qiniu.android.storage.UpProgressHandler.
 */
package com.qiniu.android.storage;

public interface UpProgressHandler {
    /** Called on the main thread; percent runs from 0.0 to 1.0. */
    void progress(String key, double percent);
}
