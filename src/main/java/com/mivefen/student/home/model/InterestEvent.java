/*
 * Declares an empty class, so instances carry only their type.
 */
package com.mivefen.student.home.model;

public class InterestEvent {
}
