// Stand-in for Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImage: starts
// CropImageActivity (a plain image picker, no cropping) and reads back its result.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;

public final class CropImage {

    /** Request code used when starting CropImageActivity. */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    /** Result code CropImageActivity returns when the picked image could not be copied. */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    /** Extra of the result Intent holding the Exception (Serializable) of a failed pick. */
    public static final String CROP_IMAGE_EXTRA_ERROR = "com.theartofdev.edmodo.cropper.ERROR";

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /**
     * Rebuilds the result of CropImageActivity: the file Uri is the result Intent's data, the
     * error its CROP_IMAGE_EXTRA_ERROR extra. A null Intent gives a result with neither.
     */
    @SuppressWarnings("deprecation")
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) return new ActivityResult(null, null);
        Serializable error = data.getSerializableExtra(CROP_IMAGE_EXTRA_ERROR);
        return new ActivityResult(data.getData(), error instanceof Exception ? (Exception) error : null);
    }

    public static final class ActivityBuilder {
        ActivityBuilder() {
        }

        /** Starts CropImageActivity; the result comes to fragment.onActivityResult with request code 203. */
        @SuppressWarnings("deprecation")
        public void start(Context context, androidx.fragment.app.Fragment fragment) {
            fragment.startActivityForResult(new Intent(context, CropImageActivity.class),
                    CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** file:// Uri of a readable copy of the picked image, or null. */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
