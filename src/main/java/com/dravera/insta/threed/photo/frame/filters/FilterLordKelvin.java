/*
 * Applies one fixed colour matrix to every pixel at full intensity.
 */
package com.dravera.insta.threed.photo.frame.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Gives the photo a burnt orange look through a colour matrix.
 */
public class FilterLordKelvin extends GPUImageColorMatrixFilter {

    /**
     * Each row makes one output channel: mid grey 0.5 becomes red 0.8, green 0.55 and blue 0.3.
     */
    public FilterLordKelvin(Context context) {
        super(1.0f, new float[]{
                1.4f, 0.2f, 0f, 0f,
                0.1f, 1.0f, 0f, 0f,
                0f, 0f, 0.6f, 0f,
                0f, 0f, 0f, 1f
        });
    }
}
