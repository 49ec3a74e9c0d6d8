/*
 * Gives any implementer typed, null-tolerant reads from the Bundle that getBundle() returns. Each
 * getter fetches the bundle again on every call. When the bundle is null, the primitive getters
 * return their default and the object getters return null; otherwise the call goes to the matching
 * Bundle getter. The one-argument primitive getters pass 0 or false to their two-argument form.
 */
package com.lc.pusihuiapp.action;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * desc   : Bundle 意图实现类
 */
public interface BundleAction {

    /**
     * The one abstract member. Every default method calls it once per read, so it may return null,
     * or a different bundle from one call to the next.
     */
    Bundle getBundle();

    // getArguments().getInt()
    default int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * Falls back to defaultValue in two cases: when there is no bundle at all, and when the bundle
     * lacks the key.
     */
    default int getInt(String key, int defaultValue) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return defaultValue;
        } else {
            return bundle.getInt(key, defaultValue);
        }
    }

    // getArguments().getLong()
    default long getLong(String key) {
        return getLong(key, 0);
    }

    /**
     * The default is declared as int and widened to long, so getLong("id", 5) returns 5L when the
     * key is absent.
     */
    default long getLong(String key, int defaultValue) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return defaultValue;
        } else {
            return bundle.getLong(key, defaultValue);
        }
    }

    // getArguments().getFloat()
    default float getFloat(String key) {
        return getFloat(key, 0);
    }

    /**
     * The int default is widened to float here, so getFloat(key) with no default yields 0.0f on a
     * miss.
     */
    default float getFloat(String key, int defaultValue) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return defaultValue;
        } else {
            return bundle.getFloat(key, defaultValue);
        }
    }

    // getArguments().getDouble()
    default double getDouble(String key) {
        return getDouble(key, 0);
    }

    /**
     * As with getFloat, the int default is widened, here to double.
     */
    default double getDouble(String key, int defaultValue) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return defaultValue;
        } else {
            return bundle.getDouble(key, defaultValue);
        }
    }

    // getArguments().getBoolean()
    default boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    default boolean getBoolean(String key, boolean defaultValue) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return defaultValue;
        } else {
            return bundle.getBoolean(key, defaultValue);
        }
    }

    // getArguments().getString()
    @Nullable
    default String getString(String key) {
        // There is no overload that takes a default. An absent key or a missing bundle both yield
        // null.
        Bundle bundle = getBundle();
        if (bundle == null) {
            return null;
        } else {
            return bundle.getString(key);
        }
    }

    // getArguments().getParcelable()
    @Nullable
    default <P extends Parcelable> P getParcelable(String key) {
        Bundle bundle =  getBundle();
        if (bundle == null) {
            return null;
        } else {
            // P is inferred from the call site, so the caller picks the Parcelable type it
            // expects.
            return bundle.getParcelable(key);
        }
    }

    // getArguments().getSerializable()
    @Nullable
    @SuppressWarnings("unchecked")
    default <S extends Serializable> S getSerializable(String key) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return null;
        } else {
            // This unchecked cast is erased at compile time. A stored value of another
            // Serializable type is not rejected here; it fails with ClassCastException where the
            // caller assigns the result.
            return (S) bundle.getSerializable(key);
        }
    }

    // getArguments().getStringArrayList()
    @Nullable
    default ArrayList<String> getStringArrayList(String key) {
        Bundle bundle =  getBundle();
        if (bundle == null) {
            return null;
        } else {
            return bundle.getStringArrayList(key);
        }
    }

    // getArguments().getIntegerArrayList()
    @Nullable
    default ArrayList<Integer> getIntegerArrayList(String key) {
        Bundle bundle =  getBundle();
        if (bundle == null) {
            return null;
        } else {
            return bundle.getIntegerArrayList(key);
        }
    }
}
