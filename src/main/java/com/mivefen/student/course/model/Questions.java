/*
 * Models one assessment question and makes it Parcelable so it can be put into an Intent or
 * Bundle. writeToParcel and the Parcel constructor must write and read the same five fields in the
 * same order. The options list is flattened through QuestionItem's own CREATOR.
 */
package com.mivefen.student.course.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 课后测评的一道题；qtype 0 单选 1 多选 2 判断（判断题的 answer 为 1 表示"是"）
 */
public class Questions implements Parcelable {
    private int qId; // 题目id
    private int qtype; // 题目类型
    private String description; // 题干
    /**
     * Used for true/false questions, where 1 means yes; the field is still written to and read
     * from the parcel for every question type.
     */
    private int answer; // 判断题答案
    private ArrayList<QuestionItem> items; // 选项

    /**
     * Leaves every field at its default, with items null until setItems is called.
     */
    public Questions() {
    }

    public int getqId() {
        return qId;
    }

    public int getQtype() {
        return qtype;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAnswer() {
        return answer;
    }

    public ArrayList<QuestionItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<QuestionItem> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order qId, qtype, description, answer, items must match the read order in the
        // Parcel constructor exactly; a new field has to go at the same position in both.
        dest.writeInt(this.qId);
        dest.writeInt(this.qtype);
        dest.writeString(this.description);
        dest.writeInt(this.answer);
        // A null items list is written as a null marker and comes back as null on the reading
        // side, not as an empty list.
        dest.writeTypedList(this.items);
    }

    protected Questions(Parcel in) {
        this.qId = in.readInt();
        this.qtype = in.readInt();
        this.description = in.readString();
        this.answer = in.readInt();
        this.items = in.createTypedArrayList(QuestionItem.CREATOR);
    }

    /**
     * Parcel and Intent extras use this to rebuild a Questions instance, and newArray lets arrays
     * of questions be read back the same way.
     */
    public static final Parcelable.Creator<Questions> CREATOR = new Parcelable.Creator<Questions>() {
        @Override
        public Questions createFromParcel(Parcel source) {
            return new Questions(source);
        }

        @Override
        public Questions[] newArray(int size) {
            return new Questions[size];
        }
    };
}
