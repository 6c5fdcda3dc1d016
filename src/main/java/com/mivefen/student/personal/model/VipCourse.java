package com.mivefen.student.personal.model;

/**
 * Vip课件
 */

public class VipCourse {

}
