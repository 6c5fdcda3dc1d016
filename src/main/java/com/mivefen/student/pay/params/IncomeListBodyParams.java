/*
 * Requests one page of income entries from teacher/getIncomeList for the account chosen by type.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 *  收益明细
 */
@URL(host = "https://api.edu-app.example/api", path = "teacher/getIncomeList")
public class IncomeListBodyParams  extends BodyParams {
    /**
     * 账户选择（1 我的收益 2我的钱包 3我的奖励）
     */
    public int type;
    /**
     * 页数
     */
    public int page;
    /**
     * 每页大小
     */
    public int psize;

    /**
     * Values are stored unchecked, so a type outside the documented 1 to 3 is kept as is.
     */
    public IncomeListBodyParams(int type,int page,int psize){
        this.type=type;
        this.page=page;
        this.psize=psize;
    }

}
