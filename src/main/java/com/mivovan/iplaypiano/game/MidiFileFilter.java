package com.mivovan.iplaypiano.game;

import java.io.File;
import java.io.FileFilter;

/**
 * While filtering, it collects .mid files into the scanner and goes down into directories.
 */
final class MidiFileFilter implements FileFilter {

    final MidiFileScanner scanner;

    MidiFileFilter(final MidiFileScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final boolean accept(final File file) {
        final String fileName = file.getName();

        // look for MIDI files
        if (fileName.endsWith(".mid")) {
            scanner.midiFiles.add(file);
            return true;
        }

        // not MIDI file but it's a directory,
        // continue check the files inside
        final boolean isDir = file.isDirectory();
        if (isDir) {
            // Recurses into subdirectories. Symbolic links that loop back have no guard here.
            file.listFiles(new MidiFileFilter(this.scanner));
        }
        return isDir;
    }
}
