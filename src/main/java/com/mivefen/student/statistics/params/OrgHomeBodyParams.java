/*
 * Holds a single int orgId for the endpoint in the @URL annotation, set once by the constructor
 * without checks.
 */
package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.study-platform.example/api", path = "newstats/orgHome")
public class OrgHomeBodyParams extends BodyParams {
    public int orgId;

    public OrgHomeBodyParams(int orgId) {
        this.orgId = orgId;
    }
}
