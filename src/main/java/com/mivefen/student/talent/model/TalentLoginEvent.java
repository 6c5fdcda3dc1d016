package com.mivefen.student.talent.model;

/**
 * 切换账户后刷新我的关注列表
 */

public class TalentLoginEvent {
}
