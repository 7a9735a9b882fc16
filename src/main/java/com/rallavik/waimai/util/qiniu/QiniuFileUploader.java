/*
 * Wraps a single Qiniu UploadManager, created along with the uploader, and passes a local path or
 * File, the storage key, the upload token, the completion callback and the options straight to its
 * put call.
 */
package com.rallavik.waimai.util.qiniu;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

public class QiniuFileUploader {
	private UploadManager uploadManager;

	public QiniuFileUploader() {
		uploadManager = new UploadManager();
	}

	public void uploadEasy(String filePath, String key, String toke, UpCompletionHandler upHandler, UploadOptions upOption) {
		uploadManager.put(filePath, key, toke, upHandler, upOption);
	}
	public void uploadEasy(File file, String key, String toke, UpCompletionHandler upHandler, UploadOptions upOption) {
		uploadManager.put(file, key, toke, upHandler, upOption);
	}
}
