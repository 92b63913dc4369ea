package com.dravera.insta.threed.photo.frame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /** A phone with its storage mounted. */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Writes a JPEG whose left half is one colour and right half another. */
    static File photo(String name, int width, int height, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(right);
        Paint paint = new Paint();
        paint.setColor(left);
        canvas.drawRect(0, 0, width / 2f, height, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Starts the app from its launcher as a user does, the gallery answering with the photo. */
    static ActivityController<MasterActivity> startEditor(File photo) {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity shadowStart = shadowOf(start);
        Intent pick = shadowStart.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowStart.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ActivityController<MasterActivity> editor =
                Robolectric.buildActivity(MasterActivity.class, shadowStart.getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    static Bitmap shown(Activity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.mainImage)).getDrawable()).getBitmap();
    }

    @Test
    public void startShowsThePhotoFittedInFrameTwo() throws Exception {
        MasterActivity editor = startEditor(photo("start.jpg", 1600, 1200, Color.RED, Color.RED)).get();
        int screenWidth = editor.getResources().getDisplayMetrics().widthPixels;

        Bitmap shown = shown(editor);
        assertEquals(screenWidth, shown.getWidth());
        assertEquals(screenWidth * 3 / 4, shown.getHeight());
        // frame2 is 300x400, fitted to the screen's width
        View canvas = editor.findViewById(R.id.mlayout);
        assertEquals(screenWidth, canvas.getLayoutParams().width);
        assertEquals(Math.round(400f * screenWidth / 300), canvas.getLayoutParams().height);
    }
}
