/*
 * Empty Serializable class; instances carry no state, only their type.
 */
package com.mivefen.student.live.model;

import java.io.Serializable;

public class LiveGagBean implements Serializable {
}
