// Stand-in for the Polyv video SDK's advertisement data (com.easefun.polyvsdk.vo.PolyvADMatterVO).
// The stand-in player has no advertisement server, so no instance is ever handed out by it.
package com.easefun.polyvsdk.vo;

public class PolyvADMatterVO {
    /** The location of an advertisement shown while the video is paused. */
    public static final String LOCATION_PAUSE = "pause";

    private String location;
    private String matterUrl;

    /** Where the advertisement is shown, e.g. LOCATION_PAUSE. */
    public String getLocation() {
        return location;
    }

    /** The address of the advertisement's image or clip. */
    public String getMatterUrl() {
        return matterUrl;
    }
}
