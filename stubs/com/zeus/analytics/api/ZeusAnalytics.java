// Stand-in for the com.zeus SDK's analytics, which is not rebuilt here: each event is logged.
package com.zeus.analytics.api;

import android.util.Log;

public class ZeusAnalytics {
    private static ZeusAnalytics instance;

    public static ZeusAnalytics getInstance() {
        if (instance == null) {
            instance = new ZeusAnalytics();
        }
        return instance;
    }

    public void customEvent(String event) {
        Log.i("ZeusAnalytics", "customEvent: " + event);
    }
}
