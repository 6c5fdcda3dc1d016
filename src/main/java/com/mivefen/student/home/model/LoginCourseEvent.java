package com.mivefen.student.home.model;

//登录完成刷新通知消息
public class LoginCourseEvent {
}
