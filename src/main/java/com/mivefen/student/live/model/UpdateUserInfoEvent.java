package com.mivefen.student.live.model;

/**
 * 当修改UserInfo成功时的EVENT
 */

public class UpdateUserInfoEvent {
}
