/*
 * Decodes the JPEG at the path given in the intent into the preview. On a button tap it sends that
 * same file to an app chooser as a content URI from FileProvider, with read permission granted.
 */
package com.dravera.insta.threed.photo.frame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the picture saved by the editor, whose path comes in the extra "mImageUri", and shares it.
 */
public class ShareActivity extends Activity implements View.OnClickListener {

    private File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // The extra holds a plain file path, not a URI; a missing extra gives a null String, which
        // File's constructor rejects.
        imageFile = new File(getIntent().getStringExtra("mImageUri"));
        ((ImageView) findViewById(R.id.shareImage)).setImageBitmap(BitmapFactory.decodeFile(imageFile.getPath()));
        findViewById(R.id.shareBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(this, "com.dravera.insta.threed.photo.frame.provider", imageFile));
        // Without this grant, the receiving app cannot open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share"));
    }
}
