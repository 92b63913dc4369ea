/*
 * Filtering never reaches OpenGL, so every filter leaves pixels unchanged; the copy is immutable.
 */
package shadows;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Stand-in for the GPU, which no machine here has: a Robolectric shadow of GPUImage that reports
 * OpenGL ES 2 and hands back an unchanged copy of the photo instead of running the filter's
 * shaders. Registered in src/test/resources/robolectric.properties.
 */
@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected boolean supportsOpenGLES2(Context context) {
        return true;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(bitmap.getConfig(), false);
    }
}
