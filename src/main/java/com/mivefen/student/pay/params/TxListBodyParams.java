/*
 * Requests one page of withdrawal records from teacher/getTxList using page and psize, which the
 * constructor stores unchecked.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 提现列表
 */
@URL(host = "https://api.edu-app.example/api", path = "teacher/getTxList")
public class TxListBodyParams extends BodyParams{
    /**
     * 页数
     */
    public int page;
    /**
     * 每页大小
     */
    public int psize;

    public TxListBodyParams(int page, int psize) {
        this.page = page;
        this.psize = psize;
    }
}
