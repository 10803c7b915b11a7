/*
 * Downloads an install package from the URL in the intent extra into update.apk, then opens the
 * system installer on it. IntentService runs onHandleIntent on a worker thread, one intent at a
 * time, which keeps the blocking download off the main thread.
 */
package com.quadania.pa;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.lorveto.common.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版安装包，完成后打开安装
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("com.quadania.pa.update_app_url");
        // Uses the app's external files directory, falling back to internal storage when external
        // storage is unavailable.
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        // The fixed name means each download overwrites the previous package.
        File apk = new File(dir, "update.apk");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            conn.disconnect();
        } catch (IOException e) {
            // After an I/O error the install step is skipped.
            App.getApp().toast("下载失败");
            return;
        }

        Intent install = new Intent(Intent.ACTION_VIEW);
        // A file Uri with the package-archive MIME type asks the system to open the installer.
        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }
}
