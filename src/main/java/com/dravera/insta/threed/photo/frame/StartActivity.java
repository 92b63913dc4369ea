/*
 * Runs once per launch and never shows a screen of its own. The picker is requested in onCreate,
 * and every result, whether success, cancel or another request code, ends with finish. On success
 * the editor gets a private file path instead of the picked content URI.
 */
package com.dravera.insta.threed.photo.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The launcher: asks the gallery for a photo, copies it into the app's files dir and opens the
 * editor with that file's path under "imageUri". A cancelled pick just finishes.
 */
public class StartActivity extends Activity {

    /**
     * This request code is matched in onActivityResult to recognise the picker's answer.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            // The name is fixed, so each new pick overwrites the previous copy.
            File photo = new File(getFilesDir(), "start_photo.jpg");
            // Try-with-resources closes both streams even when the copy fails. A null data intent,
            // or a URI the resolver cannot open, throws here and is caught below.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 FileOutputStream out = new FileOutputStream(photo)) {
                MasterActivity.copyStream(in, out);
                Intent intent = new Intent(this, MasterActivity.class);
                intent.putExtra("imageUri", photo.getPath());
                startActivity(intent);
            } catch (Exception e) {
                // After a failure the editor is not started, but finish still runs, so the app
                // closes.
                e.printStackTrace();
            }
        }
        finish();
    }
}
