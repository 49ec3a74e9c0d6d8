/* Stand-in for OkGo's Response (not served by any registry here): only the members this app calls. */
package com.lzy.okgo.model;

/** Outcome of a call: the converted body (null on failure). */
public final class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
