/*
 * Sets the given view to GONE when its animator ends, so the view both disappears and stops taking
 * layout space; the activity reference is unused here.
 */
package com.mivovan.iplaypiano.piano;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideOnAnimationEndListener extends AnimatorListenerAdapter {
	HideOnAnimationEndListener(PlayPianoActivity activity, View view) {
		super();
		this.activity = activity;
		this.view = view;
	}

	public final void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		this.view.setVisibility(View.GONE);
	}

	final PlayPianoActivity activity;
	private final View view;
}
