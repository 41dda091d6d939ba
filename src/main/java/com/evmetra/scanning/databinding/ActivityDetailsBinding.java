/*
 * Holds the photo, text, copy and share views of the general details layout, found by id under the
 * root view passed to bind. The ids are the same ones the bank-card binding looks up.
 */
package com.evmetra.scanning.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetra.scanning.R;

/** Written as the data-binding compiler, which is not served here, generates it from activity_details.xml. */
public final class ActivityDetailsBinding {
    public final ImageView ivTitle;
    public final TextView tvContent;
    public final TextView tvCopy;
    public final TextView tvShare;

    private ActivityDetailsBinding(View rootView) {
        ivTitle = rootView.findViewById(R.id.iv_title);
        tvContent = rootView.findViewById(R.id.tv_content);
        tvCopy = rootView.findViewById(R.id.tv_copy);
        tvShare = rootView.findViewById(R.id.tv_share);
    }

    /**
     * An id missing under rootView leaves that field null rather than failing here.
     */
    public static ActivityDetailsBinding bind(View rootView) {
        return new ActivityDetailsBinding(rootView);
    }
}
