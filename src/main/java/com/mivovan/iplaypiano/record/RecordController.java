/*
 * Shows a full-width status bar at the top of the screen, in its own window, with a chronometer, a
 * record icon and a stop button. The first show, from NONE, sets the mode, adds the window and
 * starts the timer. A later show only switches to BOTH and reveals the icon. hide removes the
 * window, stops and drops the timer and unhooks the stop listener without resetting mode;
 * StopPlaybackRunnable discards the controller after hiding it.
 */
package com.mivovan.iplaypiano.record;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;

import com.mivovan.iplaypiano.LanguageChecker;
import com.mivovan.iplaypiano.R;

public final class RecordController implements Chronometer.OnChronometerTickListener {
	private Context context;
	private PlayMode mode;
	private int count = 0;
	private View iconView;
	private Chronometer timer;
	private View stopButton;
	private View rootView;
	private WindowManager windowManager;
    private boolean visible;
	private WindowManager.LayoutParams layoutParams;

	public RecordController(Context context) {
		this.context = context;
		View rootView = LayoutInflater.from(this.context).inflate(
				R.layout.record_status_top_layout, null);
		this.iconView = rootView.findViewById(R.id.record_status_icon);
		this.timer = (Chronometer) rootView
				.findViewById(R.id.record_status_time);
		this.stopButton = rootView.findViewById(R.id.record_status_stop_bt);
		this.rootView = rootView;
		// The custom font is applied only if it loads; otherwise the timer keeps the default
		// typeface.
		Typeface typeface = LanguageChecker.getTypeface(this.context,
				"yejing.ttf");
		if (typeface != null) {
			this.timer.setTypeface(typeface);
		}
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		this.layoutParams = new WindowManager.LayoutParams();
		this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		this.layoutParams.x = 0;
		this.layoutParams.y = 0;
		// Not focusable, so keys and focus stay with the activity beneath; the screen stays on
		// while the bar is attached.
		this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_FULLSCREEN;
		this.layoutParams.format = PixelFormat.TRANSLUCENT;
		this.layoutParams.windowAnimations = R.style.record_status_window_anim_style;
		this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		this.mode = PlayMode.NONE;
        this.visible = false;
		this.count = 0;
	}

	public final void onChronometerTick(Chronometer chronometer) {

	}

	public final void show(View.OnClickListener stopOnClickListener, PlayMode mode) {
		if (this.mode == PlayMode.NONE) {
			this.mode = mode;
			// In PLAY mode the record icon is hidden; any other mode shows it.
			if (mode == PlayMode.PLAY) {
				this.iconView.setVisibility(View.INVISIBLE);
			} else {
				this.iconView.setVisibility(View.VISIBLE);
			}
			this.stopButton.setOnClickListener(stopOnClickListener);
			this.windowManager.addView(this.rootView, this.layoutParams);
			this.timer.start();
		} else {
			// The first show's stop listener and window stay in place; only the mode and icon
			// change.
			this.mode = PlayMode.BOTH;
			this.iconView.setVisibility(View.VISIBLE);
		}
	}

	public final void hide() {
		// getParent is non-null only while attached, so removeView is skipped for a bar that is
		// not shown.
		if (this.rootView.getParent() != null) {
			this.windowManager.removeView(this.rootView);
		}
        this.visible = false;
		this.timer.stop();
		this.timer = null;
		this.stopButton.setOnClickListener(null);
	}

	public final PlayMode getMode() {
		return this.mode;
	}

	public enum PlayMode {
		RECOR, PLAY, BOTH, NONE;

		private PlayMode() {
		}
	}
}
