// Stand-in for the logging library x.tools.log (not served here): writes through android.util.Log.
package x.tools.log;

import android.util.Log;

public final class DLog {
    private static final String TAG = "DLog";

    private DLog() {
    }

    public static void showLog(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void showLog(Object msg) {
        showLog(TAG, msg);
    }
}
