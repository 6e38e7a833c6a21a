package com.mivovan.iplaypiano.piano;

import android.view.View;

import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.R;

final class KeyButtonClickListener implements android.view.View.OnClickListener {
	
	/**
	 * Holds the activity so a click can reach its keyboard and settings.
	 */
	KeyButtonClickListener(BasePianoActivity basePianoActivity) {
		this.activity = basePianoActivity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
        // The left and right buttons forward onPause and onDestroy to the keyboard controller.
        case R.id.left_key_button:
            activity.keyboard.onPause();
            return;

        case R.id.plus_key_button:
            // Changes the stored octave by one step. There is no range check here.
            int octave = AppSettings.getOctave(activity);
            AppSettings.setOctave(activity, octave + 1);
            return;

        case R.id.minus_key_button:
            int octaveMinus = AppSettings.getOctave(activity);
            AppSettings.setOctave(activity, octaveMinus - 1);
            return;

        case R.id.right_key_button:
            activity.keyboard.onDestroy();
            return;
        }
    }

	final BasePianoActivity activity;
}
