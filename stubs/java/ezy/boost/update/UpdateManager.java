/*
 * Unlike the library, whose agent goes on to start installing the downloaded APK, update() here
 * stops once the file is saved and its MD5 is checked; it reports the outcome only by a toast and
 * by cancelling the progress notification.
 */
package ezy.boost.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Stand-in for the unserved app-updater library (ezy.boost.update). check() fetches the check URL on a
 * background thread and hands the body to the app's IUpdateParser; on the main thread a found update goes
 * to the app's IUpdatePrompter (a silent one is fetched at once), and a manual check without one says so.
 * As the agent, update() downloads info.url into the app's cache dir, shown as notification notifyId,
 * and keeps the file only when its MD5 matches info.md5.
 */
public class UpdateManager implements IUpdateAgent {
    private static final String TAG = "UpdateManager";
    private static boolean sDebuggable;
    private static boolean sWifiOnly = true;

    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private String mUrl;
    private boolean mManual;
    private int mNotifyId;
    private IUpdateParser mParser;
    private IUpdatePrompter mPrompter;
    private UpdateInfo mInfo;

    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
    }

    public static void setWifiOnly(boolean wifiOnly) {
        sWifiOnly = wifiOnly;
    }

    public static UpdateManager create(Context context) {
        return new UpdateManager(context);
    }

    private UpdateManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public UpdateManager setUrl(String url) {
        mUrl = url;
        return this;
    }

    public UpdateManager setManual(boolean manual) {
        mManual = manual;
        return this;
    }

    public UpdateManager setNotifyId(int notifyId) {
        mNotifyId = notifyId;
        return this;
    }

    public UpdateManager setParser(IUpdateParser parser) {
        mParser = parser;
        return this;
    }

    public UpdateManager setPrompter(IUpdatePrompter prompter) {
        mPrompter = prompter;
        return this;
    }

    public void check() {
        if (sWifiOnly && !onWifi()) {
            log("not on wifi: no update check");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final UpdateInfo info = mParser.parse(new String(read(open(mUrl)), "UTF-8"));
                    mMain.post(new Runnable() {
                        @Override
                        public void run() {
                            found(info);
                        }
                    });
                } catch (Exception e) {
                    Log.w(TAG, "update check failed: " + mUrl, e);
                    if (mManual) toast("检查更新失败");
                }
            }
        }).start();
    }

    private void found(UpdateInfo info) {
        mInfo = info;
        log("hasUpdate " + info.hasUpdate + ", url " + info.url);
        if (!info.hasUpdate) {
            if (mManual) toast("已是最新版本");
        } else if (info.isSilent) {
            update();
        } else {
            mPrompter.prompt(this);
        }
    }

    @Override
    public UpdateInfo getInfo() {
        return mInfo;
    }

    @Override
    public void update() {
        final UpdateInfo info = mInfo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = Uri.parse(info.url).getLastPathSegment();
                File dir = mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir();
                File file = new File(dir, name == null ? "update.apk" : name);
                try {
                    HttpURLConnection c = open(info.url);
                    long total = c.getContentLength() > 0 ? c.getContentLength() : info.size;
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int shown = -1;
                    try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            md5.update(buf, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                            if (percent != shown) notifyProgress(file.getName(), shown = percent);
                        }
                    }
                    StringBuilder hex = new StringBuilder();
                    for (byte b : md5.digest()) hex.append(String.format("%02x", b));
                    if (info.md5 != null && info.md5.matches("[0-9a-fA-F]{32}") && !info.md5.equalsIgnoreCase(hex.toString())) {
                        throw new IOException("md5 " + hex + " is not " + info.md5);
                    }
                    notifyProgress(file.getName(), 100);
                    log("downloaded " + file);
                    toast("下载完成");
                } catch (Exception e) {
                    Log.w(TAG, "update download failed: " + info.url, e);
                    file.delete();
                    notifyProgress(file.getName(), 100);
                    toast("下载失败");
                }
            }
        }).start();
    }

    private void notifyProgress(String title, int percent) {
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyId == 0 || nm == null) return;
        if (percent >= 100) {
            nm.cancel(mNotifyId);
            return;
        }
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_LOW));
            b = new Notification.Builder(mContext, TAG);
        } else {
            b = new Notification.Builder(mContext);
        }
        nm.notify(mNotifyId, b.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(title)
                .setProgress(100, percent, false).setOngoing(true).build());
    }

    private boolean onWifi() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        return ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        if (c.getResponseCode() >= 400) throw new IOException("HTTP " + c.getResponseCode() + " for " + url);
        return c;
    }

    private static byte[] read(HttpURLConnection c) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try (InputStream in = c.getInputStream()) {
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void toast(final String text) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void log(String msg) {
        if (sDebuggable) Log.d(TAG, msg);
    }
}
