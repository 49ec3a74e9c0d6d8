/*
 * Callback that receives a clicked item's data together with its position.
 */
package com.lc.pusihui.common.interfaces;

public interface OnItemClickListener<T> {
    void onItemClick(T data, int position);
}
