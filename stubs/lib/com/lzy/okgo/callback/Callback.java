/* Stand-in for OkGo's Callback (not served by any registry here): only the members this app calls. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Request lifecycle: onStart, then convertResponse on a background thread, then onSuccess or
 * onError and always onFinish on the main thread.
 */
public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
