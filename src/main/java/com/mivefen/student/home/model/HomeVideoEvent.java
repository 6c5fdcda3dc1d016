/*
 * Has no fields or methods, so instances differ only by type.
 */
package com.mivefen.student.home.model;

public class HomeVideoEvent {
}
