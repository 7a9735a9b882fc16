/*
 * Adds one file to the media store. The constructor opens the scanner connection; once it is
 * connected, the file's absolute path is scanned. On completion the connection is closed before
 * the listener is told.
 */
package com.rallavik.waimai.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * 扫描单个文件，使保存的图片出现在相册中，扫描完成后回调
 */
public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private MediaScannerConnection connection;
    private File file;
    private ScanListener listener;

    public interface ScanListener {
        void onScanFinish();
    }

    public SingleMediaScanner(Context context, File file, ScanListener listener) {
        this.file = file;
        this.listener = listener;
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type leaves the scanner to infer the type from the file.
        connection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
        // The listener is optional; without it the scan still runs and disconnects.
        if (listener != null) {
            listener.onScanFinish();
        }
    }
}
