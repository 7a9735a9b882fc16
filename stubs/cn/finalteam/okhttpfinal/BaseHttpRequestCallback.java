/*
 * Stand-in for OkHttpFinal 2's cn.finalteam.okhttpfinal.BaseHttpRequestCallback<T>: the reply body
 * is handed to onSuccess as T, read from the subclass's type argument: the text itself for String,
 * else parsed from JSON with Gson, as the app's own models are. All methods run on the main thread.
 */
package cn.finalteam.okhttpfinal;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Headers;
import okhttp3.Response;

public class BaseHttpRequestCallback<T> {

    public void onStart() {
    }

    /** Called with every reply received, before onSuccess or onFailure. */
    public void onResponse(Response httpResponse, String response, Headers headers) {
    }

    protected void onSuccess(T t) {
    }

    /** errorCode is the HTTP status, or HttpRequest's own code when no usable reply came. */
    public void onFailure(int errorCode, String msg) {
    }

    public void onFinish() {
    }

    /** The body as T; null when it holds nothing. Runs on okhttp's thread. */
    Object parse(String text) {
        Type type = String.class;
        Class<?> c = getClass();
        while (c != BaseHttpRequestCallback.class && c.getSuperclass() != BaseHttpRequestCallback.class) {
            c = c.getSuperclass();
        }
        if (c.getGenericSuperclass() instanceof ParameterizedType) {
            type = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        }
        if (type == String.class || !(type instanceof Class || type instanceof ParameterizedType)) return text;
        return new Gson().fromJson(text, type);
    }

    @SuppressWarnings("unchecked")
    void deliverSuccess(Object result) {
        onSuccess((T) result);
    }
}
