/*
 * Plain mutable record with public fields and no behaviour; each int starts at 0 and each String
 * at null until assigned.
 */
package com.mivefen.student.home.model;

public class Advert {
    public String id;
    /**
     * 首页轮播图片
     */
    public String imageUrl;
    /**
     * 轮播图链接
     */
    public String url;
    /**
     * 轮播图标题
     */
    public String bannerName;
    /**
     *轮播图id
     */
    public int bannerId;
    /**
     *轮播图展示顺序
     */
    public String showOrder;
    /**
     * These three ints take any value as written, with no check or link to the other fields.
     */
    public  int  type;
    public int signUpStatus;
    public int liveDetailType;



}
