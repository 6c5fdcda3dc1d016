/*
 * Request body for the gethotsearch path, carrying the int search type given to the constructor.
 */
package com.mivefen.student.search.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.study-service.example/api",
        path = "gethotsearch")
public class HotSearchParams extends BodyParams {

    public int type;//搜索类型

    public HotSearchParams(int type) {
        this.type = type;
    }
}
