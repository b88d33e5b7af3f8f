/*
 * Checks that tracking reports made before the READ_PHONE_STATE result are held back. Once the
 * result arrives they are logged under TTLog in call order. A channel with tracking off must
 * neither log nor queue anything.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;

import com.zeus.core.ZeusSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Tracking reports, queued until READ_PHONE_STATE's result, and back. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private AppActivity activity;

    @Before
    public void launch() {
        activity = Game.launch();
    }

    private void phoneStateResult() {
        // Feeds the result straight to the activity under 120001, the code the launch request
        // uses.
        activity.onRequestPermissionsResult(120001, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void reportsWaitForThePermissionResultThenComeInOrder() {
        JYunbucn.registerOrLogin("{\"NU\":\"1\",\"pid\":\"p1\"}");
        JYunbucn.paySuccess("{\"orderid\":\"o1\",\"price\":6}");
        // A payment with an empty orderid is expected to produce no setPayment line, even after
        // the queue is flushed.
        JYunbucn.paySuccess("{\"orderid\":\"\",\"price\":6}");
        assertEquals(Arrays.asList("start: com.alphab"), Game.log("TTLog"));

        phoneStateResult();
        JYunbucn.registerOrLogin("{\"NU\":\"0\",\"pid\":\"p1\"}");
        JYunbucn.back("");

        // NU "1" logs setRegisterWithAccountID and NU "0" logs setLoginSuccessBusiness. back logs
        // exitSdk and finishes the activity.
        assertEquals(Arrays.asList("start: com.alphab", "setRegisterWithAccountID:p1", "setPayment:o1,FREE,CNY,6",
                "setLoginSuccessBusiness:p1", "exitSdk:"), Game.log("TTLog"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nothingIsQueuedOrReportedOnAChannelWithTrackingOff() {
        ZeusSDK.getInstance().settings.setProperty("channel", "other");
        JYunbucn.registerOrLogin("{\"NU\":\"1\",\"pid\":\"p1\"}");
        phoneStateResult();
        JYunbucn.back("");
        assertEquals(Arrays.asList("start: com.alphab"), Game.log("TTLog"));
        // No checkRun line in the SDKWrapper log shows that nothing was queued.
        assertFalse(Game.log("SDKWrapper").toString().contains("checkRun"));
    }
}
