package com.mivefen.student.personal.logic;

import android.content.Context;

import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.personal.model.MyProgressRankBean;
import com.mivefen.student.personal.params.ProgressRankBodyParams;

import java.util.List;

/**
 * 学习进度排行业务逻辑
 */

public class ProgressRankLogic extends BaseLogic {

    /**
     * Loads the study progress ranking page by page.
     */
    public ProgressRankLogic(Context context) {
        super(context);
    }

    /**
     * type and orgId filter the ranking; pageNo and pageSize choose which slice comes back as a
     * list of rank entries.
     */
    public void getMyProgressRanks(int type, int orgId, int pageNo, int pageSize, OnResponseListener<List<MyProgressRankBean>> l) {
        ProgressRankBodyParams params = new ProgressRankBodyParams(type, orgId, pageNo, pageSize);
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(l);
    }
}
