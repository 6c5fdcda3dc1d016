/*
 * Bean holding a single int testCount behind a getter and setter; it is zero until set.
 */
package com.mivefen.student.course.model;

public class SubmitcreditsBean {

    private int testCount;

    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }
}
