/*
 * Calls LanguageChecker.openSuggestion when the settings entry is clicked, and returns false so
 * the click isn't reported as handled.
 */
package com.mivovan.iplaypiano;

import android.preference.Preference;

final class SuggestClickListener implements Preference.OnPreferenceClickListener {

	final SettingsActivity settingsActivity;

	SuggestClickListener(final SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference) {
		LanguageChecker.openSuggestion(settingsActivity);
		return false;
	}
}
