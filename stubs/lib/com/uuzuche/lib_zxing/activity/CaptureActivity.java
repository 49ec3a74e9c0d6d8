/* Stand-in for the QR scanner library's CaptureActivity (not served by any registry here): only the members this app calls. */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The scanner screen: there is no camera scanner here, so it closes at once with no scan
 * (RESULT_CANCELED, no data).
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
