/*
 * Request body for the device-binding endpoint named in @URL. It sends the push channel id, with
 * clientType always fixed at 1.
 */
package com.mivefen.student.push.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning.example/api", path = "bindDevicel")
public class BindDeviceBodyParams extends BodyParams
{
    public BindDeviceBodyParams(String channelId)
    {
        this.channelId = channelId;
        this.clientType = 1;
    }

    public String channelId ;

    public int clientType ;

}
