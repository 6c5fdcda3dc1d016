package com.mivefen.student.widget.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * Builds and starts a crop of a picture: new Crop(source).output(uri).withAspect(x, y).asSquare()
 * .start(activity). The crop is done by the system's crop activity, which writes the result to
 * the output uri; the result comes back to onActivityResult with REQUEST_CROP.
 */
public class Crop {
    /**
     * Match this request code in onActivityResult.
     */
    public static final int REQUEST_CROP = 6709;

    /**
     * startActivityForResult throws ActivityNotFoundException if no activity handles this action.
     */
    private static final String ACTION_CROP = "com.android.camera.action.CROP";

    private final Intent cropIntent;

    public Crop(Uri source) {
        cropIntent = new Intent(ACTION_CROP);
        cropIntent.setDataAndType(source, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("scale", true);
        // The result is read from the output uri rather than returned as a bitmap in the result
        // intent.
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra("noFaceDetection", true);
        // These grants apply to the source uri set as the intent's data.
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /** Where the cropped picture is written. */
    public Crop output(Uri output) {
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        cropIntent.putExtra("outputFormat", "JPEG");
        return this;
    }

    /** Fixed width:height ratio of the crop frame. */
    public Crop withAspect(int x, int y) {
        cropIntent.putExtra("aspectX", x);
        cropIntent.putExtra("aspectY", y);
        return this;
    }

    /** Square crop frame (1:1). */
    public Crop asSquare() {
        // This overwrites any ratio set by withAspect, because the last call wins.
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    /** Starts the crop so that the result comes back to the fragment. */
    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(cropIntent, REQUEST_CROP);
    }
}
