/*
 * One recording in the list, with directory and file name kept apart so a rename changes only the
 * name.
 */
package com.mivovan.iplaypiano.record;

import java.io.File;

public final class RecordingItem {
    private String fileName;
    private String directory;

    public RecordingItem(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
    }

    public RecordingItem() {
    }

    public final String getDirectory() {
        return this.directory;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final String getFullPath() {
        // String.valueOf turns a null directory into the text null, giving null/a.aac instead of
        // throwing.
        return new StringBuilder(String.valueOf(this.directory)).append(File.separator).append(this.fileName).toString();
    }
}
