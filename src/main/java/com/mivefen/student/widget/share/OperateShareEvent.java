/*
 * Defines an empty class that declares no fields or methods.
 */
package com.mivefen.student.widget.share;

public class OperateShareEvent {
}
