// Stand-in for the Polyv video SDK's IPolyvOnAdvertisementOutListener2 (com.easefun.polyvsdk.video.listener); no engine behind it.
package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.vo.PolyvADMatterVO;

public interface IPolyvOnAdvertisementOutListener2 {
    void onOut(PolyvADMatterVO data);
}
