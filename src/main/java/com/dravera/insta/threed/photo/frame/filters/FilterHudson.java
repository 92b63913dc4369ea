/*
 * Applies one fixed colour matrix to every pixel at full intensity.
 */
package com.dravera.insta.threed.photo.frame.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Gives the photo an icy, blue look through a colour matrix.
 */
public class FilterHudson extends GPUImageColorMatrixFilter {

    /**
     * Each row makes one output channel: mid grey 0.5 becomes red 0.45, green 0.575 and blue 0.75.
     */
    public FilterHudson(Context context) {
        super(1.0f, new float[]{
                0.9f, 0f, 0f, 0f,
                0f, 1.05f, 0.1f, 0f,
                0.1f, 0.1f, 1.3f, 0f,
                0f, 0f, 0f, 1f
        });
    }
}
