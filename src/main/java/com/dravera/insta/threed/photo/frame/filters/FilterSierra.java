/*
 * Applies one fixed colour matrix to every pixel at full intensity.
 */
package com.dravera.insta.threed.photo.frame.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Gives the photo a faded, warm look through a colour matrix.
 */
public class FilterSierra extends GPUImageColorMatrixFilter {

    /**
     * Each row makes one output channel: mid grey 0.5 becomes red 0.575, green 0.55 and blue 0.45.
     */
    public FilterSierra(Context context) {
        super(1.0f, new float[]{
                0.95f, 0.1f, 0.1f, 0f,
                0.1f, 0.9f, 0.1f, 0f,
                0.05f, 0.05f, 0.8f, 0f,
                0f, 0f, 0f, 1f
        });
    }
}
