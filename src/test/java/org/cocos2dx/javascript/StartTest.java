/*
 * Checks what a launch sets up and that AppActivity forwards its lifecycle. After launch, each
 * part is traced through its log lines under SDKWrapper and TTLog. The main native ad must be
 * available, the window must extend into the cutout's short edges, and READ_PHONE_STATE must be
 * requested with code 120001. The lifecycle test drives one activity through its callbacks and
 * looks for a JYunbucn log line for each.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;

import ad.N7Ad;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The app starts as Android starts it, and its lifecycle is forwarded. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startRunsEveryPart() {
        AppActivity activity = Game.launch();

        assertTrue(Game.log("TTLog").contains("start: com.alphab"));
        String log = Game.log("SDKWrapper").toString();
        for (String part : new String[]{"JYunbucn:vinit:", "JAlipay:vinit:", "setCutOut.success"}) {
            assertTrue(part, log.contains(part));
        }
        assertEquals("1", N7Ad.hasNativeAd("main"));
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(120001, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
    }

    @Test
    public void startLogsTheKeyHashOfEachSignature() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.yunbu.puppy.blast.crush.free";
        // A single three-byte signature is enough, since only the presence of a KeyHash line as
        // the first SDKWrapper message is checked.
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        // Runs the application's onCreate again after the package is installed, so the start-up
        // signature lookup can find it.
        RuntimeEnvironment.getApplication().onCreate();

        assertTrue(Game.log("SDKWrapper").get(0).startsWith("KeyHash:"));
    }

    @Test
    public void lifecycleIsForwardedToThePlatformAndTheAds() {
        // Built directly instead of through Game.launch, so the static instances are not reset
        // first.
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = app.get();
        app.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        app.newIntent(new Intent());
        activity.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Request codes 7 and 8 with empty arrays, so the forwarded calls can be matched in the
        // log by their numbers.
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        activity.onActivityResult(8, 0, null);
        app.pause().stop().restart().destroy();

        String log = Game.log("SDKWrapper").toString();
        for (String call : new String[]{"onStart:", "onResume:", "onConfigurationChanged:", "onNewIntent:",
                "onRequestPermissionsResult:7", "onActivityResult:8,0", "onPause:", "onStop:", "onRestart:", "onDestroy:"}) {
            assertTrue(call, log.contains("JYunbucn:" + call));
        }
        assertTrue(activity.isFinishing());
    }
}
