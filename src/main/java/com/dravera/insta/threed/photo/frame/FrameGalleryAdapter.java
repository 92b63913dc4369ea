/*
 * Gives the frame grid the same square-thumbnail binding the filter strip uses, for a different
 * array of resource ids.
 */
package com.dravera.insta.threed.photo.frame;

import android.content.Context;

/**
 * The frames grid lists its thumbnails as the filter strip does.
 */
public class FrameGalleryAdapter extends FilterGalleryAdapter {

    public FrameGalleryAdapter(Context context, int[] thumbResIds) {
        super(context, thumbResIds);
    }
}
