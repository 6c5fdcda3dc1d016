package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 话题列表
 */
@URL(host = "https://api.learning.example/api", path = "dynamicTopic/getHotTopic")
public class ThemeListParams extends BodyParams {

}
