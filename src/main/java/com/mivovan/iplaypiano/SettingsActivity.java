/*
 * Preference screen loaded from the settings XML. It wires the two support entries and the version
 * entry to click listeners, and shows the app name with its installed version. The version comes
 * from the package manager; if the package can't be found, the built-in version string is shown
 * instead.
 */
package com.mivovan.iplaypiano;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);

		findPreference("support_may_app").setOnPreferenceClickListener(
				new SupportMayClickListener(this));

		findPreference("support_suggest").setOnPreferenceClickListener(
				new SuggestClickListener(this));

		final Preference version = findPreference("app_version");
		// Fallback used only when the package lookup fails; it already carries its V prefix, which
		// is why the catch branch appends a space rather than " V".
		String versionName = "V4.5.1";
		final String name = getString(R.string.app_name);
		try {
			final PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
			// Example: app name X with versionName 2.0 gives the summary "X V2.0".
			version.setSummary(new StringBuilder(name).append(" V").append(versionName).toString());
		} catch (final PackageManager.NameNotFoundException e) {
			version.setSummary(new StringBuilder(name).append(" ").append(versionName).toString());
		}
		version.setOnPreferenceClickListener(new VersionClickListener(this));

		((MainApplication) getApplication()).trackScreen("SettingsActivity");
	}

}
