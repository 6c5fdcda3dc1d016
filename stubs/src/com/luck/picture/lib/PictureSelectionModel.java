// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectionModel): the picker's
// options. forResult opens the system's document picker (with the camera offered beside it when
// isCamera is on) for the activity's result; the library's own gallery screen, and with it the
// theme and grid options, is not rebuilt. The options that shape the result (count, preselected
// media, compression) are kept for PictureSelector.obtainMultipleResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    /** Options of the picker started last, read when its result arrives. */
    static volatile PictureSelectionModel lastStarted;

    private Activity mActivity;
    final Context appContext;
    final int mimeType;
    int maxSelectNum = 9;
    boolean camera;
    boolean compress;
    int compressMaxKB;
    final List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(Activity activity, int mimeType) {
        mActivity = activity;
        appContext = activity.getApplicationContext();
        this.mimeType = mimeType;
    }

    /** The library's own gallery theme; the system picker keeps its look. */
    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** The system picker cannot hold back a smaller selection, so this is not enforced. */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    /** Grid columns of the library's own gallery; the system picker lays itself out. */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        this.camera = isCamera;
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        this.compress = isCompress;
        return this;
    }

    /** Largest size of a compressed image, in KB. */
    public PictureSelectionModel compressMaxKB(int kb) {
        this.compressMaxKB = kb;
        return this;
    }

    /** The library's compression presets; one compressor (Luban) serves all here. */
    public PictureSelectionModel compressGrade(int compressGrade) {
        return this;
    }

    /** The library's compression modes; one compressor (Luban) serves all here. */
    public PictureSelectionModel compressMode(int compressMode) {
        return this;
    }

    /** Media picked before; they stay in the result next to the new picks, up to maxSelectNum. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia.clear();
        if (selectionMedia != null) {
            this.selectionMedia.addAll(selectionMedia);
        }
        return this;
    }

    public void forResult(int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeType == PictureMimeType.ofImage()) {
            pick.setType("image/*");
        } else if (mimeType == PictureMimeType.ofAudio()) {
            pick.setType("audio/*");
        } else if (mimeType == PictureMimeType.ofAll()) {
            pick.setType("*/*");
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            pick.setType("video/*");
        }
        // EXTRA_ALLOW_MULTIPLE only allows several picks and sets no upper bound, so unlike the
        // library's gallery, the system picker does not stop the user at maxSelectNum.
        if (maxSelectNum > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent intent = pick;
        if (camera && mimeType != PictureMimeType.ofAudio()) {
            intent = Intent.createChooser(pick, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        Activity activity = mActivity;
        // Kept for the result without holding on to the activity.
        mActivity = null;
        lastStarted = this;
        activity.startActivityForResult(intent, requestCode);
    }
}
