/*
 * Routes clicks from the piano screen's control buttons, picked by view id, to the activity. Minus
 * and plus store the second keyboard's white key count one lower or higher. The arrows scroll the
 * second keyboard, and the other buttons toggle the sliding menu, flip the control bar setting or
 * stop playback. Unlisted ids do nothing.
 */
package com.mivovan.iplaypiano.piano;

import android.view.View;

import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.R;

final class ControlClickListener implements View.OnClickListener {
	ControlClickListener(PlayPianoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.minus_key_button:
			AppSettings.setSecondVisibleWhiteKeyCount(this.activity, AppSettings.getSecondVisibleWhiteKeyCount(this.activity) - 1);
			break;
		case R.id.plus_key_button:
			AppSettings.setSecondVisibleWhiteKeyCount(this.activity, AppSettings.getSecondVisibleWhiteKeyCount(this.activity) + 1);
			break;
		case R.id.left_key_button:
			this.activity.keyboardTwo.scrollLeft();
			break;
		case R.id.right_key_button:
			this.activity.keyboardTwo.scrollRight();
			break;
		case R.id.piano_menu_button:
			this.activity.slidingMenu.toggle();
			break;
        case R.id.piano_drag_keyboard_bt:
            // The setting is written as the opposite of the activity's current flag, and this line
            // leaves the flag itself untouched.
            AppSettings.setShowPianoControlBar(this.activity, !this.activity.showControlBar);
            break;
		case R.id.record_status_stop_bt:
			this.activity.stopPlayback();
		}
	}

	final PlayPianoActivity activity;
}
