package com.mivefen.student.personal.model;

import java.io.Serializable;

/**
 * One task of the task list: taskType 1 daily, 2 new-user; jumpPage picks the page it opens; isRecevice 1 when its reward is taken.
 */
public class SignTaskInfo implements Serializable {
    private int taskId;
    private int taskType;
    private String taskName;
    private String taskTitle;
    private String taskImage;
    private int taskPoints;
    /**
     * An int code mapped to pages by its reader; 0 from a missing key is also possible.
     */
    private int jumpPage;
    /**
     * 1 when taken, so a missing key reads 0 and shows the reward as still open.
     */
    private int isRecevice;

    public int getTaskId() {
        return taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getTaskImage() {
        return taskImage;
    }

    public int getTaskPoints() {
        return taskPoints;
    }

    public int getJumpPage() {
        return jumpPage;
    }

    public int getIsRecevice() {
        return isRecevice;
    }
}
