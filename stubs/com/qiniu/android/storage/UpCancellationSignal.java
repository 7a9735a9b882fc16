/*
 * Stand-in for the Qiniu upload SDK's com.qiniu.android.storage.UpCancellationSignal.
 */
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    /** Polled while the file is sent; true stops the upload. */
    boolean isCancelled();
}
