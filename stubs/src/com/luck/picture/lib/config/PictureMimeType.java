// Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureMimeType): the kinds of
// media the picker offers, and the kind of a MIME type string such as "image/jpeg".
package com.luck.picture.lib.config;

public final class PictureMimeType {

    static final int TYPE_ALL = 0;
    static final int TYPE_IMAGE = 1;
    static final int TYPE_VIDEO = 2;
    static final int TYPE_AUDIO = 3;

    private PictureMimeType() {
    }

    public static int ofAll() {
        return TYPE_ALL;
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofAudio() {
        return TYPE_AUDIO;
    }

    /** 1 for an image, 2 for a video, 3 for audio, from a MIME type like "video/mp4". */
    public static int isPictureType(String pictureType) {
        if (pictureType == null) {
            return TYPE_IMAGE;
        }
        if (pictureType.startsWith("video")) {
            return TYPE_VIDEO;
        }
        if (pictureType.startsWith("audio")) {
            return TYPE_AUDIO;
        }
        return TYPE_IMAGE;
    }

    /** 2 when the MIME type is a video, else 1. */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return TYPE_VIDEO;
        }
        return TYPE_IMAGE;
    }
}
