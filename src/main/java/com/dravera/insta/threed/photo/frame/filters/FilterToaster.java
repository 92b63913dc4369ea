/*
 * Applies one fixed colour matrix to every pixel at full intensity.
 */
package com.dravera.insta.threed.photo.frame.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Gives the photo a burnt, red look through a colour matrix.
 */
public class FilterToaster extends GPUImageColorMatrixFilter {

    /**
     * Each row makes one output channel: mid grey 0.5 becomes red 0.65, green 0.475 and blue
     * 0.375.
     */
    public FilterToaster(Context context) {
        super(1.0f, new float[]{
                1.3f, 0f, 0f, 0f,
                0.05f, 0.9f, 0f, 0f,
                0f, 0f, 0.75f, 0f,
                0f, 0f, 0f, 1f
        });
    }
}
