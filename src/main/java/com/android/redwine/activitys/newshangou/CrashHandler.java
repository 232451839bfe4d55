/*
 * Catches exceptions that no thread handles, writes a crash log and uploads it. init makes the
 * shared instance the process-wide default handler, keeps the one it replaced, and sets the HTTP
 * client and context that the crash path later needs, so it must be called before any crash. On a
 * crash, uncaughtException writes package version, every static Build field and the full cause
 * chain to a file under C.DIR_PATH/log. The file is then posted as a multipart request, except
 * when G.DEBUG is set. Finally control passes to the kept handler, or the process is killed.
 */
package com.android.redwine.activitys.newshangou;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.android.redwine.constans.C;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * UncaughtException处理类，当程序发生未捕获的异常时，
 * 捕获错误信息，并写入到文件
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Built when the class loads; getInstance always returns this one object.
     */
    private static CrashHandler INSTANCE = new CrashHandler(); // CrashHandler实例

    Context context;

    /**
     * Set in init and used by commitBugFile, so an upload before init has no client.
     */
    public HttpClient client;

    /**
     * May be null if no default handler was set before init.
     */
    private Thread.UncaughtExceptionHandler defaultHandler; // 系统默认的异常处理

    // 收集设备信息
    private String collectDeviceInfo(Context ctx) {

        StringBuilder strBuild = new StringBuilder();
        G.look("---DEVICE INFO START---");
        strBuild.append("---DEVICE INFO START---"); // 设备信息开始
        strBuild.append("\n");
        try {
            PackageManager pm = ctx.getPackageManager();
            // Only the version name and code are read; if the package is not found they are left
            // out and the rest of the log is still built.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                G.look("versionName:" + versionName);
                strBuild.append("versionName:" + versionName);// 版本名称
                strBuild.append("\n");
                G.look("versionCode:" + versionCode);
                strBuild.append("versionCode:" + versionCode);// 应用程序版本号
                strBuild.append("\n");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("NameNotFoundException",
                    "an error occured when collect package info", e);
        }
        // 收集关于Android系统和硬件的信息
        Field[] fields = Build.class.getDeclaredFields();// Build类提供了当前Android系统和设备的信息
        // Each static field of Build is read with get(null); a field that fails is logged and
        // skipped, and the loop goes on.
        for (Field field : fields) {
            try {
                field.setAccessible(true);// 使之在任何情况可取
                G.look(field.getName() + " : " + field.get(null));
                strBuild.append(field.getName() + " : " + field.get(null));
                strBuild.append("\n");
            } catch (Exception e) {
                Log.e("Exception",
                        "an error occured when collect crash info", e);
            }
        }
        G.look("---DEVICE INFO END---");
        strBuild.append("---DEVICE INFO END---"); // 设备信息结束
        strBuild.append("\n").append("\n");
        return strBuild.toString();
    }

    // 获取CrashHandler实例
    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    // 处理异常
    private String handleThrowableInfo(Throwable ex) {
        // The throwable's own line and its top frames come first, then each cause in the chain
        // until getCause returns null. Each part is followed by a blank line.
        StringBuilder strBuild = new StringBuilder();
        G.look("---uncaughtException START---");
        strBuild.append("---uncaughtException START---"); // 异常信息开始
        strBuild.append("\n");

        StackTraceElement[] stacks = ex.getStackTrace(); // 获取异常堆栈

        G.look(ex.toString());
        strBuild.append(ex.toString());
        strBuild.append("\n");
        for (StackTraceElement stack : stacks) { // 循环读出异常信息，并写入到StringBuilder
            G.look(stack.toString());
            strBuild.append(stack.toString());
            strBuild.append("\n");
        }
        strBuild.append("\n");
        Throwable cause = ex.getCause(); // Returns the cause of this throwable or null if the cause is nonexistent or unknown
        while (cause != null) { // 循环遍历
            G.look("Caused by:" + cause.toString());
            strBuild.append("Caused by:" + cause.toString());
            strBuild.append("\n");
            StackTraceElement[] causeStacks = cause.getStackTrace();
            for (StackTraceElement stack : causeStacks) {
                G.look(stack.toString());
                strBuild.append(stack.toString());
                strBuild.append("\n");
            }
            // Moves down the chain; the loop ends when a throwable reports no cause.
            cause = cause.getCause();
            strBuild.append("\n");
        }
        G.look("---uncaughtException END---");
        strBuild.append("---uncaughtException END---"); // 异常信息结束
        strBuild.append("\n").append("\n");
        // 返回异常信息
        return strBuild.toString();

    }

    private void upLoadFile(final File file) {
        // In debug builds the log file is still written but never sent.
        if (G.DEBUG) {
            return;
        }
        G.look("开始上传");

        // The upload runs on a thread of its own, as the main thread may not use the network, and
        // is waited for. Upload errors are swallowed so the crash handler does not throw a second
        // time.
        Thread upload = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    commitBugFile(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        upload.start();
        try {
            // Blocks the crashing thread until the upload ends; an interrupt only stops the wait.
            upload.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void commitBugFile(File file)
            throws NetAide.NetExceptionManager.MNoResponseException, IOException {
        HttpArgs args = new HttpArgs("User", "saveAndBug");
        // The server action goes in the query string, while the body carries the "from" field and
        // the log file.
        HttpPost httpPost = new HttpPost(NetAide.NETURL + "?" + args.toString());
        G.look(NetAide.NETURL + "?" + args.toString());
        MultipartEntity entity = new MultipartEntity();
        entity.addPart("from", new StringBody("2"));
        entity.addPart("bugfile", new FileBody(file));
        httpPost.setEntity(entity);
        HttpResponse response = client.execute(httpPost);
        int statuCode = response.getStatusLine().getStatusCode();
        // Any status other than 200 throws, which the upload thread catches and prints.
        if (statuCode != 200) {
            throw new NetAide.NetExceptionManager.MNoResponseException();
        }
        HttpEntity e = response.getEntity();
        // The whole response body is read and logged, then the request is aborted to release the
        // connection.
        byte[] result = NetAide.getByte(e.getContent());
        G.look(new String(result, "UTF-8"));
        httpPost.abort();
    }

    /**
     * 初始化
     */
    public void init(Context ctx) {
        // A new client is made on each init call, replacing any earlier one.
        client = NetAide.getNewHttpClient();
        this.context = ctx;
        // The previous default handler is kept, and is called after the log is written.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // From here on, an uncaught exception on any thread without its own handler comes to
        // uncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(this);

    }

    /**
     * 当程序发生Uncaught异常的时候，由该线程来接管程序,并记录错误日志
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        try {
            File file1 = new File(C.DIR_PATH);
            if (!file1.exists()) {
                // mkdir makes one level only, so the base directory is created before its log
                // subdirectory.
                file1.mkdir();
            }
            File file2 = new File(C.DIR_PATH + "/log/");
            if (!file2.exists()) {
                file2.mkdir();
            }
            // The name joins the device model and the current time.
            File file = new File(C.DIR_PATH + "/log/" + Build.MODEL
                    + " " + DUtils.getCurrentTime() + ".log");
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Device info is written before the exception text, both with the platform's default
            // charset.
            fileOutputStream.write(collectDeviceInfo(context).getBytes());
            fileOutputStream.write(handleThrowableInfo(ex).getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
            // The upload ends before this method goes on. Only IOException is caught here.
            upLoadFile(file);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // Passing the exception on keeps the system's usual crash behaviour; without a kept
        // handler the process is ended here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }
}
