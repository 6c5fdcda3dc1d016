/*
 * Request values for the banner list query. The single int picks a banner position and is stored
 * as given, with no range check.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 轮播广告信息
 */
@URL(host = "https://api.learnhub.example/api", path = "queryBannerList")
public class BannerListParams extends BodyParams {
    public int bannerPosition;

    public BannerListParams(int bannerPosition) {
        this.bannerPosition = bannerPosition;
    }
}
