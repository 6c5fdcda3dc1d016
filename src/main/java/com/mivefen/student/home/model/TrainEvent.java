package com.mivefen.student.home.model;

//登录完成跳转混合培训
public class TrainEvent {
}
