/*
 * Mutable bean that can also travel through an Android Parcel. Getters and setters only store and
 * return fields. The parceling pair holds the rules: writeToParcel emits all fifteen fields in a
 * fixed order, and the protected Parcel constructor reads them back in that same order. CREATOR
 * lets the platform call that constructor. toString lists every field for logging.
 */
package com.mivefen.student.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewPresentBean implements Parcelable {

    private long createTime;
    private String createUserId;
    private int discountPrice;
    private int displayOrder;
    private int iD;
    private String present;
    private String presentIcon;
    private int price;
    private int status;
    private long updateTime;
    private String smallIcon;
    private String updateUserId;

    private boolean isSelect;  //点击的时候是否选中

    private int intervals;  //发送间隔时间
    private List<String> animations;  //动画地址


    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getiD() {
        return iD;
    }

    public void setiD(int iD) {
        this.iD = iD;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getPresentIcon() {
        return presentIcon;
    }

    public void setPresentIcon(String presentIcon) {
        this.presentIcon = presentIcon;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }


    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getIntervals() {
        return intervals;
    }

    public void setIntervals(int intervals) {
        this.intervals = intervals;
    }

    public List<String> getAnimations() {
        return animations;
    }

    public void setAnimations(List<String> animations) {
        this.animations = animations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createTime);
        dest.writeString(this.createUserId);
        dest.writeInt(this.discountPrice);
        dest.writeInt(this.displayOrder);
        dest.writeInt(this.iD);
        dest.writeString(this.present);
        dest.writeString(this.presentIcon);
        dest.writeInt(this.price);
        dest.writeInt(this.status);
        dest.writeLong(this.updateTime);
        dest.writeString(this.smallIcon);
        dest.writeString(this.updateUserId);
        // The flag travels as one byte, 1 for true and 0 for false, and the constructor maps any
        // nonzero byte back to true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.intervals);
        // Written as a string list so the constructor can rebuild it with createStringArrayList,
        // which returns a new ArrayList rather than the list that was written.
        dest.writeStringList(this.animations);
    }

    /**
     * Leaves numbers at 0, isSelect false, and strings and animations null.
     */
    public NewPresentBean() {
    }

    /**
     * Reached through CREATOR; reads fields in writeToParcel's order, so the two must be edited
     * together.
     */
    protected NewPresentBean(Parcel in) {
        this.createTime = in.readLong();
        this.createUserId = in.readString();
        this.discountPrice = in.readInt();
        this.displayOrder = in.readInt();
        this.iD = in.readInt();
        this.present = in.readString();
        this.presentIcon = in.readString();
        this.price = in.readInt();
        this.status = in.readInt();
        this.updateTime = in.readLong();
        this.smallIcon = in.readString();
        this.updateUserId = in.readString();
        this.isSelect = in.readByte() != 0;
        this.intervals = in.readInt();
        this.animations = in.createStringArrayList();
    }

    /**
     * Android finds this field by the exact name CREATOR when unparceling, so it must stay public
     * static under that name.
     */
    public static final Creator<NewPresentBean> CREATOR = new Creator<NewPresentBean>() {
        @Override
        public NewPresentBean createFromParcel(Parcel source) {
            return new NewPresentBean(source);
        }

        @Override
        public NewPresentBean[] newArray(int size) {
            // Returns an array of the requested size filled with nulls.
            return new NewPresentBean[size];
        }
    };

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null string prints
        // as 'null'; animations uses the list's own toString.
        return "NewPresentBean{" +
                "createTime=" + createTime +
                ", createUserId='" + createUserId + '\'' +
                ", discountPrice=" + discountPrice +
                ", displayOrder=" + displayOrder +
                ", iD=" + iD +
                ", present='" + present + '\'' +
                ", presentIcon='" + presentIcon + '\'' +
                ", price=" + price +
                ", status=" + status +
                ", updateTime=" + updateTime +
                ", smallIcon='" + smallIcon + '\'' +
                ", updateUserId='" + updateUserId + '\'' +
                ", isSelect=" + isSelect +
                ", intervals=" + intervals +
                ", animations=" + animations +
                '}';
    }
}
