/*
 * Lets an implementer read resources by id through the Context that getContext() returns. Every
 * default method fetches that context on each call and forwards to Context, Resources or
 * ContextCompat, so getContext() must be non-null whenever one of them runs.
 */
package com.lc.pusihuiapp.action;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * desc   : 获取资源实现类
 */
public interface ResourcesAction {

    Context getContext();

    default Resources getResources() {
        return getContext().getResources();
    }

    @NonNull
    default String getString(@StringRes int id) {
        return getContext().getString(id);
    }

    @NonNull
    default String getString(@StringRes int id, Object... formatArgs) {
        // formatArgs fill the format placeholders in the string resource, in the same way as
        // String.format.
        return getResources().getString(id, formatArgs);
    }

    @Nullable
    default Drawable getDrawable(@DrawableRes int id) {
        // ContextCompat gives one call that works across API levels, and it may return null when
        // no drawable can be loaded.
        return ContextCompat.getDrawable(getContext(), id);
    }

    @ColorInt
    default int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    @Nullable
    default <S> S getSystemService(@NonNull Class<S> serviceClass) {
        // Looks the service up by class rather than by name, and returns null when it is
        // unavailable.
        return ContextCompat.getSystemService(getContext(), serviceClass);
    }
}
