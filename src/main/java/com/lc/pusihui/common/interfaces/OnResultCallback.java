/*
 * Single-method callback that reports a yes-or-no outcome as a boolean.
 */
package com.lc.pusihui.common.interfaces;

public interface OnResultCallback {
    void onResult(boolean result);
}
