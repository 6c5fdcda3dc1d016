/*
 * Paging request in which page and psize pass straight from the constructor into public fields,
 * with no lower bound or default applied.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 全部话题列表
 */
@URL(host = "https://api.learning.example/api", path = "dynamicTopic/getAllDynamicTopic")
public class AllThemeListParams extends BodyParams {

    public int page;
    public int psize;

    public AllThemeListParams(int page, int psize) {
        this.page = page;
        this.psize = psize;
    }
}
