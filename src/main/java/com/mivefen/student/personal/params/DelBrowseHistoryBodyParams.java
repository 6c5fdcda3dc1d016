/*
 * Builds the request body for deleting browse-history entries, sent to the endpoint in the URL
 * annotation. The constructor folds any number of ids into the single classId field.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 删除浏览记录
 */
@URL(host = "https://learning.example/api",
     path = "delcoursebrowserhistory")
public class DelBrowseHistoryBodyParams extends BodyParams {
    public String classId;

    /**
     * Several ids are sent as one comma-separated value, e.g. "3","7" as "3,7".
     */
    public DelBrowseHistoryBodyParams(String... classIds) {
        StringBuilder buffer = new StringBuilder();
        for (String s : classIds) {
            // A comma goes before every id except the first, so the value has no leading or
            // trailing comma. A null id is appended as the text null.
            if (buffer.length() > 0) {
                buffer.append(",");
            }
            buffer.append(s);
        }
        this.classId = buffer.toString();
    }
}
