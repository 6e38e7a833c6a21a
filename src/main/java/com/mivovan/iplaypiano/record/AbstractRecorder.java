/*
 * Shared base for recorders: start chooses the output file path, and subclasses add the real
 * recording and the file extension.
 */
package com.mivovan.iplaypiano.record;

import android.content.Context;
import android.widget.Toast;

import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.RecordingStorage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AbstractRecorder implements Recorder {
	protected Context context;
	protected String outputPath;

	public AbstractRecorder(Context context) {
		this.context = context;
	}

	public boolean start() {
		boolean audioStarted = false;
		String dir = RecordingStorage.getAudioDirectory();
		// A null directory means there is no storage; the user sees a toast, start returns false,
		// and outputPath keeps its earlier value.
		if (dir == null) {
			Toast.makeText(this.context, R.string.not_found_sd_card, Toast.LENGTH_SHORT).show();
		} else {
			// The name is the start time to the second with an AM/PM marker, followed by the
			// subclass extension, such as .aac.
			this.outputPath = new StringBuilder(dir).append(File.separator).append(
					new SimpleDateFormat("yyyy-MM-dd HH.mm.ss aaa")
							.format(new Date())).append(getFileExtension()).toString();
			audioStarted = true;
		}
		return audioStarted;
	}

	protected abstract String getFileExtension();

	protected final void showStopMessage() {
		Toast.makeText(this.context, R.string.record_stop_msg, Toast.LENGTH_SHORT).show();
	}
}
