/* Stand-in for OkGo's Response (not served by any registry here): only the members this app calls. */
package com.lzy.okgo.model;

/** Outcome of a call: the converted body, or the failure. */
public final class Response<T> {
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
