/*
 * Carries four ints (x, y, width, height) through an Intent as a Parcelable. writeToParcel writes
 * them, and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.mivefen.student.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Screen bounds of the list's playing video view, handed to the detail screen in an Intent.
 */
public class ViewAttr implements Parcelable {
    private int x;
    private int y;
    private int width;
    private int height;

    public ViewAttr() {
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        // No file descriptors are stored, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order x, y, width, height must match the read order in the Parcel constructor;
        // swapping one side silently mixes up the values.
        dest.writeInt(this.x);
        dest.writeInt(this.y);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected ViewAttr(Parcel in) {
        this.x = in.readInt();
        this.y = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<ViewAttr> CREATOR = new Parcelable.Creator<ViewAttr>() {
        @Override
        public ViewAttr createFromParcel(Parcel source) {
            return new ViewAttr(source);
        }

        @Override
        public ViewAttr[] newArray(int size) {
            return new ViewAttr[size];
        }
    };
}
