/*
 * A started Service that reads a download URL from its intent and fetches it on a background
 * thread into a temporary file in the cache directory. The file takes its final name only when the
 * download is complete and non-empty. The result is posted to the main thread, which either opens
 * the installer view for the APK or shows a toast, and then stops this start request.
 */
package com.pelronia.carsharing.utils;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包（extra "downurl"）到缓存目录，完成后打开安装界面
 */
public class UpdateService extends Service {
    /**
     * Main-looper handler, so the install or the toast runs on the UI thread after the worker
     * finishes.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or a missing URL stops this request at once.
        final String downUrl = intent == null ? null : intent.getStringExtra("downurl");
        if (!StringUtils.hasLength(downUrl)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The file name is the URL's last path segment, so .../app-release.apk becomes
        // app-release.apk in the cache directory.
        final File apkFile = FileUtils.getDiskCacheDir(this, downUrl.split("/")[downUrl.split("/").length - 1]);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = download(downUrl, apkFile);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            install(apkFile);
                        } else {
                            ToastUtils.showToast("下载失败，请稍后再试");
                        }
                        // stopSelf(startId) stops the service only if this is the latest start, so
                        // a newer download request keeps it alive.
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    private boolean download(String downUrl, File apkFile) {
        // Writing to a .tmp sibling means a partial download never appears under the final name
        // that install opens.
        File tmp = new File(apkFile.getPath() + ".tmp");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(downUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 counts as failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            // Creates the cache directory if it is missing, so the FileOutputStream can open.
            apkFile.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            connection.disconnect();
            // An empty body or a failed rename both report failure.
            return tmp.length() > 0 && tmp.renameTo(apkFile);
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partial temporary file so the next attempt starts clean.
            tmp.delete();
            return false;
        }
    }

    private void install(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because a Service has no activity task to start the installer in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //Android 7.0以上要使用FileProvider
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a registered FileProvider, and the read grant lets the
            // installer open the content URI.
            intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.pelronia.carsharing.FileProvider", apkFile), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }
}
