/*
 * Stand-in for OkGo 3's com.lzy.okgo.callback.AbsCallback<T>: the callback a request reports to.
 * convertResponse runs on okhttp's thread and turns the raw reply into T; the on* methods run on
 * the main thread, onStart first, then onSuccess or onError, then onFinish.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.OkLogger;

public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    /** Never called here: this stand-in keeps no cache. */
    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
        OkLogger.e(String.valueOf(response.getException()));
    }

    public void onFinish() {
    }
}
