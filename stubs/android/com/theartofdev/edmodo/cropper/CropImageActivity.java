// Stand-in for Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImageActivity: lets the user
// pick an image (ACTION_GET_CONTENT, image/*), copies it into the cache directory and returns its
// file:// Uri as the result Intent's data. No cropping is done.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    static final int PICK_IMAGE_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            try {
                startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                finishWithError(new IOException("No image picker available", e));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE) return;
        Uri source = data != null ? data.getData() : null;
        if (resultCode != RESULT_OK || source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File copy = newCacheFile();
        try {
            copy(source, copy);
        } catch (IOException | SecurityException e) {
            copy.delete();
            finishWithError(e);
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(copy)));
        finish();
    }

    private File newCacheFile() {
        long millis = System.currentTimeMillis();
        File file = new File(getCacheDir(), "crop_" + millis + ".jpg");
        while (file.exists()) {
            file = new File(getCacheDir(), "crop_" + (++millis) + ".jpg");
        }
        return file;
    }

    private void copy(Uri source, File target) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) throw new IOException("Cannot open " + source);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    private void finishWithError(Exception error) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_ERROR, error));
        finish();
    }
}
