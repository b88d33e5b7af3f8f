package org.cocos2dx.javascript;

import android.content.pm.PackageManager;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Java's way back to the game: the log, calls into JS, and the app's version.
 */
public class SDKWrapper {
    private static final String TAG = "SDKWrapper";
    /**
     * Set by AppActivity.onCreate. Calling n7calltojs or getVersionName before init throws
     * NullPointerException.
     */
    private static Cocos2dxActivity activity = null;

    public static void init(Cocos2dxActivity tactivity) {
        activity = tactivity;
    }

    public static void n7jlog(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Evaluates function("arg") in the game, on the engine's GL thread. The argument is escaped as
     * a JS string literal, so quotes, backslashes and line breaks arrive intact.
     */
    public static void n7calltojs(String function, String arg) {
        // Example: n7calltojs("f", "a\"b") evaluates f("a\"b"). A null arg throws
        // NullPointerException here, before anything is posted.
        final String script = function + "(\"" + arg.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r") + "\")";
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public static String getVersionName() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package answers "" instead of throwing.
            return "";
        }
    }
}
