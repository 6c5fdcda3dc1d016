package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 首页数据请求参数
 */
@URL(host= "https://api.learnhub.example/api",path = "homePage")
public class HomeInfoParams extends BodyParams {


}
