package log;

import android.app.Application;
import android.util.Log;

/**
 * The tracking log: started with the application, it writes one line a report to Android's log.
 */
public class TTLog {
    private static final String TAG = "TTLog";
    private static TTLog mInstance = null;
    private Application application = null;

    /**
     * Created on the first call; every later call returns that same instance.
     */
    public static TTLog getInstance() {
        if (mInstance == null) {
            mInstance = new TTLog();
        }
        return mInstance;
    }

    public void onApplicationCreate(Application app) {
        application = app;
        Log.i(TAG, "start: " + app.getPackageName());
    }

    /** Writes the event with its values, comma separated. */
    public void report(String event, Object... values) {
        // Example: report("setOrder", "o-1", "CNY", 6.0) logs "setOrder:o-1,CNY,6.0". With no
        // values the line is just "event:", as in "exitSdk:".
        StringBuilder line = new StringBuilder(event).append(':');
        for (int i = 0; i < values.length; i++) {
            line.append(i == 0 ? "" : ",").append(values[i]);
        }
        Log.i(TAG, line.toString());
    }
}
