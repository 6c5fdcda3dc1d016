package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 领红包条件
 *
 */
@URL(host = "https://api.learning.example/api", path = "dynamic/dynamicRedPacketCondition")
public class DynamicRedPacketConditionParams extends BodyParams {
}
