/*
 * Applies one fixed colour matrix to every pixel at full intensity.
 */
package com.dravera.insta.threed.photo.frame.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Gives the photo a faded, amber look through a colour matrix.
 */
public class FilterValencia extends GPUImageColorMatrixFilter {

    /**
     * Each row makes one output channel: mid grey 0.5 becomes red 0.6, green 0.55 and blue 0.45,
     * and alpha passes through unchanged.
     */
    public FilterValencia(Context context) {
        super(1.0f, new float[]{
                1.1f, 0.1f, 0f, 0f,
                0.05f, 1.0f, 0.05f, 0f,
                0f, 0.05f, 0.85f, 0f,
                0f, 0f, 0f, 1f
        });
    }
}
