/*
 * Keeps one process-wide task list in an eagerly built singleton. getTaskList hands out the live
 * list, and addTask appends without checking for duplicates or null, so the same task can appear
 * twice.
 */
package com.prisavan.offline;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the lesson video downloads of this run (used on the main thread).
 */
public class OfflineLessonManager {

    private static final OfflineLessonManager INSTANCE = new OfflineLessonManager();

    private final List<DownloadTask> taskList = new ArrayList<>();

    private OfflineLessonManager() {
    }

    public static OfflineLessonManager getInstance() {
        return INSTANCE;
    }

    public List<DownloadTask> getTaskList() {
        return taskList;
    }

    public void addTask(DownloadTask task) {
        taskList.add(task);
    }
}
