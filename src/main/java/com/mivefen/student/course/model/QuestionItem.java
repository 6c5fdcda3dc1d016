/*
 * Holds one answer option of a question: its description text, question id, sort order, option id,
 * an int answer flag, and a selection flag for the UI. The class is Parcelable. writeToParcel
 * writes five fields in a fixed order, and the protected Parcel constructor reads them back in
 * that same order. CREATOR calls that constructor to rebuild instances and arrays.
 */
package com.mivefen.student.course.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionItem implements Parcelable {

    private String idesc; // 选项描述
    private int qId; // 题目id
    private int iorder; // 排序
    private int iId; // 选项id
    private int isAnswer; // 是否正确答案
    /**
     * Not written to the Parcel, so an item rebuilt through CREATOR always has this reset to
     * false.
     */
    private boolean isSelect;

    public QuestionItem() {
    }

    public QuestionItem(String idesc, int qId, int iorder, int iId,
                        int isAnswer) {
        super();
        this.idesc = idesc;
        this.qId = qId;
        this.iorder = iorder;
        this.iId = iId;
        this.isAnswer = isAnswer;
    }

    public String getIdesc() {
        return idesc;
    }

    public void setIdesc(String idesc) {
        this.idesc = idesc;
    }

    public int getqId() {
        return qId;
    }

    public void setqId(int qId) {
        this.qId = qId;
    }

    public int getIorder() {
        return iorder;
    }

    public void setIorder(int iorder) {
        this.iorder = iorder;
    }

    public int getiId() {
        return iId;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here (string, then qId, iorder, iId, isAnswer) must match the reads in the Parcel
     * constructor. Reordering only one side would shift every value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idesc);
        dest.writeInt(this.qId);
        dest.writeInt(this.iorder);
        dest.writeInt(this.iId);
        dest.writeInt(this.isAnswer);
    }

    /**
     * Mirrors writeToParcel read for read. isSelect keeps its default of false because it is never
     * written.
     */
    protected QuestionItem(Parcel in) {
        this.idesc = in.readString();
        this.qId = in.readInt();
        this.iorder = in.readInt();
        this.iId = in.readInt();
        this.isAnswer = in.readInt();
    }

    /**
     * Android looks up this static field by name to recreate QuestionItem objects from a Parcel.
     */
    public static final Parcelable.Creator<QuestionItem> CREATOR = new Parcelable.Creator<QuestionItem>() {
        @Override
        public QuestionItem createFromParcel(Parcel source) {
            return new QuestionItem(source);
        }

        @Override
        public QuestionItem[] newArray(int size) {
            return new QuestionItem[size];
        }
    };
}
