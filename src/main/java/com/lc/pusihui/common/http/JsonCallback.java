package com.lc.pusihui.common.http;

import android.app.Dialog;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the answer with Gson into the type argument of the anonymous subclass and hands it to
 * onSuccess(T). A failure (network, HTTP status, unreadable JSON) is shown as a toast and
 * onSuccess is not called. A non-empty top-level "token" of the answer is stored as the session
 * token. The optional loading dialog is shown at start and dismissed before onFinish.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private Dialog dialog;

    public abstract void onSuccess(T result);

    /** Returning true shows createLoadingDialog()'s dialog while the request runs. */
    public boolean showLoadingDialog() {
        return false;
    }

    public Dialog createLoadingDialog() {
        return null;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (showLoadingDialog()) {
            dialog = createLoadingDialog();
            dialog.show();
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        JsonElement json = JsonParser.parseString(response.body().string());
        if (json.isJsonObject()) {
            JsonElement token = json.getAsJsonObject().get("token");
            if (token != null && token.isJsonPrimitive() && !token.getAsString().isEmpty()) {
                SpUtil.getInstance().setStringValue("token", token.getAsString());
            }
        }
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(json, type);
    }

    @Override
    public void onSuccess(Response<T> response) {
        try {
            onSuccess(response.body());
        } finally {
            dismissDialog();
        }
    }

    @Override
    public void onError(Response<T> response) {
        dismissDialog();
        ToastUtil.show("网络请求失败");
    }

    // Done here rather than in onFinish, which most callers override without calling super.
    private void dismissDialog() {
        if (dialog != null) dialog.dismiss();
    }
}
