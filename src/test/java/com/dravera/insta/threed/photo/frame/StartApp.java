/*
 * Starts the editor through EditorTest.startEditor with the given photo file, draws the window's
 * decor view into an ARGB bitmap of the same size and saves it as a PNG.
 */
package com.dravera.insta.threed.photo.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command, not a test (see README): runs the app in its host from the launcher, answers
 * the gallery with the photo named by -Dphoto and writes the editor's screen to target/editor.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Without -Dphoto the property is null and new File throws NullPointerException.
        MasterActivity editor = EditorTest.startEditor(new File(System.getProperty("photo"))).get();
        View screen = editor.getWindow().getDecorView();
        // A decor view that was never laid out has zero size, and createBitmap then throws
        // IllegalArgumentException.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The relative path resolves against the working directory; if target is missing,
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/editor.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
