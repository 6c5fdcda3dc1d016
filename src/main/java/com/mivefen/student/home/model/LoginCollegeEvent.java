package com.mivefen.student.home.model;

//登录完成跳转
public class LoginCollegeEvent {
}
