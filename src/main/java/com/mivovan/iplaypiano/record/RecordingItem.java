package com.mivovan.iplaypiano.record;

import java.io.File;

public final class RecordingItem {
    private String fileName;
    private String directory;

    public RecordingItem(String str, String str2) {
        this.directory = str;
        this.fileName = str2;
    }

    /**
     * Leaves both fields null.
     */
    public RecordingItem() {
    }

    public final String getDirectory() {
        return this.directory;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final void setFileName(String str) {
        this.fileName = str;
    }

    /**
     * Joins with the platform separator: directory "/a" and name "b.aac" give "/a/b.aac".
     */
    public final String getFullPath() {
        return new StringBuilder(String.valueOf(this.directory)).append(File.separator).append(this.fileName).toString();
    }
}
