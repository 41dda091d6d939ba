/* Stand-in for the app framework's file helper (com.viterbi.common, not served). */
package com.viterbi.common.utils;

import android.content.Context;

public class VtbFileUtil {
    /** The folder named name among the app's external files. */
    public static String getBaseFilePath(Context context, String name) {
        return context.getExternalFilesDir(name).getPath();
    }
}
