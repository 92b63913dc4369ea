/*
 * Applies one fixed colour matrix to every pixel at full intensity.
 */
package com.dravera.insta.threed.photo.frame.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Gives the photo a warm, sepia-tinted look through a colour matrix.
 */
public class FilterEarlybird extends GPUImageColorMatrixFilter {

    /**
     * Each row makes one output channel: mid grey 0.5 becomes red 0.6, green 0.525 and blue 0.425,
     * and alpha passes through unchanged.
     */
    public FilterEarlybird(Context context) {
        super(1.0f, new float[]{
                1.0f, 0.15f, 0.05f, 0f,
                0.1f, 0.9f, 0.05f, 0f,
                0.05f, 0.1f, 0.7f, 0f,
                0f, 0f, 0f, 1f
        });
    }
}
