/*
 * Holds one period's task summary as Gson reads it from JSON: its type, value, finished and total
 * counts, and a list of tasks, each with a name, two counts, a status and a code.
 */
package cn.brilelix.partybuild.ui.tasklist.data;

import java.util.List;

/**
 * A group of tasks of one period (Gson).
 */
public class TaskList {
    private String dateType;
    private int dateTypeValue;
    private int finishCount;
    private int totalCount;
    private List<TaskListItem> list;

    /**
     * It is static so Gson can create items without a TaskList instance.
     */
    public static class TaskListItem {
        private String taskName;
        private int actualCount;
        private int shouldCount;
        private String taskStatus;
        private String taskCode;

        public String getTaskName() {
            return taskName;
        }

        public int getActualCount() {
            return actualCount;
        }

        public int getShouldCount() {
            return shouldCount;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public String getTaskCode() {
            return taskCode;
        }
    }

    public String getDateType() {
        return dateType;
    }

    public int getDateTypeValue() {
        return dateTypeValue;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Null when the JSON has no list, so callers must check before iterating.
     */
    public List<TaskListItem> getList() {
        return list;
    }
}
