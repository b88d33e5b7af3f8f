/*
 * Application subclass that keeps itself in a static field, logs the Base64 SHA hash of each
 * signing certificate of one fixed package, then starts TTLog statistics. getInstance returns null
 * until onCreate has run.
 */
package org.cocos2dx.javascript;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.zeus.core.api.base.ZeusApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import log.TTLog;

public class DDApplication extends ZeusApplication {
    private static DDApplication application;

    public static DDApplication getInstance() {
        return application;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        application = this;

        try {
            // Looks up a fixed package name rather than this app's own; if it is not installed,
            // NameNotFoundException is swallowed and no hash is logged.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.yunbu.puppy.blast.crush.free",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A fresh digest per signature keeps the hashes of several certificates from
                // mixing; a missing SHA algorithm is also swallowed.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String KeyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                SDKWrapper.n7jlog("KeyHash:" + KeyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }

        //启动统计
        try {
            // Has its own try, so a statistics failure is only printed and application startup
            // goes on.
            TTLog.getInstance().onApplicationCreate(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
