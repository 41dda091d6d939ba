/* Stand-in for the app framework's permission helper (com.viterbi.common, not served). */
package com.viterbi.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class XXPermissionManager {
    public interface PermissionListener {
        void requestResult(boolean permission);
    }

    /** Answers whether every permission is granted, asking for those that are not; the flags change nothing. */
    public static void requestPersmissionsWithoutRepeat(Activity activity, boolean showTip, boolean mustAll,
                                                        PermissionListener listener, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (!denied.isEmpty()) {
            activity.requestPermissions(denied.toArray(new String[0]), 1);
        }
        listener.requestResult(denied.isEmpty());
    }
}
