package com.lc.pusihuiapp.action;

import androidx.annotation.StyleRes;

import com.lc.pusihuiapp.R;

/**
 * desc   : 动画实现类
 */
public interface AnimAction {

    /** 无动画效果 */
    @StyleRes
    int ANIM_EMPTY = 0;

    /** 使用默认的动画效果 */
    @StyleRes
    int ANIM_DEFAULT = -1;

    /** Toast 动画效果 */
    @StyleRes
    int ANIM_TOAST = android.R.style.Animation_Toast;

    /** iOS 动画效果 */
    @StyleRes
    int ANIM_IOS = R.style.IOSAnimStyle;

    /** 缩放动画效果 */
    @StyleRes
    int ANIM_SCALE = R.style.ScaleAnimStyle;

    /** 顶部弹入dialog动画效果 */
    @StyleRes
    int ANIM_TOP = R.style.TopAnimStyle;

    /** 底部弹入dialog动画效果 */
    @StyleRes
    int ANIM_BOTTOM = R.style.BottomAnimStyle;

    /** 左边弹入dialog动画效果 */
    @StyleRes
    int ANIM_LEFT = R.style.LeftAnimStyle;

    /** 右边弹入dialog动画效果 */
    @StyleRes
    int ANIM_RIGHT = R.style.RightAnimStyle;
}
