/*
 * Robolectric tests that drive the app from the launcher through the editor to the share screen.
 * They check results by pixels, layout params, started intents and files on disk. Each test makes
 * its photo with photo(), starts the editor through startEditor(), which plays the gallery pick
 * the launcher asks for, then acts with click, tap or touch and reads results with shown or drawn.
 * Every helper idles the main looper after acting, so posted work has run before any assertion.
 * Static state outlives a test, so mountStorage resets storage and FileProvider's roots, and
 * adsFollowTheEditor clears its call log first.
 */
package com.dravera.insta.threed.photo.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.media.ExifInterface;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.dravera.insta.threed.photo.frame.filters.*;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.filter.*;

/**
 * Runs on the JVM with shadowed Android classes, so dialogs, started intents, the package manager
 * and storage state are all simulated and inspectable.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * A phone with its storage mounted. Each test has its own storage folder, so FileProvider's
     * static cache of roots, made for an earlier test's folder, is emptied.
     */
    @Before
    public void mountStorage() {
        // This runs before every test; a test that needs storage removed sets that afterwards,
        // inside its own body.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Writes a JPEG whose left half is one colour and right half another. */
    static File photo(String name, int width, int height, int left, int right) throws Exception {
        // ARGB_8888 keeps full colour. The right colour fills the whole bitmap first, then the
        // left half is painted over it, so with width 400 the split falls at x 200.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(right);
        Paint paint = new Paint();
        paint.setColor(left);
        canvas.drawRect(0, 0, width / 2f, height, paint);
        // The file goes in the app's cache dir, so Uri.fromFile gives a file URI the content
        // resolver can open, standing in for a gallery result.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95 is lossy, which is why colour checks go through assertColor's
            // tolerance instead of exact equality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Starts the app from its launcher as a user does, the gallery answering with the photo. */
    static ActivityController<MasterActivity> startEditor(File photo) {
        // setup() runs create, start and resume, so the launcher's onCreate has already asked for
        // a pick; the shadow records that intent instead of launching it.
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity shadowStart = shadowOf(start);
        // Taking the next intent for result removes it from the shadow's queue.
        Intent pick = shadowStart.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult calls onActivityResult with the request code the pick was started with, so
        // the copy-and-start path runs just as after a real pick.
        shadowStart.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ActivityController<MasterActivity> editor =
                Robolectric.buildActivity(MasterActivity.class, shadowStart.getNextStartedActivity()).setup();
        shadowStart.clearNextStartedActivities();
        // Runs whatever the editor posted to the main thread during setup, so callers see the
        // finished first state.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    static void click(Activity activity, int id) {
        // Searches the whole window, so buttons anywhere in the activity's layout are reachable by
        // id.
        click(activity.getWindow().getDecorView(), id);
    }

    static void click(View root, int id) {
        // performClick calls the click listener directly, without touch events; an id absent from
        // the tree gives a NullPointerException here.
        root.findViewById(id).performClick();
        // Lets anything posted by the click, such as a dialog, appear before the caller looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch event with one pointer per x, y pair. */
    static MotionEvent touch(int action, float... xy) {
        // Takes two floats per pointer; an odd trailing value is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow their index, so the pointer index packed into ACTION_POINTER_DOWN
            // names the same finger.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are both 0, so gesture detectors see no time between down and up;
        // meta and button state, device, edge flags, source and flags are 0, and precision is 1 on
        // both axes.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void tap(View view, float x, float y) {
        // Down then up at one point is what a GestureDetector reports as a single tap. The events
        // go to the parent view, so a RecyclerView's item touch listeners can intercept them.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the child that shows the given adapter position. */
    static void tapItem(RecyclerView list, int position) {
        // Scrolling first makes sure the holder exists, since findViewHolderForAdapterPosition
        // returns null for a position that is not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the list, so this is the child's centre in the list's
        // own coordinates, the frame the tap is dispatched in.
        tap(list, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
    }

    /** A pixel of the view as it is drawn, colour filter included. */
    static int drawn(View view, int x, int y) {
        // Drawing into a fresh bitmap applies the view's image matrix and colour filter, which the
        // ImageView's bitmap alone would not show; x and y are view coordinates.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    static void assertColor(int expected, int actual) {
        // Alpha is ignored, and each channel may differ by up to 11, room for JPEG loss and filter
        // rounding. The actual colour in hex is the failure message.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    static Bitmap shown(Activity editor) {
        // Reads the bitmap set on the editor's main image; the cast fails if that drawable is not
        // a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.mainImage)).getDrawable()).getBitmap();
    }

    @Test
    public void startShowsThePhotoFittedInFrameTwo() throws Exception {
        // A 4:3 photo is used, so its fitted size is easy to predict from the screen width.
        MasterActivity editor = startEditor(photo("start.jpg", 1600, 1200, Color.RED, Color.RED)).get();
        int screenWidth = editor.getResources().getDisplayMetrics().widthPixels;

        Bitmap shown = shown(editor);
        // The photo is fitted to the screen width, and its height is three quarters of that; a
        // 480-wide screen expects 480x360.
        assertEquals(screenWidth, shown.getWidth());
        assertEquals(screenWidth * 3 / 4, shown.getHeight());
        assertCanvasFits(editor, R.drawable.frame2);
    }

    /** The canvas takes the frame's size fitted to the screen. */
    static void assertCanvasFits(Activity editor, int frame) {
        // The frame is decoded at the device density, then its size is fitted to the screen by the
        // smaller axis ratio, the same rule BitmapScaler uses.
        Bitmap bitmap = BitmapFactory.decodeResource(editor.getResources(), frame);
        float ratio = Math.min((float) editor.getResources().getDisplayMetrics().widthPixels / bitmap.getWidth(),
                (float) editor.getResources().getDisplayMetrics().heightPixels / bitmap.getHeight());
        View canvas = editor.findViewById(R.id.mlayout);
        // Layout params are compared, not measured sizes, so the check does not depend on a layout
        // pass.
        assertEquals(Math.round(bitmap.getWidth() * ratio), canvas.getLayoutParams().width);
        assertEquals(Math.round(bitmap.getHeight() * ratio), canvas.getLayoutParams().height);
    }

    @Test
    public void galleryPickShowsTheNewPhotoAndACancelKeepsIt() throws Exception {
        MasterActivity editor = startEditor(photo("first.jpg", 400, 300, Color.RED, Color.RED)).get();
        click(editor, R.id.selectImageBtn);
        // The dialog's buttons live in the dialog's own window, not the activity's, so the search
        // starts from that decor view.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_gallery);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A cancel with null data must leave the first red photo in place.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertColor(Color.RED, shown(editor).getPixel(10, 10));
        // The same pick intent is reused, so the result carries the request code the editor
        // expects.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo("picked.jpg", 400, 300, Color.GREEN, Color.GREEN))));
        assertColor(Color.GREEN, shown(editor).getPixel(10, 10));
    }

    @Test
    public void cameraWritesThroughTheProviderUriAndItsPhotoIsShown() throws Exception {
        MasterActivity editor = startEditor(photo("first.jpg", 400, 300, Color.RED, Color.RED)).get();
        click(editor, R.id.selectImageBtn);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_camera);
        // With no activity resolving ACTION_IMAGE_CAPTURE, the camera button must start nothing.
        assertNull("no camera app, nothing started", shadowOf(editor).getNextStartedActivity());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        // Registering this resolver makes the shadow package manager report a camera app for the
        // capture action.
        shadowOf(editor.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        click(editor, R.id.selectImageBtn);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_camera);
        Intent capture = shadowOf(editor).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.dravera.insta.threed.photo.frame.provider", output.getAuthority());

        // The test acts as the camera app and writes a blue JPEG through the resolver to the URI
        // the editor handed out.
        try (OutputStream out = editor.getContentResolver().openOutputStream(output);
             FileInputStream in = new FileInputStream(photo("shot.jpg", 400, 300, Color.BLUE, Color.BLUE))) {
            out.write(in.readAllBytes());
        }
        // A camera result carries no data, so the editor must read the photo back from its own
        // output URI.
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
        assertColor(Color.BLUE, shown(editor).getPixel(10, 10));

        // Even with storage removed, the capture URI must still come from the app's provider.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        editor = startEditor(photo("first.jpg", 400, 300, Color.RED, Color.RED)).get();
        click(editor, R.id.selectImageBtn);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_camera);
        output = shadowOf(editor).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.dravera.insta.threed.photo.frame.provider", output.getAuthority());
    }

    @Test
    public void tappedFrameIsSetAndSizesTheCanvas() throws Exception {
        MasterActivity editor = startEditor(photo("start.jpg", 400, 300, Color.RED, Color.RED)).get();
        click(editor, R.id.layoutBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.framesGridView);
        // The frames dialog lists 20 thumbnails.
        assertEquals(20, grid.getAdapter().getItemCount());

        // Position 4 is the fifth item, so frame5 is expected, and the tap must also close the
        // dialog.
        tapItem(grid, 4);
        assertFalse(dialog.isShowing());
        View frame = editor.findViewById(R.id.frameImage);
        // The shadow records which resource a drawable was created from, which identifies the
        // frame set as background.
        assertEquals(R.drawable.frame5, shadowOf(frame.getBackground()).getCreatedFromResId());
        assertCanvasFits(editor, R.drawable.frame5);
    }

    @Test
    public void eachFilterThumbnailAppliesItsFilter() throws Exception {
        MasterActivity editor = startEditor(photo("start.jpg", 400, 300, Color.RED, Color.RED)).get();
        // Kept so that each filter can be checked to put a new bitmap on the image instead of this
        // one.
        Bitmap source = shown(editor);
        click(editor, R.id.effectBtn);
        View strip = editor.findViewById(R.id.filterGalleryLayout);
        assertEquals(View.VISIBLE, strip.getVisibility());

        // The expected strip order is 17 colour-matrix filters followed by 6 library filters; the
        // array length also fixes the adapter's item count.
        Class<?>[] expected = {Filter1977.class, FilterAmaro.class, FilterBrannan.class, FilterEarlybird.class,
                FilterHefe.class, FilterHudson.class, FilterInkwell.class, FilterLomo.class, FilterLordKelvin.class,
                FilterNashville.class, FilterRise.class, FilterSierra.class, FilterSutro.class, FilterToaster.class,
                FilterValencia.class, FilterWalden.class, FilterXproII.class, GPUImageContrastFilter.class,
                GPUImageBrightnessFilter.class, GPUImageSepiaToneFilter.class, GPUImageVignetteFilter.class,
                GPUImageToneCurveFilter.class, GPUImageLookupFilter.class};
        RecyclerView gallery = editor.findViewById(R.id.filterGallery);
        assertEquals(expected.length, gallery.getAdapter().getItemCount());
        for (int position = 0; position < expected.length; position++) {
            tapItem(gallery, position);
            ImageView thumb = (ImageView) gallery.findViewHolderForAdapterPosition(position).itemView;
            // Position p must show mipmap filter(p+1), found by name at runtime. getIdentifier
            // returns 0 for an unknown name, so a missing thumbnail fails this equality.
            assertEquals(editor.getResources().getIdentifier("filter" + (position + 1), "mipmap", editor.getPackageName()),
                    shadowOf(thumb.getDrawable()).getCreatedFromResId());
            // Private fields are read by name: the editor's gpuImage, then that object's filter.
            Object gpuImage = ReflectionHelpers.getField(editor, "gpuImage");
            assertEquals(expected[position], ReflectionHelpers.getField(gpuImage, "filter").getClass());
            // assertNotSame compares references, so every tap must hand the ImageView a new Bitmap
            // object.
            assertNotSame(source, shown(editor));
        }
        // A second press on the effect button must hide the strip again.
        click(editor, R.id.effectBtn);
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void brightnessAppliesOnReleaseAndContrastAtOnce() throws Exception {
        // Mid grey leaves room for both brightening and darkening to show.
        int grey = Color.rgb(128, 128, 128);
        MasterActivity editor = startEditor(photo("grey.jpg", 400, 300, grey, grey)).get();
        View image = editor.findViewById(R.id.mainImage);
        click(editor, R.id.settingBtn);
        View brightness = editor.findViewById(R.id.brightness);

        // Half of the content width between the paddings puts the touch at the middle of the
        // brightness bar's track.
        float x = brightness.getPaddingLeft() + 0.5f * (brightness.getWidth() - brightness.getPaddingLeft() - brightness.getPaddingRight());
        brightness.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, 5));
        // Down alone must not change the image; brightness waits for release.
        assertColor(grey, drawn(image, 10, 10));
        brightness.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, 5));
        // After release, grey 128 must read about 178.
        assertColor(Color.rgb(178, 178, 178), drawn(image, 10, 10));

        View contrast = editor.findViewById(R.id.contrast);
        // x 0 lies in the bar's left inset and clamps to the lowest value, so the image turns
        // black on the down event itself, without waiting for release.
        contrast.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 5));
        assertColor(Color.BLACK, drawn(image, 10, 10));
    }

    @Test
    public void mirrorFlipsThePhotoAndBack() throws Exception {
        MasterActivity editor = startEditor(photo("halves.jpg", 400, 300, Color.RED, Color.BLUE)).get();
        View image = editor.findViewById(R.id.mainImage);
        // Pixel (10, 10) lies in the red left half, so a mirror must bring blue there and a second
        // mirror red again.
        assertColor(Color.RED, drawn(image, 10, 10));
        click(editor, R.id.mirrorBtn);
        assertColor(Color.BLUE, drawn(image, 10, 10));
        click(editor, R.id.mirrorBtn);
        assertColor(Color.RED, drawn(image, 10, 10));
    }

    @Test
    public void oneFingerDragsAndTwoFingersZoom() throws Exception {
        MasterActivity editor = startEditor(photo("start.jpg", 400, 300, Color.RED, Color.RED)).get();
        ImageView image = editor.findViewById(R.id.mainImage);
        float[] values = new float[9];

        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // A drag from (10, 10) to (40, 30) is a move of (30, 20), which the image matrix
        // translation must match exactly.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 30));
        image.getImageMatrix().getValues(values);
        assertEquals(30, values[Matrix.MTRANS_X], 0.01);
        assertEquals(20, values[Matrix.MTRANS_Y], 0.01);

        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The second finger goes down at index 1, shifted into the pointer-index bits of the
        // action; the fingers start 150 - 100 = 50 px apart.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 150, 100));
        // The fingers spread to 200 - 100 = 100 px apart, double the start distance, so the x
        // scale must be 2.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 200, 100));
        image.getImageMatrix().getValues(values);
        assertEquals(2, values[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void saveWritesPhotoAndFrameCountedAcrossRunsAndOpensTheShareScreen() throws Exception {
        MasterActivity editor = startEditor(photo("start.jpg", 400, 300, Color.RED, Color.RED)).get();
        View canvas = editor.findViewById(R.id.mlayout);
        click(editor, R.id.saveBtn);

        // The first save lands under external storage as PhotoFrame/DCIM with counter 1.
        File saved = new File(Environment.getExternalStorageDirectory(), "PhotoFrame/DCIM/bodybuilder_1.jpg");
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The saved picture has the canvas's laid-out size, not the photo's or the frame's.
        assertEquals(canvas.getWidth(), picture.getWidth());
        assertEquals(canvas.getHeight(), picture.getHeight());
        int frameColor = BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame2).getPixel(0, 200);
        // A frame pixel must appear near the saved picture's left edge, so the frame is part of
        // what was saved.
        assertColor(frameColor, picture.getPixel(3, picture.getHeight() / 2));
        // Further inside, the red photo shows.
        assertColor(Color.RED, picture.getPixel(40, 40));
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(saved.getPath(), share.getStringExtra("mImageUri"));

        // A second editor instance saves number 2, so the counter carries across activities.
        click(startEditor(photo("next.jpg", 400, 300, Color.RED, Color.RED)).get(), R.id.saveBtn);
        assertTrue(new File(saved.getParentFile(), "bodybuilder_2.jpg").exists());

        // A directory at the next file name makes the JPEG write fail.
        new File(saved.getParentFile(), "bodybuilder_3.jpg").mkdir();
        // Drops the share intent left by the first save, so the null check sees only this failed
        // save.
        shadowOf(editor).clearNextStartedActivities();
        click(editor, R.id.saveBtn);
        // A failed save must toast and must not open the share screen.
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        assertNull("no share screen", shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void saveWithoutMountedStorageWritesTheFallbackFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MasterActivity editor = startEditor(photo("start.jpg", 400, 300, Color.RED, Color.RED)).get();
        click(editor, R.id.saveBtn);
        // Without mounted storage, the picture goes to the app's private files dir under a name
        // without an extension.
        assertNotNull(BitmapFactory.decodeFile(new File(editor.getFilesDir(), "bodybuilder_1").getPath()));
    }

    @Test
    public void shareScreenShowsTheSavedPictureAndSendsIt() throws Exception {
        MasterActivity editor = startEditor(photo("start.jpg", 400, 300, Color.RED, Color.RED)).get();
        click(editor, R.id.saveBtn);
        // The share screen is built from the very intent the editor started after saving.
        ShareActivity shareScreen = Robolectric.buildActivity(ShareActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) shareScreen.findViewById(R.id.shareImage)).getDrawable()).getBitmap();
        // The preview must be the saved picture, whose width equals the canvas width.
        assertEquals(editor.findViewById(R.id.mlayout).getWidth(), shown.getWidth());

        click(shareScreen, R.id.shareBtn);
        // The started intent is the chooser; the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(shareScreen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Opening the stream through the resolver shows that the provider URI reaches a decodable
        // file.
        try (InputStream in = shareScreen.getContentResolver().openInputStream(stream)) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }
    }

    /** Records what the editor asks of the ad service. */
    @Implements(StartAppAd.class)
    public static class RecordingAd {
        /**
         * Static, so it outlives every activity and test; each test using this shadow must clear
         * it first.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void __constructor__(Context context) {
            calls.add("create");
        }

        @Implementation
        protected void onResume() {
            calls.add("resume");
        }

        @Implementation
        protected void onPause() {
            calls.add("pause");
        }

        @Implementation
        protected static void showAd(Context context) {
            calls.add("show");
        }
    }

    @Test
    @Config(shadows = RecordingAd.class, instrumentedPackages = "com.startapp")
    public void adsFollowTheEditor() throws Exception {
        RecordingAd.calls.clear();
        ActivityController<MasterActivity> controller = startEditor(photo("start.jpg", 400, 300, Color.RED, Color.RED));
        MasterActivity editor = controller.get();
        click(editor, R.id.saveBtn);
        click(editor, R.id.selectImageBtn);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_gallery);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo("picked.jpg", 400, 300, Color.GREEN, Color.GREEN))));
        controller.pause();
        // One create and resume on start, one show for the save and one for the picked photo, then
        // pause when the editor pauses.
        assertEquals(Arrays.asList("create", "resume", "show", "show", "pause"), RecordingAd.calls);
    }

    @Test
    public void closingTheEditorDeletesTheTempFileOnly() throws Exception {
        ActivityController<MasterActivity> controller = startEditor(photo("start.jpg", 400, 300, Color.RED, Color.RED));
        click(controller.get(), R.id.saveBtn);
        File app = new File(Environment.getExternalStorageDirectory(), "PhotoFrame");
        // Saving leaves a working copy under PhotoFrame/temp next to the saved picture.
        assertTrue(new File(app, "temp/img_temp.jpg").exists());

        controller.pause().stop().destroy();
        // Destroying the editor must remove only the temp copy and keep the saved picture.
        assertFalse(new File(app, "temp/img_temp.jpg").exists());
        assertTrue(new File(app, "DCIM/bodybuilder_1.jpg").exists());
    }

    @Test
    public void exifRotationsSwapWidthAndHeight() throws Exception {
        File photo = photo("rotated.jpg", 1600, 1200, Color.RED, Color.RED);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // EXIF orientation 6 means rotate 90 degrees clockwise, so the 4:3 photo must be shown as
        // 3:4.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        Bitmap shown = shown(startEditor(photo).get());
        assertEquals(4 * shown.getWidth(), 3 * shown.getHeight());

        // Orientation 8, a 270-degree rotation, also swaps the sides, so 40x20 becomes 20x40.
        Bitmap bitmap = MasterActivity.rotateBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), 8);
        assertEquals(20, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
    }

    @Test
    public void openingOneBottomPanelClosesTheOther() throws Exception {
        MasterActivity editor = startEditor(photo("start.jpg", 400, 300, Color.RED, Color.RED)).get();
        View strip = editor.findViewById(R.id.filterGalleryLayout);
        View sliders = editor.findViewById(R.id.seekBarLyt);
        click(editor, R.id.effectBtn);
        // Opening the sliders must hide the filter strip, and reopening the strip must hide the
        // sliders.
        click(editor, R.id.settingBtn);
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(View.VISIBLE, sliders.getVisibility());
        click(editor, R.id.effectBtn);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(View.GONE, sliders.getVisibility());
    }
}
