/*
 * Locates the recording folder on external storage and lists its .aac files. getAppDirectory and
 * getAudioDirectory build the IPlay_Piano and IPlay_Piano/audio paths, creating each folder if
 * it's missing. Both return null when external storage can't be written. loadRecordings appends
 * one RecordingItem per matching file to the caller's list.
 */
package com.mivovan.iplaypiano;

import android.os.Environment;

import com.mivovan.iplaypiano.record.RecordingItem;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

public final class RecordingStorage {

	/** 获取程序所在路径 */
	private static String getAppDirectory() {
		final File sdCard = Environment.getExternalStorageDirectory();

		if (!sdCard.canWrite()) {
			return null;
		}

		final String appDir = new StringBuilder(sdCard.getAbsolutePath()).append(File.separator)
				.append("IPlay_Piano").toString();
		final File file = new File(appDir);
		if (!file.exists()) {
			// The mkdir result is ignored; the path is returned whether or not the folder was
			// created.
			file.mkdir();
		}

		return appDir;
	}

	public static String getAudioDirectory() {
		final String appDir = getAppDirectory();
		if (appDir == null) {
			return null;
		}

		final String audioDir = new StringBuilder(appDir).append(File.separator).append("audio")
				.toString();
		final File audioDirFile = new File(audioDir);
		if (!audioDirFile.exists()) {
			audioDirFile.mkdir();
		}

		return audioDir;
	}

	public static boolean loadRecordings(final List<RecordingItem> recordings) {
		final String audioDir = getAudioDirectory();
		boolean retv = false;
		// Returns true whenever storage is writable, even if the audio folder holds no .aac files;
		// false means nothing was added.
		if (getAppDirectory() != null) {
			retv = true;
			final FilenameFilter filter = new AacFileFilter(".aac");
			final File file = new File(audioDir);
			String[] files;

			if (file.exists() && file.isDirectory()) {
				// Entries are appended to whatever the list already holds; each item pairs the
				// folder's absolute path with a bare file name.
				files = file.list(filter);
				for (final String fileName : files) {
					recordings.add(new RecordingItem(file.getAbsolutePath(), fileName));
				}
			}
		}
		return retv;
	}
}
