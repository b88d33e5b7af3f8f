// Stand-in for the Cocos2d-x engine's JS bridge: there is no JS engine here, so each script that
// Java sends to the game is written to Android's log under the tag "Cocos2dxJS".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJS";

    public static int evalString(String script) {
        Log.i(TAG, script);
        return 0;
    }
}
