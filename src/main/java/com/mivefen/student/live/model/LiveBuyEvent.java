/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package com.mivefen.student.live.model;

public class LiveBuyEvent {
}
