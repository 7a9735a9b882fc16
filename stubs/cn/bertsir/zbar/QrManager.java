// Stand-in for the bertsir ZBar scanner library (cn.bertsir.zbar), whose scan screen needs a camera and
// native zbar. There is no camera here: startScan() keeps the callback and opens nothing, so no code is
// ever scanned and the callback is not called.
package cn.bertsir.zbar;

import android.app.Activity;

public class QrManager {
    private static final QrManager INSTANCE = new QrManager();
    private QrConfig options;
    private OnScanResultCallback resultCallback;

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig options) {
        this.options = options;
        return this;
    }

    public void startScan(Activity activity, OnScanResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public interface OnScanResultCallback {
        void onScanSuccess(String result);
    }
}
