/*
 * Holds one local file's name, path, size in bytes, formatted modification time and a selection
 * flag, and flattens them into a Parcel so the object can be passed between screens. writeToParcel
 * and the Parcel constructor must keep the same field order (name, path, size, time, flag),
 * because a Parcel is read back by position. A new field has to be added at the same place in both
 * methods.
 */
package file.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个本地文件：路径、名称、修改时间和是否被选中；在界面之间以 Parcelable 传递
 */
public class FileInfo implements Parcelable {
    private String fileName;
    private String filePath;
    private long fileSize;
    private String time;
    /**
     * Selection state in the list; it travels through the Parcel as one byte, 1 for true and 0 for
     * false.
     */
    private boolean seclect;

    public FileInfo() {
    }

    protected FileInfo(Parcel in) {
        fileName = in.readString();
        filePath = in.readString();
        fileSize = in.readLong();
        time = in.readString();
        // Reads the byte that writeToParcel writes last; any non-zero value counts as selected.
        seclect = in.readByte() != 0;
    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSeclect() {
        return seclect;
    }

    public void setSeclect(boolean seclect) {
        this.seclect = seclect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeLong(fileSize);
        dest.writeString(time);
        dest.writeByte((byte) (seclect ? 1 : 0));
    }
}
