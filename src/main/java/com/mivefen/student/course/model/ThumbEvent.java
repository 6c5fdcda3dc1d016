/*
 * Empty class with no fields or methods; only its type identifies it.
 */
package com.mivefen.student.course.model;

public class ThumbEvent {

}
