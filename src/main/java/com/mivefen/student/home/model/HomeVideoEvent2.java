/*
 * Likewise empty; only its type tells it apart from HomeVideoEvent.
 */
package com.mivefen.student.home.model;

public class HomeVideoEvent2 {
}
