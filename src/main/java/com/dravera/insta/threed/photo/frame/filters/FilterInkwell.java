/*
 * Applies one fixed colour matrix to every pixel at full intensity.
 */
package com.dravera.insta.threed.photo.frame.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Turns the photo black and white through a colour matrix, each row an output channel.
 */
public class FilterInkwell extends GPUImageColorMatrixFilter {

    /**
     * All three rows are equal, so red, green and blue come out the same. The weights sum to 1, so
     * grey 0.5 stays 0.5 and white stays white.
     */
    public FilterInkwell(Context context) {
        super(1.0f, new float[]{
                0.299f, 0.587f, 0.114f, 0f,
                0.299f, 0.587f, 0.114f, 0f,
                0.299f, 0.587f, 0.114f, 0f,
                0f, 0f, 0f, 1f
        });
    }
}
