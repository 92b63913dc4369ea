/*
 * Applies one fixed colour matrix to every pixel at full intensity.
 */
package com.dravera.insta.threed.photo.frame.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Gives the photo a saturated, golden look through a colour matrix.
 */
public class FilterHefe extends GPUImageColorMatrixFilter {

    /**
     * The matrix is diagonal, so each channel is only scaled: mid grey 0.5 becomes red 0.625,
     * green 0.55 and blue 0.4.
     */
    public FilterHefe(Context context) {
        super(1.0f, new float[]{
                1.25f, 0f, 0f, 0f,
                0f, 1.1f, 0f, 0f,
                0f, 0f, 0.8f, 0f,
                0f, 0f, 0f, 1f
        });
    }
}
