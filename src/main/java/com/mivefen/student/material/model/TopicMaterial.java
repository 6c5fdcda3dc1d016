/*
 * Data for one topic that Android can pass through a Parcel. writeToParcel and the protected
 * Parcel constructor move the same twelve fields, and CREATOR is how the platform rebuilds
 * instances.
 */
package com.mivefen.student.material.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicMaterial implements Parcelable {
	public int topicId;
	public String topicName;
	public String topicImage;
	public String topicImage2;
	public String matNumber;
	public String ownerId;
	public int isNew;
	public int isHot;
	public int isPromote;
	public String brief;
	public int clickNumber;
	public long upTime;

	public TopicMaterial() {
	}

	/**
	 * The argument order is isPromote, isHot, isNew, which differs from the field order, so
	 * callers must match it.
	 */
	public TopicMaterial(int topicId, String topicName, String topicImage, String topicImage2, String matNumber, String ownerId, int isPromote, int isHot, int isNew,
			String brief, int clickNumber, long upTime) {
		super();
		this.topicId = topicId;
		this.topicName = topicName;
		this.topicImage = topicImage;
		this.topicImage2 = topicImage2;
		this.matNumber = matNumber;
		this.ownerId = ownerId;
		this.isPromote = isPromote;
		this.isHot = isHot;
		this.brief = brief;
		this.isNew = isNew;
		this.clickNumber = clickNumber;
		this.upTime = upTime;
	}

	@Override
	public int describeContents() {
		// Returning 0 says the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in TopicMaterial(Parcel) exactly. A Parcel
		// keeps no field names, so adding or moving a field on one side only shifts every later
		// value.
		dest.writeInt(topicId);
		dest.writeString(topicName);
		dest.writeString(topicImage);
		dest.writeString(topicImage2);
		dest.writeString(matNumber);
		dest.writeString(ownerId);
		dest.writeInt(isPromote);
		dest.writeInt(isHot);
		dest.writeInt(clickNumber);
		dest.writeString(brief);
		dest.writeLong(upTime);
		dest.writeInt(isNew);
	}

	/** Parcelable.Creator */
	public static final Parcelable.Creator<TopicMaterial> CREATOR = new Creator<TopicMaterial>() {

		@Override
		public TopicMaterial createFromParcel(Parcel source) {
			return new TopicMaterial(source);
		}

		@Override
		public TopicMaterial[] newArray(int size) {
			// Android uses this to create typed arrays when it reads arrays of this type.
			return new TopicMaterial[size];
		}

	};

	/** get data from Parcel */
	protected TopicMaterial(Parcel in) {
		topicId = in.readInt();
		topicName = in.readString();
		topicImage = in.readString();
		topicImage2 = in.readString();
		matNumber = in.readString();
		ownerId = in.readString();
		isPromote = in.readInt();
		isHot = in.readInt();
		clickNumber = in.readInt();
		brief = in.readString();
		upTime = in.readLong();
		isNew = in.readInt();
	}
}
