/*
 * Downloads an update package for a given Activity and hands it to the system installer. downFile
 * skips the call when a download is running, the URL is null or no network is available, otherwise
 * it shows a progress dialog and streams the HTTP response into the app's external downloads
 * directory on a new thread. That thread reports through the handler: message 0 with a percentage,
 * 1 with the file name on success, and 3 on failure, which also deletes the partial file.
 * isLoading blocks a second concurrent download and is cleared by messages 1 and 3. hasNewVersion
 * compares a server version code with the installed one.
 */
package com.android.redwine.services;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.VersionBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class UpdateService {

    Activity activity;
    private RemoteViews contentView;
    /**
     * Set in downFile just before the worker starts and reset only by handler messages 1 and 3.
     */
    boolean isLoading = false;
    TextView tv_progress;
    ProgressBar pb;
    private Notification.Builder builder;
    private Dialog dialog;
    public UpdateService(Activity activity) {
        this.activity = activity;
    }

    /**
     * Falls back to "1.1" when the package lookup fails.
     */
    public static String getCurrentVersionName(Activity activity) {

        try {
            PackageInfo pi = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0);

            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "1.1";
    }

    /**
     * Bound to the thread that constructs this object, so updates to the dialog's views from the
     * download thread are posted back there.
     */
    final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // obj is the boxed int passed in obtainMessage(0, progress).
                    int progress = (Integer) msg.obj;
                    tv_progress.setText("下载进度"+progress+"%");
                    pb.setProgress(progress);

                    break;
                case 1:
                    if (dialog != null) dialog.dismiss();
                    install((String) msg.obj);
                    isLoading = false;
                    break;

                case 3:
                    if (dialog != null) dialog.dismiss();
                    G.toast(activity, "下载失败…");
                    isLoading = false;
                    // Uses the fileName field, which holds the name from the latest downFile call,
                    // to find the partial file.
                    File file = new File(activity.getExternalFilesDir(
                            Environment.DIRECTORY_DOWNLOADS), fileName);
                    if (file.exists()) file.delete();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Written by downFile and read by message 3 to locate the partial download.
     */
    String fileName;

    /**
     * The parameter shadows the field; the file is resolved in the same downloads directory the
     * worker writes to.
     */
    final void install(String fileName) {
        Intent in = new Intent(Intent.ACTION_VIEW);
        File file = new File(activity.getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS), fileName);

        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.addCategory(Intent.CATEGORY_DEFAULT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(activity, "com.pelsalix.rouge.activity.fileprovider", file);
            // setFlags replaces the NEW_TASK flag set above, leaving only the URI grant flags on
            // this branch.
            in.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            in.setDataAndType(contentUri, "application/vnd.android.package-archive");
            Log.d("G","准备安装");
            // Started for result with request code 1001 so the activity is told when the installer
            // returns.
            activity.startActivityForResult(in,1001);
        } else {
            in.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            activity.startActivity(in);

        }
    }

    private void setUpNotification(){

        // The dialog and its two views are created anew on each download.
        dialog = G.getCommonCenterDialog(activity,  R.layout.layou_download_template);

        tv_progress = (TextView) dialog.findViewById(R.id.tv_progress);
        pb = (ProgressBar) dialog.findViewById(R.id.pb);

        dialog.show();

    }

    public void downFile(final String url, final String fileName) {
        // A call made while a download is running is ignored silently.
        if (isLoading) return;
        if (url == null) {
            G.toast(activity, R.string.D001);
            return;
        }
        this.fileName = fileName;
        G.look("downFile fileName=" + this.fileName);

        // Without a network nothing happens and isLoading stays false.
        if (NetAide.isNetworkAvailable(activity)) {
            isLoading = true;
            setUpNotification();
            new Thread() {
                public void run() {
                    HttpClient client = new DefaultHttpClient();
                    HttpGet get = new HttpGet(url);
                    HttpResponse response;
                    InputStream is = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        response = client.execute(get);
                        HttpEntity entity = response.getEntity();
                        // Negative when the server sends no length; progress is then negative,
                        // never exceeds pro, and no progress message is sent.
                        long length = entity.getContentLength();
                        is = entity.getContent();
                        if (is != null) {
                            File file = new File(
                                    activity.getExternalFilesDir(
                                            Environment.DIRECTORY_DOWNLOADS),
                                    fileName);

                            fileOutputStream = new FileOutputStream(file);
                            byte[] buf = new byte[1024];
                            int ch = -1;
                            int count = 0;
                            int pro = 0;
                            while ((ch = is.read(buf)) != -1) {
                                fileOutputStream.write(buf, 0, ch);
                                count += ch;
                                // For example 51200 bytes of 1024000 gives 5; a message is posted
                                // only when the whole percentage rises, each after a 300 ms sleep
                                // on the download thread.
                                int progress = (int) (((float) count / length) * 100);
                                if (progress > pro) {
                                    Thread.sleep(300L);
                                    handler
                                            .obtainMessage(0, progress)
                                            .sendToTarget();
                                }
                                // pro keeps the last percentage so equal values are not posted
                                // again.
                                pro = progress;
                            }
                        }
                        fileOutputStream.flush();
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        handler.obtainMessage(1, fileName).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                        G.look("downFile e" + e.getMessage());
                        // Any exception in connecting, reading or writing ends in message 3, which
                        // dismisses the dialog and deletes the partial file.
                        handler.sendEmptyMessage(3);
                    } finally {
                        // Closes both streams and shuts the client down on every path; closing an
                        // already closed FileOutputStream has no effect.
                        try {
                            if (fileOutputStream != null) fileOutputStream.close();
                        } catch (Exception ignored) {
                        }
                        try {
                            if (is != null) is.close();
                        } catch (Exception ignored) {
                        }
                        client.getConnectionManager().shutdown();
                    }
                }
            }.start();
        }
    }

    /**
     * True only when the server code is strictly greater, e.g. 12 against installed 11; 11 against
     * 11 gives false, and any failure, including a null vb, also gives false.
     */
    public Boolean hasNewVersion(VersionBean vb) {
        try {
            // 当前版本的包信息
            PackageInfo info = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0);
            int currentCode = info.versionCode;
            if (vb.getCode() > currentCode)
                return true;
        } catch (Exception e) {
            Log.e("MoreActivity", e.getMessage(), e);
        }
        return false;
    }

    /**
     * Lets callers check for a running download before calling downFile.
     */
    public boolean isLoading() {
        return isLoading;
    }
}
