/*
 * Applies one fixed colour matrix to every pixel at full intensity.
 */
package com.dravera.insta.threed.photo.frame.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Gives the photo a dark, purple-brown look through a colour matrix.
 */
public class FilterSutro extends GPUImageColorMatrixFilter {

    /**
     * Each row makes one output channel: mid grey 0.5 becomes red 0.475, green 0.4 and blue 0.475.
     */
    public FilterSutro(Context context) {
        super(1.0f, new float[]{
                0.85f, 0f, 0.1f, 0f,
                0.05f, 0.75f, 0f, 0f,
                0.1f, 0f, 0.85f, 0f,
                0f, 0f, 0f, 1f
        });
    }
}
