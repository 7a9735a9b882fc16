/*
 * Stand-in for OkHttpFinal 2's cn.finalteam.okhttpfinal.StringHttpRequestCallback: hands on the
 * reply body as text.
 */
package cn.finalteam.okhttpfinal;

public class StringHttpRequestCallback extends BaseHttpRequestCallback<String> {
}
