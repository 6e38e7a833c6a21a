/*
 * Same action as SupportMayClickListener: clicking the version entry calls
 * LanguageChecker.openMarket and returns false, leaving the click unconsumed.
 */
package com.mivovan.iplaypiano;

import android.preference.Preference;

final class VersionClickListener implements Preference.OnPreferenceClickListener {
	final SettingsActivity settingsActivity;
	VersionClickListener(final SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference) {
		LanguageChecker.openMarket(settingsActivity);
		return false;
	}
}
