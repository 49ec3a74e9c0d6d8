package com.lc.pusihui.common.http;

/**
 * The usual answer envelope: code 0 means success, message is for the user, data is the payload.
 */
public class BaseModel<T> {
    public int code;
    public String message;
    public T data;
}
