/* Stand-in for the app framework's photo dialog (com.viterbi.common, not served). */
package com.viterbi.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/** A dialog that shows one image file, set on its builder before or after create(). */
public class ImageExhibitionDialog extends Dialog {
    private ImageExhibitionDialog(Context context, ImageView imageView) {
        super(context);
        setContentView(imageView);
    }

    public static class Builder {
        private final Context context;
        private final ImageView imageView;

        public Builder(Context context) {
            this.context = context;
            imageView = new ImageView(context);
        }

        public Builder setImageUrl(String path) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
            return this;
        }

        public ImageExhibitionDialog create() {
            return new ImageExhibitionDialog(context, imageView);
        }
    }
}
