/* Stand-in for OkGo's AbsCallback (not served by any registry here): only the members this app calls. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/** Callback with empty hooks; subclasses convert the body and handle success. */
public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }

    /** Download progress, on the main thread. */
    public void downloadProgress(Progress progress) {
    }
}
