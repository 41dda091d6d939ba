/* Stand-in for the app framework's share helper (com.viterbi.common, not served). */
package com.viterbi.common.utils;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

public class VtbShareUtils {
    /** Shares the file through a chooser, as a content Uri of the given FileProvider authority. */
    public static void shareFile(Context context, String authority, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, authority, new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
