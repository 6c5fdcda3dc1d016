package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 标签列表
 */
@URL(host = "https://api.learning.example/api", path = "dynamic/getLabel")
public class DynamicTabListParams extends BodyParams {
}
