package com.mivefen.student.home.model;

//购买vip跳转
public class VipBuyEvent {
}
