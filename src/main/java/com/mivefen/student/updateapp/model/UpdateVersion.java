package com.mivefen.student.updateapp.model;

/**
 * 类描述：更新APP
 */

public class UpdateVersion {
    public String version;  //版本
    public String url;     //URL地址
    /**
     * Holds a long, unlike the other fields, which are all strings.
     */
    public long updateTime;
    public String description;  //描述信息
    /**
     * Carried as a string, not a boolean; callers must compare it as text.
     */
    public String isMandatory;  //是否强制更新
    public String update;  //是否需要更新
    public String clientType; //客户端类型
    public String channelId;  //渠道ID
}
