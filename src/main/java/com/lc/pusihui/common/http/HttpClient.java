package com.lc.pusihui.common.http;

import com.lc.pusihui.common.utils.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

/**
 * The shared client: builds requests for paths under the API base, each under a tag and carrying
 * the stored session token as header "token". The builders return raw request types so that any
 * JsonCallback fits execute(); they differ only in the answer the caller expects.
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();
    private String base;

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /** The API base URL, ending in "/": system property api.base, else the server on this machine. */
    public static String getBaseUrl() {
        return System.getProperty("api.base", "http://127.0.0.1:8080/v2.0/");
    }

    public void init() {
        base = getBaseUrl();
    }

    private <T> PostRequest<T> postRequest(String path, String tag) {
        return OkGo.<T>post(base + path).tag(tag).headers("token", SpUtil.getInstance().getStringValue("token"));
    }

    /** Answer parsed as BaseModel<T>. */
    public PostRequest post(String path, String tag) {
        return postRequest(path, tag);
    }

    /** Answer parsed as BaseModel<Void>. */
    public PostRequest postVoid(String path, String tag) {
        return postRequest(path, tag);
    }

    /** Answer parsed as the bare result type. */
    public PostRequest postResult(String path, String tag) {
        return postRequest(path, tag);
    }

    /** Answer handed on as text. */
    public PostRequest<String> postString(String path, String tag) {
        return postRequest(path, tag);
    }

    public GetRequest get(String path, String tag) {
        return OkGo.get(base + path).tag(tag).headers("token", SpUtil.getInstance().getStringValue("token"));
    }

    public void cancel(String tag) {
        OkGo.getInstance().cancelTag(tag);
    }
}
