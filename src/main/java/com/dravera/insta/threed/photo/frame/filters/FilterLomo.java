/*
 * Applies one fixed colour matrix to every pixel at full intensity.
 */
package com.dravera.insta.threed.photo.frame.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Gives the photo a strong, green-yellow look through a colour matrix.
 */
public class FilterLomo extends GPUImageColorMatrixFilter {

    /**
     * Each row makes one output channel: mid grey 0.5 becomes red 0.6, green 0.7 and blue 0.425.
     */
    public FilterLomo(Context context) {
        super(1.0f, new float[]{
                1.2f, 0f, 0f, 0f,
                0.1f, 1.3f, 0f, 0f,
                0f, 0f, 0.85f, 0f,
                0f, 0f, 0f, 1f
        });
    }
}
