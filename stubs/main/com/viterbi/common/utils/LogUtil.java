/* Stand-in for the app framework's log helper (com.viterbi.common, not served). */
package com.viterbi.common.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
