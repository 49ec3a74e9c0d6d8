package com.lc.pusihui.common.http;

/**
 * Code and message of an answer whose payload the subclass declares itself.
 */
public class BaseDataResult {
    public int code;
    public String message;
}
