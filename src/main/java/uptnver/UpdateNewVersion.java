/*
 * Runs an update as a chain that can pause twice for the user. start stores the URL and may ask
 * for storage; the permission result leads to checkInstallSetting, which may open the unknown-apps
 * setting; that activity's result leads to download. The host must forward
 * onRequestPermissionsResult and onActivityResult here, because each request code resumes the
 * chain. download saves the APK on a background thread, and install runs back on the UI thread.
 * The context must be an Activity, since it is cast to one for requests and runOnUiThread.
 */
package uptnver;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import org.cocos2dx.javascript.SDKWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new APK into the public Download folder and hands it to the system installer. It
 * first asks for storage where not granted, and on Android 8+ for the "install unknown apps"
 * setting; a denial or a failed download ends that update.
 */
public class UpdateNewVersion {
    /**
     * These codes route results back to this class, so the host's other requests must use
     * different codes; each result method ignores every code but its own.
     */
    public static final int STORAGE_REQUEST_CODE = 130001;
    public static final int INSTALL_REQUEST_CODE = 130002;
    private final Context context;
    /**
     * Set by start and read by download once the chain resumes; a second start before then
     * replaces it.
     */
    private String url = null;

    public UpdateNewVersion(Context context) {
        this.context = context;
    }

    public void start(String url) {
        this.url = url;
        // Below Android 6 permissions are granted at install, so the check only runs from M up.
        // When it asks, the chain resumes in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
            return;
        }
        checkInstallSetting();
    }

    private void checkInstallSetting() {
        // From Android 8 on, installing APKs needs a per-app setting. The settings screen opens
        // for this package, and its answer comes back through onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
            ((Activity) context).startActivityForResult(intent, INSTALL_REQUEST_CODE);
            return;
        }
        download();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != STORAGE_REQUEST_CODE) {
            return;
        }
        // An empty grantResults, as when the request is cancelled, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkInstallSetting();
        } else {
            SDKWrapper.n7jlog("UpdateNewVersion: storage denied, update ended");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != INSTALL_REQUEST_CODE) {
            return;
        }
        // The result code is ignored and the setting is read again, since the setting is what
        // decides. INSTALL_REQUEST_CODE is only sent from Android 8 up, where this method exists.
        if (context.getPackageManager().canRequestPackageInstalls()) {
            download();
        } else {
            SDKWrapper.n7jlog("UpdateNewVersion: install unknown apps denied, update ended");
        }
    }

    private void download() {
        // Copied into a final local, so the thread downloads this run's URL even if start later
        // replaces the field.
        final String apkUrl = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File apk = save(apkUrl);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            install(apk);
                        }
                    });
                } catch (IOException e) {
                    // Only IOException is caught; the update ends with a log line, and install is
                    // not called.
                    SDKWrapper.n7jlog("UpdateNewVersion: download failed, update ended: " + e);
                }
            }
        }).start();
    }

    private File save(String apkUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
        try {
            // Any status other than 200 is thrown as an IOException; for example, a 404 becomes
            // "HTTP 404" and ends the update.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            dir.mkdirs();
            // The file name is fixed per package, so each download overwrites the one before.
            File apk = new File(dir, context.getPackageName() + ".apk");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at end of stream. The
                // try-with-resources closes both streams before the file is returned.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            SDKWrapper.n7jlog("UpdateNewVersion: saved " + apk);
            return apk;
        } finally {
            connection.disconnect();
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7, passing a file: URI to another app throws, so FileProvider supplies
            // a content URI. Its authority must match a provider declared under this name, and the
            // read flag lets the installer open the file.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
