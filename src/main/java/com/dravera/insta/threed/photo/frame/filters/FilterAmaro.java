/*
 * Applies one fixed colour matrix to every pixel at full intensity.
 */
package com.dravera.insta.threed.photo.frame.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Gives the photo a bright, cool look through a colour matrix.
 */
public class FilterAmaro extends GPUImageColorMatrixFilter {

    /**
     * The matrix is diagonal, so each channel is only scaled: mid grey 0.5 becomes red 0.55, green
     * 0.575 and blue 0.625.
     */
    public FilterAmaro(Context context) {
        super(1.0f, new float[]{
                1.1f, 0f, 0f, 0f,
                0f, 1.15f, 0f, 0f,
                0f, 0f, 1.25f, 0f,
                0f, 0f, 0f, 1f
        });
    }
}
