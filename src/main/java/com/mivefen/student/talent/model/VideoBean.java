package com.mivefen.student.talent.model;

import java.io.Serializable;

/**
 * Result of uploading a dynamic video with its cover.
 */
public class VideoBean implements Serializable {



}
