/*
 * Carries only a test count, set through setTestCount; it reads 0 until set.
 */
package com.mivefen.student.course.model;

/**
 * @description 课后测试评价更新事件
 */
public class EvaluateEvent {
    private int testCount;//测试个数

    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }
}
