/*
 * Loads a photo from an intent path, the gallery or the camera, shows it under a decorative frame,
 * and lets the user drag, pinch-scale and rotate it, mirror it, apply GPU filters, change
 * brightness and contrast, and save the framed result as a JPEG. Every incoming photo passes
 * through one shared temp file: the camera writes into it, gallery picks are copied into it, and
 * loadBitmapFromPath decodes, downsamples, screen-fits and EXIF-rotates it into sourceBitmap.
 * sourceBitmap stays the unedited base, so filter picks and mirroring each rebuild the shown image
 * from it rather than from the screen. Saving renders the canvas layout into the temp file, copies
 * that to a numbered file, has it indexed by the media scanner and opens the share screen.
 */
package com.dravera.insta.threed.photo.frame;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.media.ExifInterface;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.dravera.insta.threed.photo.frame.filters.Filter1977;
import com.dravera.insta.threed.photo.frame.filters.FilterAmaro;
import com.dravera.insta.threed.photo.frame.filters.FilterBrannan;
import com.dravera.insta.threed.photo.frame.filters.FilterEarlybird;
import com.dravera.insta.threed.photo.frame.filters.FilterHefe;
import com.dravera.insta.threed.photo.frame.filters.FilterHudson;
import com.dravera.insta.threed.photo.frame.filters.FilterInkwell;
import com.dravera.insta.threed.photo.frame.filters.FilterLomo;
import com.dravera.insta.threed.photo.frame.filters.FilterLordKelvin;
import com.dravera.insta.threed.photo.frame.filters.FilterNashville;
import com.dravera.insta.threed.photo.frame.filters.FilterRise;
import com.dravera.insta.threed.photo.frame.filters.FilterSierra;
import com.dravera.insta.threed.photo.frame.filters.FilterSutro;
import com.dravera.insta.threed.photo.frame.filters.FilterToaster;
import com.dravera.insta.threed.photo.frame.filters.FilterValencia;
import com.dravera.insta.threed.photo.frame.filters.FilterWalden;
import com.dravera.insta.threed.photo.frame.filters.FilterXproII;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSourceOverBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * The activity is its own click listener for both the toolbar buttons and the two buttons inside
 * the image-source dialog, so every button press goes through onClick.
 */
public class MasterActivity extends Activity implements View.OnClickListener {

    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera capture; any two
     * distinct values work.
     */
    private static final int SELECT_GALLERY_IMAGE = 4, SELECT_CAMERA_IMAGE = 5;
    /**
     * Index-aligned with thumbResIds, both holding 20 entries: tapping grid thumbnail n applies
     * frameResIds[n], so a new frame must be added to both arrays at the same position.
     */
    private static final int[] frameResIds = {
            R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7,
            R.drawable.frame8, R.drawable.frame9, R.drawable.frame10, R.drawable.frame11, R.drawable.frame12, R.drawable.frame13, R.drawable.frame14, R.drawable.frame15,
            R.drawable.frame16, R.drawable.frame17, R.drawable.frame18, R.drawable.frame19, R.drawable.frame20};

    private static final int[] thumbResIds = {
            R.mipmap.thumb_frame1, R.mipmap.thumb_frame2, R.mipmap.thumb_frame3, R.mipmap.thumb_frame4, R.mipmap.thumb_frame5,
            R.mipmap.thumb_frame6, R.mipmap.thumb_frame7, R.mipmap.thumb_frame8, R.mipmap.thumb_frame9, R.mipmap.thumb_frame10,
            R.mipmap.thumb_frame11, R.mipmap.thumb_frame12, R.mipmap.thumb_frame13, R.mipmap.thumb_frame14, R.mipmap.thumb_frame15,
            R.mipmap.thumb_frame16, R.mipmap.thumb_frame17, R.mipmap.thumb_frame18, R.mipmap.thumb_frame19, R.mipmap.thumb_frame20};

    /**
     * 23 thumbnails matched by position to the 23 entries FilterFactory puts in filterTypes; a
     * tapped gallery position indexes that list directly, so the two must keep the same length and
     * order.
     */
    private static int[] filterThumbResIds = {
            R.mipmap.filter1, R.mipmap.filter2, R.mipmap.filter3, R.mipmap.filter4, R.mipmap.filter5,
            R.mipmap.filter6, R.mipmap.filter7, R.mipmap.filter8, R.mipmap.filter9, R.mipmap.filter10,
            R.mipmap.filter11, R.mipmap.filter12, R.mipmap.filter13, R.mipmap.filter14, R.mipmap.filter15,
            R.mipmap.filter16, R.mipmap.filter17, R.mipmap.filter18, R.mipmap.filter19, R.mipmap.filter20,
            R.mipmap.filter21, R.mipmap.filter22, R.mipmap.filter23};

