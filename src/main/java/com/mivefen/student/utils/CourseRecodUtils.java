/*
 * Remembers the last watched node for each course detail id. It stores a Record as JSON through
 * SharedPreferencesUtil under KECHENG_DETAIL followed by the id. hasRecord treats a blank stored
 * string as no record, so check it before calling getWatchRecord. A single process-wide instance
 * is created lazily with the first context passed in.
 */
package com.mivefen.student.utils;

import android.content.Context;

import com.google.gson.Gson;

public class CourseRecodUtils {
    private Context context;
    /**
     * Holds the context from the first getInstance call for as long as the process lives.
     */
    private static CourseRecodUtils singleton;
    public String KECHENG_DETAIL = "kecheng_detail_record";

    private CourseRecodUtils(Context context) {
        this.context = context;
    }

    /**
     * Once the instance exists, later calls ignore their context argument.
     */
    public static CourseRecodUtils getInstance(Context context) {
        if (singleton == null) {
            synchronized (CourseRecodUtils.class) {
                if (singleton == null) {
                    singleton = new CourseRecodUtils(context);
                }
            }
        }
        return singleton;
    }

    public void saveWatchRecord(int detailId, int nodeId) {
        Record record = new Record(detailId, nodeId);
        // Example key: detailId 12 gives "kecheng_detail_record12". Saving again for the same id
        // overwrites the earlier record.
        SharedPreferencesUtil.newInstance(context).putString(KECHENG_DETAIL + detailId, new Gson().toJson(record));
    }

    public boolean hasRecord(int detailId) {
        String content = SharedPreferencesUtil.newInstance(context).getString(KECHENG_DETAIL + detailId);
        return !StringUtils.isBlank(content);
    }

    public Record getWatchRecord(int detailId) {
        String content = SharedPreferencesUtil.newInstance(context).getString(KECHENG_DETAIL + detailId);
        return new Gson().fromJson(content, Record.class);
    }

    /**
     * The field names detailId and mNodeId are the JSON keys Gson writes, so renaming them stops
     * saved records from being read back.
     */
    public class Record {
        public int detailId;
        public int mNodeId;
        public Record(int detailId, int nodeId) {
            this.detailId = detailId;
            mNodeId = nodeId;
        }
        public int getDetailId() {
            return detailId;
        }

        public void setDetailId(int detailId) {
            this.detailId = detailId;
        }

        public int getmNodeId() {
            return mNodeId;
        }

        public void setmNodeId(int mNodeId) {
            this.mNodeId = mNodeId;
        }
    }
}
