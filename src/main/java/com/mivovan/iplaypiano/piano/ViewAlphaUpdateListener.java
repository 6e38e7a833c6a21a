/*
 * Copies each frame's animated value into the view's alpha; the animator must produce Float
 * values, since the direct cast throws ClassCastException otherwise.
 */
package com.mivovan.iplaypiano.piano;

import android.animation.ValueAnimator;
import android.view.View;

final class ViewAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	ViewAlphaUpdateListener(PlayPianoActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		this.view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
	}

	final PlayPianoActivity activity;
	private final View view;
}
