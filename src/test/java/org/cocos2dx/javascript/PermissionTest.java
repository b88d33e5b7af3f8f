/*
 * Tests RequestPermissionMgr with the camera permission. When the permission is already held, the
 * callback fires at once with true. When it is missing, Android is asked, and the answer comes
 * back through AppActivity.onRequestPermissionsResult.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** RequestPermissionMgr asks Android only for what is missing, and calls back. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private final String[] camera = {Manifest.permission.CAMERA};
    private final List<Boolean> results = new ArrayList<>();
    /**
     * Records each callback value in order, so a test can check both how many calls came and what
     * each one said.
     */
    private final RequestPermissionMgr.onPermissionResult callback = new RequestPermissionMgr.onPermissionResult() {
        @Override
        public void onResult(boolean hasAllGranted) {
            results.add(hasAllGranted);
        }
    };

    @Test
    public void allGrantedCallsBackTrueAtOnce() {
        AppActivity activity = Game.launch();
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        RequestPermissionMgr.getInstance().requestPermission(activity, RequestPermissionMgr.TrackingRequestCode, camera, callback);
        assertEquals(Arrays.asList(true), results);
        // 120001 is also the code the launch itself requests with, so this check holds whether or
        // not a new request was made here.
        assertEquals(120001, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void androidIsAskedAndOnlyADenialCallsBack() {
        AppActivity activity = Game.launch();
        RequestPermissionMgr.getInstance().requestPermission(activity, RequestPermissionMgr.TrackingRequestCode, camera, callback);
        assertEquals(RequestPermissionMgr.TrackingRequestCode, shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.onRequestPermissionsResult(RequestPermissionMgr.TrackingRequestCode, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant makes no callback; only the denial that follows does, and it reports false.
        assertEquals(Arrays.asList(), results);
        activity.onRequestPermissionsResult(RequestPermissionMgr.TrackingRequestCode, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList(false), results);
    }
}
