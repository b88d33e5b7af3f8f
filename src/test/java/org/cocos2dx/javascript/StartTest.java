package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job 0: the app starts as Android starts it. */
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
        assertTrue(N7AdStarted());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(120001, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
    }

    private static boolean N7AdStarted() {
        return !ad.N7Ad.hasNativeAd("main").isEmpty();
    }

    @Test
    public void startLogsTheKeyHashOfEachSignature() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.yunbu.puppy.blast.crush.free";
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        RuntimeEnvironment.getApplication().onCreate();

        assertTrue(Game.log("SDKWrapper").get(0).startsWith("KeyHash:"));
    }
}
