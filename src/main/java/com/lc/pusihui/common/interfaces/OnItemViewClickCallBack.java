package com.lc.pusihui.common.interfaces;

/**
 * 这个回调方法可以当成路由使用
 */
public interface OnItemViewClickCallBack {
    /**
     * @param type     规定一个类型
     * @param position position
     * @param o        可能传递进来的实体对象 可能为空
     */
    void onItemViewClickCallBack(int type, String position, Object o);

}
