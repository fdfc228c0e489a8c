/*
 * Task-carrying entry for a history list: getType always reports TYPE_ITEM, and the wrapped Task
 * can be swapped through setTask without building a new entry.
 */
package com.prisanex.themes.adapter.history.model;

import com.prisanex.themes.db.model.Task;

public final class HistoryTaskItem extends HistoryItem {

    private Task task;

    public HistoryTaskItem(Task task) {
        this.task = task;
    }

    @Override
    public int getType() {
        return TYPE_ITEM;
    }

    public Task getTask() {
        return task;
    }

    public void setTask(Task task) {
        this.task = task;
    }
}
