package com.mivefen.student.live.model;

/**
 * 当用户没有购买任何东西
 */

public class PresentBuyEvent {
}
