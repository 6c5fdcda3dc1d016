package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 老师账户详情
 */
@URL(host = "https://api.edu-app.example/api", path = "teacher/getDetail")
public class TeacherBalanceBodyParams extends BodyParams {
}
