/*
 * Empty marker type; only its class carries meaning.
 */
package com.mivefen.student.personal.model;

public class TixianEvent {
}
