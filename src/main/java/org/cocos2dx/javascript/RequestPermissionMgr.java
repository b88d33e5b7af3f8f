/*
 * Requests Android runtime permissions and reports the outcome through an onPermissionResult
 * callback stored per request code. requestPermission stores the callback, then answers true at
 * once if the device is below API 23 or every permission is already granted; otherwise it asks the
 * system, and JYunbucn later passes the system's answer into onRequestPermissionsResult.
 */
package org.cocos2dx.javascript;

import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

//动态请求权限回调
public class RequestPermissionMgr {
    /**
     * Request code whose denials are reported back to the stored callback.
     */
    public static final int TrackingRequestCode = 10101;
    private static RequestPermissionMgr mInstance = null;
    /**
     * Keyed by request code; a second request with the same code replaces the earlier callback,
     * and entries are never removed.
     */
    private Map<Integer, onPermissionResult> _resultMap = new HashMap<>();

    public static RequestPermissionMgr getInstance() {
        if (mInstance == null) {
            mInstance = new RequestPermissionMgr();
        }
        return mInstance;
    }

    //动态申请权限
    public void requestPermission(AppActivity context, final int requestCode, String[] permissions, onPermissionResult onR) {
        SDKWrapper.n7jlog("JYunbucn:requestPermission.requestCode: " + requestCode);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            _resultMap.put(requestCode, onR);
            SDKWrapper.n7jlog("JYunbucn:requestPermission._resultMap: ,onPermissionResult: " + onR.toString());
            //检测所有是否已授权，如果有一个未授权就需要申请
            boolean hasAllGranted = true;
            // One denied permission is enough to ask: with three permissions where the second is
            // denied, the loop stops there and the whole array is requested.
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    hasAllGranted = false;
                    break;
                }
            }

            //请求
            if (!hasAllGranted) {
                context.requestPermissions(permissions, requestCode);
            }

            if (hasAllGranted) {
                onR.onResult(true);
            }
        } else {
            onR.onResult(true);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case TrackingRequestCode:
                // An empty result array reports nothing. Only a denial calls back, with false;
                // when every entry is granted no callback fires here. E.g. [GRANTED, DENIED] ends
                // the loop at index 1 with false.
                if (grantResults.length > 0) {
                    boolean hasAllGranted = false;//false表示有未授予的权限
                    for (int i = 0; i < grantResults.length; ++i) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            hasAllGranted = true;
                        } else {
                            hasAllGranted = false;
                            break;
                        }
                    }

                    //回调结果
                    if (hasAllGranted == false) {
                        onPermissionResult onPR = _resultMap.get(requestCode);
                        if (onPR != null) {
                            onPR.onResult(false);
                        }
                    }
                }
                break;

            // Starts tracking whatever the grant results are; no callback is looked up for this
            // code.
            case 120001:
                TrackingIns.getInstance().initTracking();
                break;
        }
    }

    /**
     * Receives true when all requested permissions are granted, false when the tracking request
     * code sees a denial.
     */
    public interface onPermissionResult {
        void onResult(boolean hasAllGranted);
    }
}
