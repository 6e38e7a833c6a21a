/*
 * Writes each animated Integer into the view's layout height in pixels, then calls requestLayout,
 * because changing the LayoutParams field alone does not start a new layout pass.
 */
package com.mivovan.iplaypiano.piano;

import android.animation.ValueAnimator;
import android.view.View;

final class ViewHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	ViewHeightUpdateListener(PlayPianoActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		this.view.getLayoutParams().height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
		this.view.requestLayout();
	}

	final PlayPianoActivity activity;
	private final View view;
}
