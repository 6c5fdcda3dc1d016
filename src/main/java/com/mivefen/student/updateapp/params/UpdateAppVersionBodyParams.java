package com.mivefen.student.updateapp.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 类描述：升级接口
 */
@URL(host = "https://api.school.example/api",path = "checkVersion")
public class UpdateAppVersionBodyParams extends BodyParams {
}
