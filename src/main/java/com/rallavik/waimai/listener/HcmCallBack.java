/*
 * Base callback for the new API that turns each HTTP response into a JSR_NEW, reading the type of
 * dat by reflection from the subclass's generic argument. convertResponse reads the body, picks
 * the Gson type for dat through isString, isArray and putConvertClass, and parses the whole
 * envelope. onSuccess sends a result whose err is "0" to onHcmSuccess and anything else to
 * onHcmErr, which onError also reaches after the superclass handler. Subclasses implement
 * onHcmSuccess and may override onHcmErr or the three type hooks to change how dat is parsed.
 */
package com.rallavik.waimai.listener;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.rallavik.waimai.R;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.ResUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 新接口（BASE_URL_NEW）的回调基类。返回体 {"err","msg","dat"} 用 Gson 解析为 JSR_NEW&lt;T&gt;，
 * T 是 dat 的类型：匿名子类写的泛型参数，或由 isString / isArray / putConvertClass 指定。
 * err 为 "0" 时回调 onHcmSuccess，否则以及网络错误时回调 onHcmErr。
 */
public abstract class HcmCallBack<T> extends AbsCallback<JSR_NEW<T>> {

    /**
     * Called only when the body parsed and its err equals "0", so the body is non-null here.
     */
    public abstract void onHcmSuccess(Response<JSR_NEW<T>> response);

    /**
     * 默认提示服务器返回的 msg，没有返回体（网络错误）时提示网络错误
     */
    protected void onHcmErr(Response<JSR_NEW<T>> response) {
        // Each check guards the next: onError may pass a response with no body, and a parsed body
        // may carry an empty msg.
        if (response != null && response.body() != null && !TextUtils.isEmpty(response.body().msg)) {
            ToastUtil.show(response.body().msg);
        } else {
            ToastUtil.show(ResUtil.getString(R.string.网络有点小问题));
        }
    }

    /**
     * dat 是否为字符串
     */
    protected boolean isString() {
        return datType() == String.class;
    }

    /**
     * dat 是否为数组（元素类型为 putConvertClass）
     */
    protected boolean isArray() {
        // Only a raw type of List counts; for HcmCallBack<ArrayList<String>> this is false, and
        // putConvertClass still unwraps to String, so dat is parsed as a single String-typed
        // object.
        Type type = datType();
        return type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == List.class;
    }

    /**
     * dat（或数组元素）的类型
     */
    protected Class putConvertClass() {
        Type type = datType();
        if (type instanceof ParameterizedType) {
            // Takes the first type argument, so HcmCallBack<List<String>> yields String and
            // convertResponse parses dat as List<String>.
            type = ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        // An argument that is not a plain class, such as a type variable or the inner List<String>
        // of List<List<String>>, falls back to JSRE_NEW.
        return type instanceof Class ? (Class) type : JSRE_NEW.class;
    }

    //匿名子类写的泛型参数，没写时按 JSRE_NEW
    private Type datType() {
        // Only the runtime class's direct superclass is read, so the argument must be written
        // there, as in new HcmCallBack<Foo>() {}; a class two levels down, or a generic subclass
        // created without {}, gets JSRE_NEW.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return JSRE_NEW.class;
    }

    @Override
    public JSR_NEW<T> convertResponse(okhttp3.Response response) throws Throwable {
        // The body stream can be read only once, so it is read into a string here; a missing body
        // becomes an empty string.
        String body = response.body() == null ? "" : response.body().string();
        Utils.syso(body);
        Type dat;
        if (isString()) {
            dat = String.class;
        } else if (isArray()) {
            dat = TypeToken.getParameterized(List.class, putConvertClass()).getType();
        } else {
            dat = putConvertClass();
        }
        // Gson returns null for an empty string, and onSuccess then routes that null to onHcmErr
        // and its network-error toast.
        return new Gson().fromJson(body, TypeToken.getParameterized(JSR_NEW.class, dat).getType());
    }

    @Override
    public void onSuccess(Response<JSR_NEW<T>> response) {
        JSR_NEW<T> result = response.body();
        // TextUtils.equals accepts a null err, which counts as a failure.
        if (result != null && TextUtils.equals(result.err, "0")) {
            onHcmSuccess(response);
        } else {
            onHcmErr(response);
        }
    }

    @Override
    public void onError(Response<JSR_NEW<T>> response) {
        // The superclass handler runs first, then the shared error path shows the toast.
        super.onError(response);
        onHcmErr(response);
    }
}
