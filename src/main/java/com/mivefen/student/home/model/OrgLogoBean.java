/*
 * Unwraps a three-level response, results then list then items, where each item carries one course
 * image string. A caller reaches each image through getResults().getList() and then the item's
 * getCImgage(). No level has an initializer, so any of them is null when not populated.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * 本机构课程 logo 列表的返回结果
 */
public class OrgLogoBean implements Serializable {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String cImgage;

            public String getCImgage() {
                return cImgage;
            }
        }
    }
}
