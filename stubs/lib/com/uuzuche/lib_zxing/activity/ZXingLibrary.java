/* Stand-in for the QR scanner library's ZXingLibrary (not served by any registry here): only the members this app calls. */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

/**
 * There is no camera scanner here, so there is nothing to set up.
 */
public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
