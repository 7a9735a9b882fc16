/*
 * Stand-in for the Qiniu upload SDK's com.qiniu.android.storage.UploadOptions.
 */
package com.qiniu.android.storage;

import java.util.Map;

public class UploadOptions {
    /** Custom variables; only keys starting with "x:" and non-empty values are sent. */
    final Map<String, String> params;
    final String mimeType;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.params = params;
        this.mimeType = mimeType;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
