package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 双休日的每天获得的学时更新
 */
@URL(host = "https://api.study-platform.example/api", path = "study/weekendDailyHours")
public class WeekendDailyHoursBodyParams extends BodyParams {

}
