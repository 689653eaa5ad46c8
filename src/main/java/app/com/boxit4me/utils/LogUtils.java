package app.com.boxit4me.utils;

import android.util.Log;

public class LogUtils {

    /**
     * Callers pass exception messages, which may be null; Log itself refuses a null message.
     */
    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
