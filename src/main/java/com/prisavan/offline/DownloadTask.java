/*
 * Holds one download. The source, names and target file are fixed at creation, while progress and
 * done are the only mutable state, for the downloading code to update. Neither setter checks its
 * input, and done is independent of progress.
 */
package com.prisavan.offline;

import java.io.File;

/**
 * One offline video download: what is fetched, where it goes, and how far it got.
 */
public class DownloadTask {

    private final String url;
    private final String name;
    private final String kpid;
    private final String model;
    private final String typeName;
    /**
     * Target file; the task only refers to it, and creating or deleting the file is left to other
     * code.
     */
    private final File file;
    /**
     * Starts at 0, and setProgress stores any int without a range check.
     */
    private int progress;
    private boolean done;

    public DownloadTask(String url, String name, String kpid, String model, String typeName, File file) {
        this.url = url;
        this.name = name;
        this.kpid = kpid;
        this.model = model;
        this.typeName = typeName;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getKpid() {
        return kpid;
    }

    public String getModel() {
        return model;
    }

    public String getTypeName() {
        return typeName;
    }

    public File getFile() {
        return file;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
