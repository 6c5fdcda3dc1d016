// Stand-in for the BeeCloud payment SDK's request parameters (cn.beecloud.entity.BCReqParams):
// only the channel names are used.
package cn.beecloud.entity;

public class BCReqParams {

    public enum BCChannelTypes {
        ALI_APP,
        /**
         * The SDK's enum declares more channels than these two.
         */
        WX_APP
    }
}
