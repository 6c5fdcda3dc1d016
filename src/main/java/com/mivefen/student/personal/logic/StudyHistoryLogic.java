/*
 * Sends the requests behind the study history screen: one loads a page of browsed courses, and the
 * other deletes history entries by class id. Both wrap their parameters in a ProgressRequest and
 * report to the caller's listener.
 */
package com.mivefen.student.personal.logic;

import android.content.Context;

import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.personal.params.BrowseHistoryBodyParams;
import com.mivefen.student.personal.params.DelBrowseHistoryBodyParams;

import java.util.List;

/**
 * 学习记录业务逻辑
 *
 */

public class StudyHistoryLogic extends BaseLogic {

  public StudyHistoryLogic(Context context) {
    super(context);
  }

    /**
     * Loads one page of history; the caller chooses the page and the page size.
     */
    public void browseHistoty(int page, int psize, OnResponseListener<List<Course>> l) {
        BrowseHistoryBodyParams params = new BrowseHistoryBodyParams(page, psize);
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(l);
    }

    /**
     * classId is varargs, so one call can delete several entries; all the ids go into a single
     * request.
     */
    public void delBrowseHistoty(ResponseListener<Object> l, String... classId) {
        DelBrowseHistoryBodyParams params = new DelBrowseHistoryBodyParams(classId);
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(l);
    }
}
