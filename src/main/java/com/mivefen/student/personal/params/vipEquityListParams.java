package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 功能：会员权益列表
 *
 */
@URL(host = "https://api.eduapp.example/api", path = "vipDetail")
public class vipEquityListParams extends BodyParams {
    public vipEquityListParams() {
    }
}
