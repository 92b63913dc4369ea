/*
 * Applies one fixed colour matrix to every pixel at full intensity.
 */
package com.dravera.insta.threed.photo.frame.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Gives the photo a pink, faded look through a colour matrix.
 */
public class Filter1977 extends GPUImageColorMatrixFilter {

    /**
     * Intensity 1.0 keeps only the matrix result. Each row makes one output channel: mid grey 0.5
     * becomes red 0.65, green 0.525 and blue 0.55.
     */
    public Filter1977(Context context) {
        super(1.0f, new float[]{
                1.1f, 0.1f, 0.1f, 0f,
                0.05f, 0.95f, 0.05f, 0f,
                0.05f, 0.05f, 1.0f, 0f,
                0f, 0f, 0f, 1f
        });
    }
}
