/*
 * Request parameters for the weekend rank endpoint, made up of only the @URL host and path and no
 * fields.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.student-app.example/api",path = "daren/getweekendRank")
public class WeekendRankParams extends BodyParams {
}
