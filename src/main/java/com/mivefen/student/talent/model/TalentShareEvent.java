package com.mivefen.student.talent.model;

/**
 * 分享后切换主题title
 *
 */

public class TalentShareEvent {
}
