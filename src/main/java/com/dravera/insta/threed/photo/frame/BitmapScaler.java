/*
 * Scales a bitmap by one uniform factor so that it fits inside a width-by-height box.
 */
package com.dravera.insta.threed.photo.frame;

import android.graphics.Bitmap;

/**
 * Scales bitmaps to a bounding box.
 */
public class BitmapScaler {

    public enum ScaleType {
        /**
         * The whole bitmap fitted inside the box, proportions kept.
         */
        FIT
    }

    /**
     * The smaller of the two axis ratios is used, so one side matches the box and the other fits
     * inside it. For example, 1600x1200 into 1080x1920 gives min(0.675, 1.6) = 0.675, which makes
     * 1080x810.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height, ScaleType scaleType) {
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                Math.round(bitmap.getHeight() * ratio), true);
    }
}
