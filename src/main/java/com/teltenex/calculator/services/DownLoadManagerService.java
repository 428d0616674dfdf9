/*
 * Takes download requests only while the service is running: onCreate registers the receiver and
 * onDestroy removes it. Each request runs on its own thread, which writes the response into
 * files/apk. While writing, it broadcasts progress whenever the percent changes. At the end it
 * broadcasts completion and opens the system installer on a FileProvider URI. Every progress,
 * completion and failure broadcast carries the request's position, so a receiving list can tell
 * which row the broadcast concerns.
 */
package com.teltenex.calculator.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载推荐应用：收到下载地址后在后台线程下载到 files/apk/，广播进度，完成后交给系统安装
 */
public class DownLoadManagerService extends Service {

    /** 推荐页的下载不带位置，回传一个不对应任何一行的位置 */
    private static final int NO_POSITION = -1;

    private BroadcastReceiver urlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("downloadUrl");
            // A request without a position gets NO_POSITION, and that value is echoed in every
            // broadcast that follows.
            int position = intent.getIntExtra("position", NO_POSITION);
            if (url != null) {
                download(url, position);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(urlReceiver, new IntentFilter("DouDouDownloadUrl.com.doudou.calculato"));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(urlReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is used only as a started service.
        return null;
    }

    /**
     * A new thread for each request and no queue, so two requests download in parallel.
     */
    private void download(final String url, final int position) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(30000);
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("HTTP " + connection.getResponseCode());
                    }
                    // -1 when the server sends no length; percent then stays 0 for the whole
                    // download.
                    int total = connection.getContentLength();
                    File dir = new File(getFilesDir(), "apk");
                    dir.mkdirs();
                    // Named after the URL's last path segment, so a later download with the same
                    // name overwrites this file.
                    File apk = new File(dir, Uri.parse(url).getLastPathSegment());
                    InputStream is = connection.getInputStream();
                    OutputStream os = new FileOutputStream(apk);
                    byte[] data = new byte[4096];
                    int count;
                    long done = 0;
                    // -1 is never a real percent, so the first chunk always sends a broadcast.
                    int lastPercent = -1;
                    while ((count = is.read(data)) != -1) {
                        os.write(data, 0, count);
                        done += count;
                        // Computed in long so that done * 100 cannot overflow: 1,000,000 of
                        // 2,000,000 bytes gives 100,000,000 / 2,000,000 = 50.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // One broadcast per change of percent rather than one per 4096-byte chunk.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            Intent progress = new Intent("DOU_DOU_BIRD_DOWNLOADING_DYNAMIC");
                            progress.putExtra("position", position);
                            progress.putExtra("result", percent);
                            sendBroadcast(progress);
                        }
                    }
                    os.close();
                    is.close();

                    Intent complete = new Intent("DouDouDownloadComplete.com.doudou.calculato");
                    complete.putExtra("position", position);
                    sendBroadcast(complete);

                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // The authority is the package name plus .fileprovider, which must match a
                    // provider the app declares, and the file must lie under a path that provider
                    // shares.
                    install.setDataAndType(FileProvider.getUriForFile(DownLoadManagerService.this,
                            getPackageName() + ".fileprovider", apk), "application/vnd.android.package-archive");
                    // NEW_TASK is needed to start an activity from a service, and the read grant
                    // lets the installer open the content URI.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(install);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent fail = new Intent("DOU_DOU_BIRD_DOWNLOADED_FAIL");
                    fail.putExtra("position", position);
                    sendBroadcast(fail);
                }
            }
        }).start();
    }
}
