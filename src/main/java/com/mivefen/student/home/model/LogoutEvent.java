package com.mivefen.student.home.model;

//退出登录完成跳转
public class LogoutEvent {

}
