package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 首页专栏信息请求参数
 */
@URL(host= "https://api.learnhub.example/api",path = "getCategoryAll")
public class CategoryListParams extends BodyParams {


}
