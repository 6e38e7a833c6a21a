package com.mivovan.iplaypiano.record;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;

import com.mivovan.iplaypiano.LanguageChecker;
import com.mivovan.iplaypiano.R;

/**
 * Shows a status bar as a window above the app while recording or playing back.
 */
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

	/**
	 * Starts in NONE so that the first show attaches the window.
	 */
	public RecordController(Context context) {
		this.context = context;
		View rootView = LayoutInflater.from(this.context).inflate(
				R.layout.record_status_top_layout, null);
		this.iconView = rootView.findViewById(R.id.record_status_icon);
		this.timer = (Chronometer) rootView
				.findViewById(R.id.record_status_time);
		this.stopButton = rootView.findViewById(R.id.record_status_stop_bt);
		this.rootView = rootView;
		Typeface typeface = LanguageChecker.getTypeface(this.context,
				"yejing.ttf");
		// If the font cannot be loaded, the chronometer keeps its default typeface.
		if (typeface != null) {
			this.timer.setTypeface(typeface);
		}
		this.windowManager = (WindowManager) context.getSystemService("window");

		this.layoutParams = new WindowManager.LayoutParams();
		this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.layoutParams.gravity = 51;
		this.layoutParams.x = 0;
		this.layoutParams.y = 0;
		this.layoutParams.flags = 1160;
		this.layoutParams.format = -3;
		this.layoutParams.windowAnimations = R.style.record_status_window_anim_style;
		this.layoutParams.type = 2;
		this.mode = PlayMode.NONE;
        this.visible = false;
		this.count = 0;
	}

	public final void onChronometerTick(Chronometer chronometer) {

	}

	/**
	 * Only the first call attaches the window and starts the timer; a call while a mode is set
	 * just marks BOTH and shows the icon, so the view is never added twice.
	 */
	public final void show(View.OnClickListener stopOnClickListener, PlayMode mode) {
		if (this.mode == PlayMode.NONE) {
			this.mode = mode;
			// The icon is hidden only for playback.
			if (mode == PlayMode.PLAY) {
				this.iconView.setVisibility(4);
			} else {
				this.iconView.setVisibility(0);
			}
			this.stopButton.setOnClickListener(stopOnClickListener);
			this.windowManager.addView(this.rootView, this.layoutParams);
			this.timer.start();
		} else {
			this.mode = PlayMode.BOTH;
			this.iconView.setVisibility(0);
		}
	}

	public final void hide() {
		// removeView is called only while the view is attached to a window.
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
