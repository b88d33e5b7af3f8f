package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusPlatform;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Launches the app as Android does, and reads what reaches the game's JS and the log. */
public class Game {
    /** Starts AppActivity on a fresh platform, tracking and SDK, as a new process would. */
    public static AppActivity launch() {
        try {
            // Nulls every static field typed as its own class, so each launch starts like a new
            // process. Static fields of other types stay.
            for (Class<?> c : new Class<?>[]{TrackingIns.class, ZeusPlatform.class, ZeusSDK.class}) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // A reset that fails fails the test rather than running on stale state.
            throw new AssertionError(e);
        }
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The messages logged under a tag, in order. */
    public static List<String> log(String tag) {
        // Idles the main looper first, so posted work has logged before the read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The scripts that Java sent to the game's JS, in order. */
    public static List<String> js() {
        return log(Cocos2dxJavascriptJavaBridge.TAG);
    }
}
