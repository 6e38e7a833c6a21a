package com.mivovan.iplaypiano.piano;

import android.view.View;

import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.R;

final class KeyButtonClickListener implements View.OnClickListener {
	
	/**
	 * Holds the activity so a click can reach its keyboard and settings.
	 */
	KeyButtonClickListener(BasePianoActivity basePianoActivity) {
		this.activity = basePianoActivity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
        // The left and right buttons scroll the keyboard by one step.
        case R.id.left_key_button:
            activity.keyboard.scrollLeft();
            return;

        case R.id.plus_key_button:
            // Changes the stored visible white key count by one step. There is no range check here.
            AppSettings.setVisibleWhiteKeyCount(activity, AppSettings.getVisibleWhiteKeyCount(activity) + 1);
            return;

        case R.id.minus_key_button:
            AppSettings.setVisibleWhiteKeyCount(activity, AppSettings.getVisibleWhiteKeyCount(activity) - 1);
            return;

        case R.id.right_key_button:
            activity.keyboard.scrollRight();
            return;
        }
    }

	final BasePianoActivity activity;
}
