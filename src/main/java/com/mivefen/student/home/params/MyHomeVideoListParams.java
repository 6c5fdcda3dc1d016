/*
 * Paged video list for one teacher's home view, filtered by an int type. The nested IntDef repeats
 * the 0 to 3 set and the name used in HomeVideoListParams, so references must name the right outer
 * class.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 我的首页任意视图中的视频列表 请求参数
 */
@URL(host= "https://api.learnhub.example/api", path = "getCourcesBy")
public class MyHomeVideoListParams extends BodyParams {
    //页数
    public int page;
    //每页数据条数
    public int psize;
    //讲师id
    public String teacherId;
    /**
     * Stored with no range check. Only places annotated with the nested IntDef get the lint check
     * for 0 to 3.
     */
    public int type;

    public MyHomeVideoListParams(int page, int psize, String teacherId, int type) {
        this.page = page;
        this.psize = psize;
        this.teacherId = teacherId;
        this.type = type;
    }

    /**
     * 视频列表类型：0全部 1精选 2新课 3热门
     */
    @android.support.annotation.IntDef({0, 1, 2, 3})
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
    public @interface HomeVideoListTypeEnum {
    }
}
