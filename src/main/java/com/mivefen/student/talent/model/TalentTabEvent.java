package com.mivefen.student.talent.model;

/**
 * 话题刷新
 *
 */

public class TalentTabEvent {
}
