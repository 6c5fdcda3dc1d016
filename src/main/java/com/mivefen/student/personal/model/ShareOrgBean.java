/*
 * Parcelable carrier of three strings, shareurl, content and logo, which are reachable both
 * through public fields and through plain accessors.
 */
package com.mivefen.student.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareOrgBean implements Parcelable {
    public String shareurl;
    public String content;
    public String logo;

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public ShareOrgBean() {

    }

    /**
     * Writes content, then shareurl, then logo; the Parcel constructor must read them in that same
     * order, or the values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.shareurl);
        dest.writeString(this.logo);
    }

    /**
     * Reads the strings back in write order, content, shareurl, logo, so a round trip restores
     * each field.
     */
    protected ShareOrgBean(Parcel in) {
        this.content = in.readString();
        this.shareurl = in.readString();
        this.logo = in.readString();
    }

    /**
     * Android looks up this public static final CREATOR to rebuild instances, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<ShareOrgBean> CREATOR = new Creator<ShareOrgBean>() {
        @Override
        public ShareOrgBean createFromParcel(Parcel source) {
            return new ShareOrgBean(source);
        }

        @Override
        public ShareOrgBean[] newArray(int size) {
            return new ShareOrgBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
