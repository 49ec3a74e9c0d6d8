/* Stand-in for OkGo's StringCallback (not served by any registry here): only the members this app calls. */
package com.lzy.okgo.callback;

/** Hands the body on as text. */
public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
