/*
 * Applies one fixed colour matrix to every pixel at full intensity.
 */
package com.dravera.insta.threed.photo.frame.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Gives the photo a washed-out, yellow look through a colour matrix.
 */
public class FilterWalden extends GPUImageColorMatrixFilter {

    /**
     * Each row makes one output channel: mid grey 0.5 becomes red 0.6, green 0.6 and blue 0.375.
     */
    public FilterWalden(Context context) {
        super(1.0f, new float[]{
                1.1f, 0.1f, 0f, 0f,
                0.1f, 1.1f, 0f, 0f,
                0f, 0f, 0.75f, 0f,
                0f, 0f, 0f, 1f
        });
    }
}
