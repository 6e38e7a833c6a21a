package com.mivovan.iplaypiano.piano;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.note.NoteEvent;

/**
 * View that hosts a Canvas KeyboardRenderer: it sizes, draws and touches it, and plays song notes
 * on it. KeyBitmaps must be loaded before it is built, because the keys copy the bitmaps.
 */
public final class KeyboardView extends View {
	final KeyboardRenderer renderer;

	public KeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The sound listener and the label flag are read once here, when the view is constructed.
		renderer = new KeyboardRenderer(context);
		renderer.setListener(SoundManager.getInstance(context));
		renderer.setShowLabels(AppSettings.isShowKeyboardKeyLabel(context));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The renderer is resized on every size change, and the third argument is always 0.
		renderer.onScaleChanged(w, h, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		renderer.drawKeyboard(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		renderer.handleTouch(event);
		// A touch can change key states, so the view redraws after every event. Returning true
		// keeps the rest of the gesture coming to this view.
		invalidate();
		return true;
	}

	public void setVisibleKeys(int count) {
		renderer.setVisibleKeys(count);
		invalidate();
	}

	/**
	 * A note-on presses and sounds its key, a note-off releases it.
	 */
	public void playNote(NoteEvent note) {
		renderer.setKeyState(note);
		invalidate();
	}

	public void releaseAll() {
		renderer.releaseAll();
		invalidate();
	}

	/**
	 * @param firstWhiteKey the first visible white slot; the renderer clamps it
	 */
	public void setScrollOffset(int firstWhiteKey) {
		renderer.setScrollOffset(firstWhiteKey);
		invalidate();
	}

	public void scrollLeft() {
		// This steps one slot down from getOctave() and leaves any bounds to setScrollOffset.
		setScrollOffset(renderer.getOctave() - 1);
	}

	public void scrollRight() {
		setScrollOffset(renderer.getOctave() + 1);
	}
}
