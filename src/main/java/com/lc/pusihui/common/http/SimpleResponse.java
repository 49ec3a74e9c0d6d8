/*
 * Holds a numeric code and message, and toLzyResponse copies both into a new raw-typed BaseModel
 * without setting anything else on it.
 */
package com.lc.pusihui.common.http;

import java.io.Serializable;

public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;

    public int code;
    public String message;

    public BaseModel toLzyResponse() {
        BaseModel lzyResponse = new BaseModel<>();
        lzyResponse.code = code;
        lzyResponse.message = message;

        return lzyResponse;
    }
}
