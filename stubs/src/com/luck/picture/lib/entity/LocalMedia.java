// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia): one picked file,
// its original path and, when the picker compressed it, the compressed copy.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    private String compressPath;
    private boolean compressed;
    private long duration;
    /** PictureMimeType kind: 1 image, 2 video, 3 audio. */
    private int mimeType;
    /** MIME type string, e.g. "image/jpeg". */
    private String pictureType;
    private int isSuccess;

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public long getDuration() {
        return duration;
    }

    public int getMimeType() {
        return mimeType;
    }

    public String getPictureType() {
        return pictureType;
    }

    public int getIsSuccess() {
        return isSuccess;
    }
}
