/*
 * Takes a screenshot of the app's first screen. It finds the launcher activity through the package
 * manager rather than by class name, builds it with Robolectric on a 360x640 dp xhdpi screen with
 * native graphics, lets the main looper run, and draws the window into a bitmap. A showing dialog
 * is drawn centred over a half-dark layer. A local ApiServer is started only when api.base is
 * unset, and both the server and the property are removed in finally.
 */
package com.lc.pusihuiapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ApiServer;

/**
 * Starts the app from the manifest's launcher activity against the server at -Dapi.base (or, when
 * that is unset, a server stand-in started here) and writes the screen it shows, with its dialog,
 * to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // An api.base that is already set is kept, so the run can target another server; otherwise
        // port 0 lets the local server take a free port.
        ApiServer server = System.getProperty("api.base") == null ? ApiServer.start(0) : null;
        if (server != null) System.setProperty("api.base", "http://127.0.0.1:" + server.port() + "/v2.0/");
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // Runs the tasks queued during setup so the screen is drawn as it stands once they
            // have finished.
            shadowOf(Looper.getMainLooper()).idle();
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View dialogView = dialog.getWindow().getDecorView();
                // Black at alpha 0x80 dims the screen underneath by half before the dialog is
                // drawn over it.
                canvas.drawARGB(0x80, 0, 0, 0);
                // Centres the dialog; e.g. a 600 px wide dialog on the 720 px wide screen starts
                // at x = 60.
                canvas.translate((bitmap.getWidth() - dialogView.getWidth()) / 2f, (bitmap.getHeight() - dialogView.getHeight()) / 2f);
                dialogView.draw(canvas);
            }
            File out = new File("target/screenshots/start.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                // compress returns false when the PNG could not be written, which fails the test.
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos));
            }
        } finally {
            if (server != null) {
                server.stop();
                // Cleared only when this test set it, so a value given on the command line
                // survives.
                System.clearProperty("api.base");
            }
        }
    }
}
