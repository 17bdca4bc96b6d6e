/*
 * Exposes one process-wide list through an eagerly created singleton. getTaskList returns the live
 * list itself, so callers add and remove tasks on it directly, and it is empty again in a new
 * process.
 */
package com.prisavan.offline;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the chapter downloads of this run (used on the main thread).
 */
public class OfflineChapterManager {

    private static final OfflineChapterManager INSTANCE = new OfflineChapterManager();

    private final List<DownloadTask> taskList = new ArrayList<>();

    private OfflineChapterManager() {
    }

    public static OfflineChapterManager getInstance() {
        return INSTANCE;
    }

    public List<DownloadTask> getTaskList() {
        return taskList;
    }
}
