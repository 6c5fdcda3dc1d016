/*
 * Holds one public, mutable token string, null until assigned.
 */
package com.mivefen.student.live.model;

public class RongToken {
    public String rongtoken;  //融云TOKEN
}
