/*
 * Three tests that each start the game with Game.launch and then call JYunbucn.updateNewVersion
 * with a URL-encoded address. The first serves a few bytes from a local HTTP server, pumps the
 * main looper until an intent is started, and checks both that intent and the downloaded file. The
 * second answers the storage request under code 130001 and the install-setting screen under code
 * 130002, checking the log line each denial leaves. The third checks that the call returns "1" for
 * broken percent-encoding and "2" for an address that is not a URL.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;

/** The in-app update, from the URL the game sends to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * This is the permission the first test grants and the second test answers in its permission
     * results.
     */
    private final String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void apkIsDownloadedAndHandedToTheInstaller() throws Exception {
        // These five bytes are not a full package; the test only compares them byte for byte with
        // the saved file.
        byte[] apk = {'P', 'K', 3, 4, 42};
        // Port 0 lets the system pick a free port, which is read back when the URL is built;
        // backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            // The declared length equals apk.length, so the body is sent as exactly these five
            // bytes.
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        // Robolectric keeps the public folders apart from external storage, which a device doesn't;
        // FileProvider keeps the roots it read at start
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // sCache is FileProvider's private static cache of path roots. Clearing it makes the roots
        // be worked out again, from the storage directory set above, on the next use.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        try {
            AppActivity activity = Game.launch();
            // Taking this intent off the queue leaves the polling loop below to find only the
            // installer intent.
            shadowOf(activity).getNextStartedActivity(); // the start's own permission request
            shadowOf(activity).grantPermissions(storage);
            // Storage is granted and package installs are allowed before the update starts. The
            // second test starts with neither.
            shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
            // The empty string is the accepted answer, unlike the "1" and "2" checked in
            // badEncodingOrUrlIsRefused.
            assertEquals("", JYunbucn.updateNewVersion(URLEncoder.encode(url, "UTF-8")));

            Intent install = null;
            // The loop polls every 20 ms for up to 10 s, idling the main looper so posted work
            // runs, until an activity is started. If none is started, install stays null and the
            // next assertion throws NullPointerException.
            for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                install = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content://com.alphab.fileprovider/download/com.alphab.apk", install.getDataString());
            // The file is expected in the public Downloads folder, under the same name as the path
            // in the content URI.
            File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "com.alphab.apk");
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        } finally {
            // stop(0) closes the server without delay, even when an assertion above failed.
            server.stop(0);
        }
    }

    @Test
    public void storageAndInstallSettingAreAskedAndADenialEndsTheUpdate() {
        AppActivity activity = Game.launch();
        // No server is started, because the test ends at the permission and setting steps.
        JYunbucn.updateNewVersion("http%3A%2F%2F127.0.0.1%2Fgame.apk");
        assertEquals(130001, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The same request code is answered again below with a grant, which goes on to the
        // install-unknown-apps setting screen.
        activity.onRequestPermissionsResult(130001, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(Game.log("SDKWrapper").contains("UpdateNewVersion: storage denied, update ended"));

        activity.onRequestPermissionsResult(130001, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent setting = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, setting.getAction());
        // The screen's result arrives under 130002; RESULT_CANCELED with null data is treated as
        // the denial.
        activity.onActivityResult(130002, Activity.RESULT_CANCELED, null);
        assertTrue(Game.log("SDKWrapper").contains("UpdateNewVersion: install unknown apps denied, update ended"));
    }

    @Test
    public void badEncodingOrUrlIsRefused() {
        Game.launch();
        // "%zz" is not a valid percent escape, so decoding fails and the call returns "1".
        assertEquals("1", JYunbucn.updateNewVersion("http%3A%2F%2F%zz"));
        // The address decodes to "nowhere/game.apk", which has no scheme, so the call returns "2".
        assertEquals("2", JYunbucn.updateNewVersion("nowhere%2Fgame.apk"));
    }
}
