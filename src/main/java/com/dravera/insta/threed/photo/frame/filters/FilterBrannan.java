/*
 * Applies one fixed colour matrix to every pixel at full intensity.
 */
package com.dravera.insta.threed.photo.frame.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Gives the photo a metallic, high-contrast look through a colour matrix.
 */
public class FilterBrannan extends GPUImageColorMatrixFilter {

    /**
     * Each row makes one output channel: mid grey 0.5 becomes red 0.7, green 0.625 and blue 0.45,
     * and alpha passes through unchanged.
     */
    public FilterBrannan(Context context) {
        super(1.0f, new float[]{
                1.3f, 0.1f, 0f, 0f,
                0.05f, 1.2f, 0f, 0f,
                0f, 0f, 0.9f, 0f,
                0f, 0f, 0f, 1f
        });
    }
}
