package com.mivovan.iplaypiano.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;

import java.io.File;

public final class AacRecorder extends AbstractRecorder {
	private MediaRecorder mediaRecorder;

	public AacRecorder(Context context) {
		super(context);
	}

	/**
	 * MediaRecorder needs source, format, output file and encoder set in this order, then prepare
	 * before start.
	 */
	private boolean startRecording() {
		boolean started = true;
		this.mediaRecorder = new MediaRecorder();
		this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		this.mediaRecorder.setOutputFile(this.outputPath);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
			this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		} else {
			this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
		}
		try {
			this.mediaRecorder.prepare();
			this.mediaRecorder.start();
		} catch (Exception e) {
			started = false;
			e.printStackTrace();
			this.mediaRecorder.release();
			this.mediaRecorder = null;
		}
		return started;
	}

	public final boolean start() {
		// Short-circuits, so recording is set up only after super.start has built outputPath.
		return super.start() && startRecording();
	}

	/**
	 * The recorder is released and nulled even if stop throws, so a later stop call does not touch
	 * it again. stop throws when no audio was captured; the unplayable file is then deleted.
	 */
	public final void stop() {
		if (this.mediaRecorder != null) {
			try {
				this.mediaRecorder.stop();
				this.mediaRecorder.reset();
				this.mediaRecorder.release();
				this.mediaRecorder = null;
				showStopMessage();
			} catch (Exception e) {
				this.mediaRecorder.release();
				this.mediaRecorder = null;
				new File(this.outputPath).delete();
			}
		}
	}

	protected final String getFileExtension() {
		return ".aac";
	}
}
