package com.mivefen.student.live.model;

/**
 * 发现房间是否被购买
 */

public class LivingBuyEvent {
}
