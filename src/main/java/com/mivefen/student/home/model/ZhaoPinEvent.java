package com.mivefen.student.home.model;

//登录完成跳转招聘详情页面
public class ZhaoPinEvent {
}
