package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * vip购买
 */
@URL(host = "https://api.edu-app.example/api", path = "vipBuy")
public class VipBuyBodyParams extends BodyParams{
}
