/*
 * Stand-in for the Qiniu upload SDK's com.qiniu.android.http.ResponseInfo: the outcome of one upload.
 */
package com.qiniu.android.http;

public class ResponseInfo {
    /** statusCode when no reply came. */
    public static final int NetworkError = -1;
    /** statusCode when the upload was cancelled through UpCancellationSignal. */
    public static final int Cancelled = -2;
    /** statusCode when the upload could not start (no file, or no upload url set). */
    public static final int InvalidArgument = -4;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", error:" + error + "}";
    }
}