    /**
     * Reloaded on every show or hide call; the field only holds the most recent animation.
     */
    private Animation showAnimation;
    FrameLayout filterGalleryLayout;
    private LinearLayout seekBarLayout;
    private Animation hideAnimation;
    /**
     * savedMatrix is the image transform captured when a gesture starts and currentMatrix is the
     * live one; the touch listener rebuilds currentMatrix from savedMatrix on every move so each
     * move event does not compound on the last.
     */
    private Matrix savedMatrix = new Matrix();
    private Matrix currentMatrix = new Matrix();
    /**
     * While true, the next mirror press shows a horizontally flipped copy of sourceBitmap and sets
     * this false; while false, the next press shows an unflipped copy and sets it true.
     */
    private boolean mirrored = true;
    /**
     * Latest brightness bar progress; it reaches the image only when the user lifts a finger off
     * the bar, and 10 is its value before the bar is first moved.
     */
    private float brightnessValue = 10;
    private Dialog imageSourceDialog;
    /**
     * Shared by every applyBrightness call, which overwrites all 20 entries each time, so no
     * earlier value leaks into the next filter.
     */
    private ColorMatrix colorMatrix = new ColorMatrix();

    private ImageView mainImage;
    private RecyclerView filterGallery;
    /**
     * Scratch file with three roles: the camera's output target, the destination of a copied
     * gallery pick, and the JPEG written by saveImage before it is copied out. It is deleted in
     * onDestroy.
     */
    private File tempFile;
    /**
     * The decoded, screen-fitted and EXIF-rotated photo; filter picks and the mirror button always
     * start from this bitmap.
     */
    private Bitmap sourceBitmap;
    private GPUImage gpuImage;
    private FilterFactory filterFactory;
    private RelativeLayout canvasLayout;
    private int screenWidth, screenHeight;
    /**
     * Set by the save button right before saveImage runs; saveImage opens the share screen only
     * when it is true.
     */
    private boolean saved;
    private StartAppAd startAppAd;
    private float contrastValue;
    private ImageView frameImage;
    /**
     * Only its width and height are read, to size canvasLayout; the frame the user sees is drawn
     * from the background resource.
     */
    private Bitmap frameBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master);

        // Both must run before the image and frame loads below, because those scale to screenWidth
        // and screenHeight and write through tempFile.
        prepareTempFile();
        readScreenMetrics();

        startAppAd = new StartAppAd(this);

        canvasLayout = findViewById(R.id.mlayout);
        seekBarLayout = findViewById(R.id.seekBarLyt);
        mainImage = findViewById(R.id.mainImage);
        // Gestures move only the photo; the frame view is separate and stays fixed.
        mainImage.setOnTouchListener(new GestureTouchListener());
        frameImage = findViewById(R.id.frameImage);

        findViewById(R.id.selectImageBtn).setOnClickListener(this);
        findViewById(R.id.saveBtn).setOnClickListener(this);
        findViewById(R.id.mirrorBtn).setOnClickListener(this);
        findViewById(R.id.layoutBtn).setOnClickListener(this);
        findViewById(R.id.effectBtn).setOnClickListener(this);
        findViewById(R.id.settingBtn).setOnClickListener(this);

        // A single GPUImage instance is reused for every filter pick.
        gpuImage = new GPUImage(this);
        filterFactory = new FilterFactory();

        filterGalleryLayout = findViewById(R.id.filterGalleryLayout);
        filterGallery = findViewById(R.id.filterGallery);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterGallery.setLayoutManager(layoutManager);
        FilterGalleryAdapter galleryAdapter = new FilterGalleryAdapter(this, filterThumbResIds);
        filterGallery.setAdapter(galleryAdapter);
        filterGallery.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes filterTypes, and the filter is run on sourceBitmap, not on
                // the image on screen, so picks replace each other rather than stack and a
                // mirrored view is replaced by the unmirrored source.
                gpuImage.setFilter(filterFactory.createFilter(filterFactory.filterTypes.get(position)));
                Bitmap filteredBitmap = gpuImage.getBitmapWithFilterApplied(sourceBitmap);
                mainImage.setImageBitmap(filteredBitmap);
                gpuImage.deleteImage();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        SeekBar brightness = findViewById(R.id.brightness);
        StartPointSeekBar contrast = findViewById(R.id.contrast);
        // Brightness is applied only when a drag on its bar ends, while contrast below is applied
        // live on every value change.
        brightness.setOnSeekBarChangeListener(brightnessListener);
        contrast.setOnSeekBarChangeListener(new StartPointSeekBar.OnValueChangedListener() {
            @Override
            public void onValueChanged(StartPointSeekBar seekBar, double value) {
                contrastValue = (float) value;
                // Brightness and contrast both set the single colour filter of mainImage, so
                // whichever was adjusted last replaces the other instead of combining with it.
                mainImage.setColorFilter(applyContrast(contrastValue));
            }
        });

        // The extra is treated as a file-system path, since it goes straight to decodeFile and
        // ExifInterface.
        sourceBitmap = loadBitmapFromPath(getIntent().getStringExtra("imageUri"));
        mainImage.setImageBitmap(sourceBitmap);

        // The default frame is the second entry, index 1, and is set up with the same steps a grid
        // pick uses.
        frameImage.setBackgroundResource(frameResIds[1]);
        frameBitmap = loadFrameBitmap(frameResIds[1]);
        // The canvas is sized to the decoded frame and centred, so the drawing cache captured when
        // saving has the frame's dimensions.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(frameBitmap.getWidth(), frameBitmap.getHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        canvasLayout.setLayoutParams(layoutParams);
    }

    /**
     * Downsamples the file while decoding, fits it to the screen with BitmapScaler and turns it
     * upright from its EXIF orientation; it returns whatever rotateBitmap returns, which is null
     * if rotation runs out of memory.
     */
    private Bitmap loadBitmapFromPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the stored width and height without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int reqHeight = options.outHeight;
        int reqWidth = options.outWidth;
        int inSampleSize = 1;

        // Halves the size until both sides are at most 900, doubling the sample size each pass;
        // for a 4000x3000 file: 2000x1500 (2), 1000x750 (4), 500x375 (8), so the decode keeps
        // every 8th pixel.
        while (reqWidth > 900 || reqHeight > 900) {
            reqWidth /= 2;
            reqHeight /= 2;
            inSampleSize *= 2;
        }
        // A fresh Options object leaves inJustDecodeBounds false, so this decode allocates pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;

        Bitmap original = BitmapFactory.decodeFile(path, options);

        ExifInterface ei = null;
        // If the EXIF data cannot be read, the orientation falls back to UNDEFINED and
        // rotateBitmap returns the bitmap unchanged.
        try {
            ei = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int orientation = (ei != null)
                ? ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
                : ExifInterface.ORIENTATION_UNDEFINED;

        // Scaling runs before rotation, so the fit uses the stored, unrotated dimensions; a photo
        // stored landscape with ROTATE_90 is fitted as landscape and only then turned upright.
        original = BitmapScaler.scale(original, screenWidth, screenHeight, BitmapScaler.ScaleType.FIT);

        return (rotateBitmap(original, orientation));
    }

    /**
     * Same two-pass decode as loadBitmapFromPath but capped at 1000: a 2400x2400 frame goes 1200
     * (2), 600 (4), giving sample size 4, and the result is then fitted to the screen.
     */
    private Bitmap loadFrameBitmap(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, options);
        int reqHeight = options.outHeight;
        int reqWidth = options.outWidth;
        int inSampleSize = 1;

        while (reqWidth > 1000 || reqHeight > 1000) {
            reqWidth /= 2;
            reqHeight /= 2;
            inSampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;

        Bitmap original = BitmapFactory.decodeResource(getResources(), resId, options);

        return BitmapScaler.scale(original, screenWidth, screenHeight, BitmapScaler.ScaleType.FIT);
    }

    /**
     * Screen width in dp divided by 80, truncated: 1080 px at density 3 is 360 dp, 360 / 80 = 4.5,
     * so 4 columns.
     */
    private static int screenColumnCount(Context context) {
        return (int) (context.getResources().getDisplayMetrics().widthPixels
                / context.getResources().getDisplayMetrics().density
                / 80f);
    }

    /**
     * Shows a grid of frame thumbnails; a tap sets the new frame, resizes the canvas to it and
     * closes the dialog.
     */
    private void showFramesDialog() {
        final Dialog dialog = new Dialog(this, R.style.GridDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.frames_grid);

        RecyclerView gridview = dialog.findViewById(R.id.framesGridView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, screenColumnCount(this));
        gridview.setLayoutManager(layoutManager);
        FrameGalleryAdapter frameGalleryAdapter = new FrameGalleryAdapter(this, thumbResIds);
        gridview.setAdapter(frameGalleryAdapter);
        gridview.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The same three steps onCreate uses for the default frame: show the resource,
                // decode it for its size, resize and centre the canvas.
                frameImage.setBackgroundResource(frameResIds[position]);
                frameBitmap = loadFrameBitmap(frameResIds[position]);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(frameBitmap.getWidth(), frameBitmap.getHeight());
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                canvasLayout.setLayoutParams(layoutParams);
                dialog.cancel();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        dialog.show();
    }

    // Applies an EXIF orientation value to the bitmap
    public static Bitmap rotateBitmap(Bitmap original, int orientation) {
        Matrix matrix = new Matrix();

        // In the combined cases postScale runs after the rotation, so TRANSPOSE is 90 degrees then
        // a horizontal flip, TRANSVERSE is -90 degrees then a flip, and FLIP_VERTICAL is 180
        // degrees then a horizontal flip, which together equal a vertical flip.
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                return original;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            // UNDEFINED and any unknown value land here and return the input as is.
            default:
                return original;
        }

        Bitmap bitmap;
        try {
            // The filter argument true smooths the transformed pixels; on success the input is
            // recycled, so callers must only use the returned bitmap.
            bitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
            original.recycle();
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Stores the full display size in pixels, the bounds every later image and frame load is
     * fitted to.
     */
    private void readScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        try {
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the scratch file: a temp folder in the app's folder on external storage when it is
     * mounted, otherwise the app's internal files directory; mkdirs does nothing if the folder
     * already exists.
     */
    private void prepareTempFile() {
        String storageState = Environment.getExternalStorageState();
        String path = Environment.getExternalStorageDirectory().toString();
        File folder = new File(path + "/" + getString(R.string.app_name) + "/temp");
        folder.mkdirs();

        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            tempFile = new File(path + "/" + getString(R.string.app_name) + "/temp/", "img_temp.jpg");
        } else {
            tempFile = new File(this.getFilesDir(), "img_temp.jpg");
        }
        // Creates the empty file up front so it already exists when handed to the camera or a
        // FileProvider.
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Renders the photo and frame together from canvasLayout, writes them as JPEG, copies that to
     * a numbered file, registers it with the media scanner and then opens the share screen.
     */
    private void saveImage() {
        canvasLayout.setDrawingCacheEnabled(true);
        // The drawing cache is only built while enabled, and it is turned off again before the
        // copy.
        Bitmap viewBitmap = canvasLayout.getDrawingCache(true);

        // Quality 90 out of 100; this overwrites tempFile, so after a save the scratch file holds
        // the framed result rather than the last loaded photo.
        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            viewBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The counter persists across launches to give each save a new name: the first save reads
        // 0, stores 1 and writes bodybuilder_1.jpg. It advances even if the copy below fails.
        int count = pref.getInt("count", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("count", ++count);
        editor.apply();

        String storageState = Environment.getExternalStorageState();
        String path = Environment.getExternalStorageDirectory().toString();
        File folder = new File(path + "/" + getString(R.string.app_name) + "/DCIM");
        folder.mkdirs();

        File saveFile;
        // When storage is mounted the file goes into a DCIM folder inside the app's folder on
        // external storage.
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            saveFile = new File(path + "/" + getString(R.string.app_name) + "/DCIM/bodybuilder_" + count + ".jpg");
        } else {
            // This fallback name has the counter but no extension.
            saveFile = new File(this.getFilesDir(), "bodybuilder_" + count);
        }
        canvasLayout.setDrawingCacheEnabled(false);
        try {
            // A failed copy shows a toast and returns before the scan and share steps.
            copyFile(tempFile, saveFile);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Save failed", Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(this, "Save to : " + this.getString(R.string.app_name), Toast.LENGTH_SHORT).show();

        try {
            // From KitKat on, only the new file is scanned and the empty callback ignores the
            // result; older versions broadcast a media-mounted intent for the whole external
            // storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                MediaScannerConnection.scanFile(this.getApplicationContext(), new String[]{saveFile.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
            } else {
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after a successful copy; ShareActivity receives the absolute path under the
        // key "mImageUri".
        if (saved) {
            Intent intent = new Intent(MasterActivity.this, ShareActivity.class);
            intent.putExtra("mImageUri", saveFile.getAbsolutePath());
            startActivity(intent);
        } else {
            Toast.makeText(this, "Please Save Your Work First !", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1 at the end of input; both streams close even if
     * a read or write throws, and an existing destination is overwritten.
     */
    private void copyFile(File src, File dst) throws IOException {
        try (FileInputStream inStream = new FileInputStream(src);
             FileOutputStream outStream = new FileOutputStream(dst)) {
            byte[] buffer = new byte[1024];
            int length;
            //copy the file content in bytes
            while ((length = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, length);
            }
        }
    }

    /**
     * Mode 3 makes a new, horizontally flipped bitmap and leaves src untouched; any other mode
     * returns null.
     */
    private Bitmap mirrorBitmap(Bitmap src, int mode) {
        Bitmap mirrorBitmap = null;
        Matrix mtrx = new Matrix();
        switch (mode) {
            case 3:
                mtrx.preScale(-1.0f, 1.0f);
                mirrorBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), mtrx, true);
                break;
        }
        return mirrorBitmap;
    }

    @Override
    public void onClick(View v) {
        // Toolbar actions also close whichever bottom panel they do not own, so at most one of the
        // filter strip and the seek bars is open at a time.
        switch (v.getId()) {
            case R.id.selectImageBtn:
                showImageSourceDialog();
                break;
            case R.id.mirrorBtn:
                if (mirrored) {
                    mirrored = false;
                    if (sourceBitmap != null) {
                        Bitmap bitmap = mirrorBitmap(sourceBitmap, 3);
                        mainImage.setImageBitmap(bitmap);
                    }
                } else {
                    if (sourceBitmap != null) {
                        // Flipping twice gives a new bitmap in the source's own orientation, so
                        // this branch shows an unflipped copy.
                        Bitmap bitmap = mirrorBitmap(sourceBitmap, 3);
                        bitmap = mirrorBitmap(bitmap, 3);
                        mainImage.setImageBitmap(bitmap);
                        mirrored = true;
                    }
                }
                if (filterGalleryLayout.getVisibility() != View.GONE) {
                    hideFilterGallery();
                }
                if (seekBarLayout.getVisibility() != View.GONE) {
                    hideSeekBar();
                }
                break;
            case R.id.layoutBtn:
                showFramesDialog();
                if (filterGalleryLayout.getVisibility() != View.GONE) {
                    hideFilterGallery();
                }
                if (seekBarLayout.getVisibility() != View.GONE) {
                    hideSeekBar();
                }
                break;
            case R.id.effectBtn:
                if (seekBarLayout.getVisibility() != View.GONE) {
                    hideSeekBar();
                }
                if (filterGalleryLayout.getVisibility() == View.GONE) {
                    showFilterGallery();
                } else {
                    hideFilterGallery();
                }
                break;
            case R.id.settingBtn:
                if (filterGalleryLayout.getVisibility() != View.GONE) {
                    hideFilterGallery();
                }
                // This checks VISIBLE rather than GONE as the other branches do, so a panel in the
                // INVISIBLE state is shown on the next press.
                if (seekBarLayout.getVisibility() == View.VISIBLE) {
                    hideSeekBar();
                } else {
                    showSeekBar();
                }
                break;
            case R.id.saveBtn:
                // The flag is set before saveImage so its share step runs; the ad is shown after
                // saveImage returns.
                saved = true;
                saveImage();
                StartAppAd.showAd(this);
                break;

            /*
             * Dialog Buttons Click Listeners
             */
            case R.id.btn_camera:
                // These two buttons live in imageSourceDialog, which showImageSourceDialog creates
                // before either can be tapped, so the field is set when cancel runs.
                openCamera();
                imageSourceDialog.cancel();
                break;
            case R.id.btn_gallery:
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                // The picked image comes back through onActivityResult under SELECT_GALLERY_IMAGE.
                startActivityForResult(photoPickerIntent, SELECT_GALLERY_IMAGE);
                imageSourceDialog.cancel();
                break;
        }
    }

    /**
     * Visibility changes first and the slide animation is then attached to play the transition;
     * the animation is reloaded on every call.
     */
    private void hideSeekBar() {
        hideAnimation = AnimationUtils.loadAnimation(MasterActivity.this, R.anim.slide_down);
        seekBarLayout.setVisibility(View.GONE);
        seekBarLayout.setAnimation(hideAnimation);
    }

    private void showSeekBar() {
        showAnimation = AnimationUtils.loadAnimation(MasterActivity.this, R.anim.slide_up);
        seekBarLayout.setVisibility(View.VISIBLE);
        seekBarLayout.setAnimation(showAnimation);
    }

    private void hideFilterGallery() {
        hideAnimation = AnimationUtils.loadAnimation(MasterActivity.this, R.anim.slide_down);
        filterGalleryLayout.setVisibility(View.GONE);
        filterGalleryLayout.setAnimation(hideAnimation);
    }

    private void showFilterGallery() {
        showAnimation = AnimationUtils.loadAnimation(MasterActivity.this, R.anim.slide_up);
        filterGalleryLayout.setVisibility(View.VISIBLE);
        filterGalleryLayout.setAnimation(showAnimation);
    }

    /**
     * Builds a new dialog on each call and replaces the field; both buttons report to this
     * activity's onClick.
     */
    private void showImageSourceDialog() {
        imageSourceDialog = new Dialog(this, R.style.camera_gallery_dialog);
        imageSourceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageSourceDialog.setContentView(R.layout.camera_gallery_dialog);

        imageSourceDialog.findViewById(R.id.btn_camera).setOnClickListener(this);
        imageSourceDialog.findViewById(R.id.btn_gallery).setOnClickListener(this);

        imageSourceDialog.show();
    }

    /**
     * Starts a camera app that writes its full-size photo into tempFile, to be read back in
     * onActivityResult.
     */
    private void openCamera() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            String storageState = Environment.getExternalStorageState();
            Uri imageUri;
            if (Environment.MEDIA_MOUNTED.equals(storageState)) {
                imageUri = Uri.fromFile(tempFile);
            } else {
                imageUri = FileProvider.getUriForFile(this, "com.dravera.insta.threed.photo.frame.provider", tempFile);
            }
            // From Android N on, the URI is always rebuilt as a content URI with the package name
            // plus ".provider" as authority, because from N on passing a file URI to another app
            // throws FileUriExposedException.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".provider", tempFile);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            }
            // Grants the receiving camera app access to the URI it must write the capture to.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // With no camera app installed the intent does not resolve and nothing happens, with
            // no message to the user.
            if (intent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                startActivityForResult(intent, SELECT_CAMERA_IMAGE);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and the current image stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_GALLERY_IMAGE:
                    // The picked content URI is copied into tempFile so the photo can be decoded
                    // by file path and its EXIF orientation read from that file.
                    try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                        if (inputStream != null) {
                            copyStream(inputStream, fileOutputStream);
                        }
                        // Any exception here skips the new assignment and leaves the previous
                        // image on screen, while the ad below is still shown.
                        sourceBitmap = loadBitmapFromPath(tempFile.getPath());
                        mainImage.setImageBitmap(sourceBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StartAppAd.showAd(this);
                    break;
                case SELECT_CAMERA_IMAGE:
                    // The camera already wrote its capture into tempFile through EXTRA_OUTPUT, so
                    // data is not read.
                    sourceBitmap = loadBitmapFromPath(tempFile.getPath());
                    mainImage.setImageBitmap(sourceBitmap);
                    StartAppAd.showAd(this);
                    break;
            }
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1; neither stream is closed here, which is left to
     * the caller.
     */
    static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    private SeekBar.OnSeekBarChangeListener brightnessListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Applied once per drag, when the finger lifts, using the last progress value stored
            // below.
            mainImage.setColorFilter(applyBrightness(colorMatrix, brightnessValue));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            brightnessValue = progress;
        }
    };

    /**
     * The fifth column adds value to red, green and blue on the 0 to 255 scale and leaves alpha
     * alone: with value 40 a pixel at (100, 150, 250) becomes (140, 190, 255), since results clamp
     * at 255.
     */
    private ColorFilter applyBrightness(ColorMatrix matrix, float value) {
        matrix.set(new float[]{
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0
        });
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * Multiplies red, green and blue by value and adds 0.5 on the 0 to 255 scale, leaving alpha
     * alone: with value 1.2 a channel at 100 becomes 120.5, and with value 0 every channel becomes
     * 0.5.
     */
    private ColorFilter applyContrast(float value) {
        ColorMatrix cm = new ColorMatrix();
        cm.set(new float[]{
                value, 0, 0, 0, 0.5f,
                0, value, 0, 0, 0.5f,
                0, 0, value, 0, 0.5f,
                0, 0, 0, 1, 0
        });
        return new ColorMatrixColorFilter(cm);
    }

    /**
     * Turns one finger into a drag and two fingers into scaling about their midpoint plus rotation
     * about the view centre, writing the result into the shared currentMatrix.
     */
    class GestureTouchListener implements View.OnTouchListener {
        float startX, startY, currentX, currentY;
        PointF startPoint = new PointF(), midPoint = new PointF();
        float lastSpacing = 1f, startRotation;
        ImageView touchedView;
        int touchMode = NONE;
        private static final int NONE = 0, DRAG = 1, ZOOM = 2;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            touchedView = (ImageView) view;
            // Masking drops the pointer index bits, so POINTER_DOWN and POINTER_UP match for
            // whichever finger caused them.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The gesture baseline; each move is measured from this saved matrix and start
                    // point.
                    savedMatrix.set(currentMatrix);
                    startPoint.set(motionEvent.getX(), motionEvent.getY());
                    startX = motionEvent.getX();
                    startY = motionEvent.getY();
                    touchMode = DRAG;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Captures the starting angle, finger distance and midpoint so later moves
                    // compare against them, and switches to ZOOM.
                    startRotation = rotation(motionEvent);
                    lastSpacing = spacing(motionEvent);
                    savedMatrix.set(currentMatrix);
                    midPoint(midPoint, motionEvent);
                    touchMode = ZOOM;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    // Lifting any finger ends the gesture; a finger still down does not drag until
                    // a new ACTION_DOWN starts one.
                    touchMode = NONE;
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentX = motionEvent.getX();
                    currentY = motionEvent.getY();
                    if (touchMode == DRAG) {
                        // Rebuilding from savedMatrix keeps the translation equal to the total
                        // finger offset since ACTION_DOWN instead of adding up per event.
                        currentMatrix.set(savedMatrix);
                        currentMatrix.postTranslate(motionEvent.getX() - startPoint.x, motionEvent.getY() - startPoint.y);
                    } else if (touchMode == ZOOM) {
                        float newSpacing = spacing(motionEvent);
                        currentMatrix.set(savedMatrix);
                        // Below 10 pixels apart the scale is skipped, so a near-zero distance
                        // cannot produce a huge factor.
                        if (newSpacing > 10f) {
                            // Scale is the ratio of the current to the starting finger distance:
                            // 200 px at the start and 300 px now gives 1.5.
                            float scale = newSpacing / lastSpacing;
                            currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                        // The change in angle since the second finger went down, applied about the
                        // view centre: a start of 30 degrees and a current 45 gives a 15 degree
                        // turn; the centre uses integer halves of the measured size.
                        float rotate = rotation(motionEvent) - startRotation;
                        currentMatrix.postRotate(rotate, touchedView.getMeasuredWidth() / 2, touchedView.getMeasuredHeight() / 2);
                    }
                    break;
            }
            // Applied on every event; setImageMatrix only changes what is drawn when the
            // ImageView's scale type is MATRIX.
            touchedView.setImageMatrix(currentMatrix);
            return true;
        }

        /**
         * Straight-line distance between the first two pointers: (0,0) and (30,40) give 50.
         */
        private float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        private void midPoint(PointF point, MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }

        /**
         * Angle of the line between the first two pointers, from -180 to 180 degrees; crossing
         * that limit makes the difference jump by 360, which is the same rotation.
         */
        private float rotation(MotionEvent event) {
            double delta_x = (event.getX(0) - event.getX(1));
            double delta_y = (event.getY(0) - event.getY(1));
            double radians = Math.atan2(delta_y, delta_x);
            return (float) Math.toDegrees(radians);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad object is resumed after the activity resumes and paused before the activity
        // pauses.
        startAppAd.onResume();
    }

    @Override
    protected void onPause() {
        startAppAd.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Removes the scratch file so the last photo or save is not left behind.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        super.onDestroy();
    }

    /**
     * Holds the ordered filter list the gallery indexes and builds the GPU filter for a chosen
     * type.
     */
    public class FilterFactory {

        /**
         * Its order is the gallery order: position n of the filter strip maps to entry n.
         */
        final List<FilterType> filterTypes = new LinkedList<>();

        FilterFactory() {

            filterTypes.add(FilterType.I_1977);
            filterTypes.add(FilterType.I_AMARO);
            filterTypes.add(FilterType.I_BRANNAN);
            filterTypes.add(FilterType.I_EARLYBIRD);
            filterTypes.add(FilterType.I_HEFE);
            filterTypes.add(FilterType.I_HUDSON);
            filterTypes.add(FilterType.I_INKWELL);
            filterTypes.add(FilterType.I_LOMO);
            filterTypes.add(FilterType.I_LORDKELVIN);
            filterTypes.add(FilterType.I_NASHVILLE);
            filterTypes.add(FilterType.I_RISE);
            filterTypes.add(FilterType.I_SIERRA);
            filterTypes.add(FilterType.I_SUTRO);
            filterTypes.add(FilterType.I_TOASTER);
            filterTypes.add(FilterType.I_VALENCIA);
            filterTypes.add(FilterType.I_WALDEN);
            filterTypes.add(FilterType.I_XPROII);

            filterTypes.add(FilterType.CONTRAST);
            filterTypes.add(FilterType.BRIGHTNESS);
            filterTypes.add(FilterType.SEPIA);
            filterTypes.add(FilterType.VIGNETTE);
            filterTypes.add(FilterType.TONE_CURVE);
            filterTypes.add(FilterType.LOOKUP_AMATORKA);
        }

        /**
         * Returns a new filter for each call with fixed settings; types backed by resources (tone
         * curve, lookup table, blends, the named filters) open or decode those resources on every
         * call.
         */
        private GPUImageFilter createFilter(final FilterType type) {
            switch (type) {
                case CONTRAST:
                    return new GPUImageContrastFilter(2.0f);
                case INVERT:
                    return new GPUImageColorInvertFilter();
                case PIXELATION:
                    return new GPUImagePixelationFilter();
                case HUE:
                    return new GPUImageHueFilter(90.0f);
                case GAMMA:
                    return new GPUImageGammaFilter(2.0f);
                case BRIGHTNESS:
                    return new GPUImageBrightnessFilter(1.5f);
                case SEPIA:
                    return new GPUImageSepiaToneFilter();
                case GRAYSCALE:
                    return new GPUImageGrayscaleFilter();
                case SHARPEN:
                    GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
                    sharpenFilter.setSharpness(2.0f);
                    return sharpenFilter;
                case SOBEL_EDGE_DETECTION:
                    return new GPUImageSobelEdgeDetectionFilter();
                case EMBOSS:
                    return new GPUImageEmbossFilter();
                case POSTERIZE:
                    return new GPUImagePosterizeFilter();
                case FILTER_GROUP:
                    List<GPUImageFilter> filters = new LinkedList<>();
                    filters.add(new GPUImageContrastFilter());
                    filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
                    filters.add(new GPUImageGrayscaleFilter());

                    return new GPUImageFilterGroup(filters);
                case SATURATION:
                    return new GPUImageSaturationFilter(1.0f);
                case EXPOSURE:
                    return new GPUImageExposureFilter(0f);
                case THREE_X_THREE_CONVOLUTION:
                    GPUImage3x3ConvolutionFilter convolution = new GPUImage3x3ConvolutionFilter();
                    float[] floats = new float[]{
                            -1.0f, 0.0f, 1.0f,
                            -2.0f, 0.0f, 2.0f,
                            -1.0f, 0.0f, 1.0f
                    };
                    convolution.setConvolutionKernel(floats);
                    return convolution;
                case HIGHLIGHT_SHADOW:
                    return new GPUImageHighlightShadowFilter(0.0f, 1.0f);
                case MONOCHROME:
                    return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
                case OPACITY:
                    return new GPUImageOpacityFilter(1.0f);
                case RGB:
                    return new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
                case WHITE_BALANCE:
                    return new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
                case VIGNETTE:
                    PointF centerPoint = new PointF();
                    centerPoint.x = 0.5f;
                    centerPoint.y = 0.5f;
                    return new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
                case TONE_CURVE:
                    GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
                    // The curve is read from a raw resource stream each time this type is built.
                    toneCurveFilter.setFromCurveFileInputStream(getResources().openRawResource(R.raw.tone_cuver_sample));
                    return toneCurveFilter;
                case BLEND_DIFFERENCE:
                    return createBlendFilter(GPUImageDifferenceBlendFilter.class);
                case BLEND_SOURCE_OVER:
                    return createBlendFilter(GPUImageSourceOverBlendFilter.class);
                case BLEND_COLOR_BURN:
                    return createBlendFilter(GPUImageColorBurnBlendFilter.class);
                case BLEND_COLOR_DODGE:
                    return createBlendFilter(GPUImageColorDodgeBlendFilter.class);
                case BLEND_DARKEN:
                    return createBlendFilter(GPUImageDarkenBlendFilter.class);
                case BLEND_DISSOLVE:
                    return createBlendFilter(GPUImageDissolveBlendFilter.class);
                case BLEND_EXCLUSION:
                    return createBlendFilter(GPUImageExclusionBlendFilter.class);
                case BLEND_HARD_LIGHT:
                    return createBlendFilter(GPUImageHardLightBlendFilter.class);
                case BLEND_LIGHTEN:
                    return createBlendFilter(GPUImageLightenBlendFilter.class);
                case BLEND_ADD:
                    return createBlendFilter(GPUImageAddBlendFilter.class);
                case BLEND_DIVIDE:
                    return createBlendFilter(GPUImageDivideBlendFilter.class);
                case BLEND_MULTIPLY:
                    return createBlendFilter(GPUImageMultiplyBlendFilter.class);
                case BLEND_OVERLAY:
                    return createBlendFilter(GPUImageOverlayBlendFilter.class);
                case BLEND_SCREEN:
                    return createBlendFilter(GPUImageScreenBlendFilter.class);
                case BLEND_ALPHA:
                    return createBlendFilter(GPUImageAlphaBlendFilter.class);
                case BLEND_COLOR:
                    return createBlendFilter(GPUImageColorBlendFilter.class);
                case BLEND_HUE:
                    return createBlendFilter(GPUImageHueBlendFilter.class);
                case BLEND_SATURATION:
                    return createBlendFilter(GPUImageSaturationBlendFilter.class);
                case BLEND_LUMINOSITY:
                    return createBlendFilter(GPUImageLuminosityBlendFilter.class);
                case BLEND_LINEAR_BURN:
                    return createBlendFilter(GPUImageLinearBurnBlendFilter.class);
                case BLEND_SOFT_LIGHT:
                    return createBlendFilter(GPUImageSoftLightBlendFilter.class);
                case BLEND_SUBTRACT:
                    return createBlendFilter(GPUImageSubtractBlendFilter.class);
                case BLEND_CHROMA_KEY:
                    return createBlendFilter(GPUImageChromaKeyBlendFilter.class);
                case BLEND_NORMAL:
                    return createBlendFilter(GPUImageNormalBlendFilter.class);
                case LOOKUP_AMATORKA:
                    GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                    // The lookup table image is decoded from a drawable each time this type is
                    // built.
                    lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lookup_amatorka));
                    return lookupFilter;
                case I_1977:
                    // The named filters are built with the base context, which they receive for
                    // their own resource loading.
                    return new Filter1977(getBaseContext());
                case I_AMARO:
                    return new FilterAmaro(getBaseContext());
                case I_BRANNAN:
                    return new FilterBrannan(getBaseContext());
                case I_EARLYBIRD:
                    return new FilterEarlybird(getBaseContext());
                case I_HEFE:
                    return new FilterHefe(getBaseContext());
                case I_HUDSON:
                    return new FilterHudson(getBaseContext());
                case I_INKWELL:
                    return new FilterInkwell(getBaseContext());
                case I_LOMO:
                    return new FilterLomo(getBaseContext());
                case I_LORDKELVIN:
                    return new FilterLordKelvin(getBaseContext());
                case I_NASHVILLE:
                    return new FilterNashville(getBaseContext());
                case I_RISE:
                    return new FilterRise(getBaseContext());
                case I_SIERRA:
                    return new FilterSierra(getBaseContext());
                case I_SUTRO:
                    return new FilterSutro(getBaseContext());
                case I_TOASTER:
                    return new FilterToaster(getBaseContext());
                case I_VALENCIA:
                    return new FilterValencia(getBaseContext());
                case I_WALDEN:
                    return new FilterWalden(getBaseContext());
                case I_XPROII:
                    return new FilterXproII(getBaseContext());
                default:
                    // Every FilterType constant has a case above, so this is reached only by a
                    // constant added to the enum without one.
                    throw new IllegalStateException("No filter of that type!");
            }
        }

        /**
         * Creates the blend filter by reflection, which needs a public no-argument constructor,
         * and sets the launcher icon as its second input; any failure is logged and null is
         * returned to the caller.
         */
        private GPUImageFilter createBlendFilter(Class<? extends GPUImageTwoInputFilter> filterClass) {
            try {
                GPUImageTwoInputFilter filter = filterClass.newInstance();
                filter.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                return filter;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * createFilter has a case for each constant; the filterTypes list picks which ones the gallery
     * offers and in what order.
     */
    private enum FilterType {
        CONTRAST,
        GRAYSCALE,
        SHARPEN,
        SEPIA,
        SOBEL_EDGE_DETECTION,
        THREE_X_THREE_CONVOLUTION,
        FILTER_GROUP,
        EMBOSS,
        POSTERIZE,
        GAMMA,
        BRIGHTNESS,
        INVERT,
        HUE,
        PIXELATION,
        SATURATION,
        EXPOSURE,
        HIGHLIGHT_SHADOW,
        MONOCHROME,
        OPACITY,
        RGB,
        WHITE_BALANCE,
        VIGNETTE,
        TONE_CURVE,
        BLEND_COLOR_BURN,
        BLEND_COLOR_DODGE,
        BLEND_DARKEN,
        BLEND_DIFFERENCE,
        BLEND_DISSOLVE,
        BLEND_EXCLUSION,
        BLEND_SOURCE_OVER,
        BLEND_HARD_LIGHT,
        BLEND_LIGHTEN,
        BLEND_ADD,
        BLEND_DIVIDE,
        BLEND_MULTIPLY,
        BLEND_OVERLAY,
        BLEND_SCREEN,
        BLEND_ALPHA,
        BLEND_COLOR,
        BLEND_HUE,
        BLEND_SATURATION,
        BLEND_LUMINOSITY,
        BLEND_LINEAR_BURN,
        BLEND_SOFT_LIGHT,
        BLEND_SUBTRACT,
        BLEND_CHROMA_KEY,
        BLEND_NORMAL,
        LOOKUP_AMATORKA,
        I_1977,
        I_AMARO,
        I_BRANNAN,
        I_EARLYBIRD,
        I_HEFE,
        I_HUDSON,
        I_INKWELL,
        I_LOMO,
        I_LORDKELVIN,
        I_NASHVILLE,
        I_RISE,
        I_SIERRA,
        I_SUTRO,
        I_TOASTER,
        I_VALENCIA,
        I_WALDEN,
        I_XPROII
    }
}
