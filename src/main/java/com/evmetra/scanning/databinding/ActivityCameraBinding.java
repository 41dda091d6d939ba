package com.evmetra.scanning.databinding;

import android.view.View;
import android.widget.ImageView;

import com.evmetra.scanning.R;

/** Written as the data-binding compiler, which is not served here, generates it from activity_camera.xml. */
public final class ActivityCameraBinding {
    public final ImageView ivPhoto;

    private ActivityCameraBinding(View rootView) {
        ivPhoto = rootView.findViewById(R.id.iv_photo);
    }

    public static ActivityCameraBinding bind(View rootView) {
        return new ActivityCameraBinding(rootView);
    }
}
