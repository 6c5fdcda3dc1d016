/*
 * Holds one guide picture: its image URL and display position.
 */
package com.mivefen.student.launcher.model;

public class GuidePicture {
    public int displayorder;
    public String picurl;
}
