package com.mivefen.student.home.model;

//登录完成跳转发展临床师
public class ZhuanKeEvent {
}
