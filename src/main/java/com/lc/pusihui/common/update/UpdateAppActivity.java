/*
 * Downloads an APK from the launching intent's "url" extra and shows the progress in whole
 * percents. When the download finishes, it hands the file to the system installer and closes.
 * onCreate binds the views and starts the download immediately; the download callback moves the
 * bar and, on success, calls installSoft. The close button and the back key both finish this
 * screen together with every activity in ActivityStack.
 */
package com.lc.pusihui.common.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.lc.pusihui.common.R;
import com.lc.pusihui.common.utils.ActivityStack;
import com.lc.pusihui.common.utils.L;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

/**
 * @description 下载apk
 */
public class UpdateAppActivity extends AppCompatActivity {
    private TextView tv_progress;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        tv_progress = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setMax(100);

        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(attr);

        // Declining the update here ends every tracked activity, not only this screen.
        findViewById(R.id.ivclose).setOnClickListener(v -> {
            finish();
            ActivityStack.finishAllActivities();
        });

        doUpdate();
    }

    private void doUpdate() {
        // Whoever starts this activity must put the download address in the "url" extra; it is
        // read only here.
        OkGo.<File>get(getIntent().getStringExtra("url"))
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        File body = response.body();
                        // With no file body, nothing is installed and the screen stays open;
                        // otherwise the installer is started before this activity finishes.
                        if (body != null) {
                            installSoft(body);
                            finish();
                        }
                    }


                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        L.e("下载进度--", progress.fraction + "");
                        // fraction runs from 0 to 1, and scaling by 100 then truncating gives
                        // whole percents. For example, 0.456 becomes 45, which fits the bar's
                        // maximum of 100.
                        int rate = (int) (progress.fraction * 100);
                        progressBar.setProgress(rate);
                        tv_progress.setText(rate + "%");
                    }
                });
    }

    private void installSoft(File resultFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(this, "com.lc.greenceremony.myprovider", resultFile);//在AndroidManifest中的android:authorities值
            // Gives the installer temporary read access to the content URI; without this grant it
            // cannot open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(resultFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every back key event, whether down or up, and exits the same way the close
        // button does.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            ActivityStack.finishAllActivities();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
