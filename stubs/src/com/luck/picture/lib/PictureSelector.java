// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): entry point of the
// media picker. create(activity).openGallery(kind)... .forResult(code) opens the system picker
// (see PictureSelectionModel); in onActivityResult, obtainMultipleResult(data) turns its answer
// into LocalMedia, compressed when asked.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Starts a picker for one kind of media: PictureMimeType.ofAll(), ofImage(), ofAudio(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType);
    }

    /** The media picked, from the result Intent of forResult; an empty list for no Intent. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data == null) {
            return new ArrayList<>();
        }
        return PickedMediaReader.read(data);
    }

    /** Keeps a selection in a Bundle. */
    public static void saveSelectorList(Bundle outState, List<LocalMedia> selectList) {
        outState.putSerializable(PictureConfig.EXTRA_SELECT_LIST, new ArrayList<>(selectList));
    }
}
