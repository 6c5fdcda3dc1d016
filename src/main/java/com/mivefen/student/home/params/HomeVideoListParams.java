/*
 * Request values for the recommended home video list: paging, a scene type, a course type and a
 * keyword, all set once in the constructor. The nested IntDef limits any int it annotates to 0
 * through 3. Because it has SOURCE retention, that limit is checked only by lint and nothing of it
 * remains at runtime.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 首页视频 请求参数
 */
@URL(host= "https://api.learnhub.example/api", path = "new/recommendCourse")
public class HomeVideoListParams extends BodyParams {
    //页数
    public int page;
    //每页数据条数
    public int psize;
    //首页场景类型
    public int sceneTypeId;
    public int courseType;
    /**
     * Stored as given. A null keyword is not replaced.
     */
    public String keyword;

    public HomeVideoListParams(int page, int psize, int sceneTypeId, int courseType, String keyword) {
        this.page = page;
        this.psize = psize;
        this.sceneTypeId = sceneTypeId;
        this.courseType = courseType;
        this.keyword = keyword;
    }

    /**
     * 视频列表类型：0全部 1精选 2新课 3热门
     */
    @android.support.annotation.IntDef({0, 1, 2, 3})
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
    public @interface HomeVideoListTypeEnum {
    }
}
