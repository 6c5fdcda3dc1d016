/*
 * Declares a like action, overloaded for a home video item and a find-detail item, each passed
 * with its icon and count views.
 */
package com.mivefen.student.video.logic;

import android.widget.ImageView;
import android.widget.TextView;

import com.mivefen.student.home.model.HomeVideoInfo;
import com.mivefen.student.personal.params.MainFindDetailBean;

public interface IOperateVideoListener {

     void thumbsupcourse(ImageView imageview, TextView number, HomeVideoInfo videoInfo);

     void thumbsupcourse(ImageView imageview, TextView number, MainFindDetailBean findDetail);
}
