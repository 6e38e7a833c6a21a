/*
 * Turns the gift dialog's two buttons into a store search: the left button opens the web results
 * page and the right one the store app's market link.
 */
package com.mivovan.iplaypiano;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class GiftClickListener implements DialogInterface.OnClickListener {

	final MainActivity	activity;

	GiftClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// which 0 is the left (web page) button and 1 the right (store) button.
		final String uri = which == 0 ? "https://play.google.com/store/search?q=Piano+Dream"
				: "market://search?q=Piano+Dream";
		// If no app can open the URI, the exception is only printed and the click does nothing
		// more.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
