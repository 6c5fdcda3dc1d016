package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 获取支持的银行列表
 */
@URL(host = "https://api.edu-app.example/api", path = "teacher/getBankList")
public class BankListBodyParams extends BodyParams {
}
