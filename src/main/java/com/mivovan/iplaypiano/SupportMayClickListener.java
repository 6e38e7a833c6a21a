/*
 * Calls LanguageChecker.openMarket when the settings entry is clicked, and returns false so the
 * click isn't reported as handled.
 */
package com.mivovan.iplaypiano;

import android.preference.Preference;

final class SupportMayClickListener implements Preference.OnPreferenceClickListener {

	final SettingsActivity settingsActivity;

	SupportMayClickListener(final SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference) {
		LanguageChecker.openMarket(settingsActivity);
		return false;
	}
}
