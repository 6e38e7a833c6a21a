/*
 * Base for one keyboard key: it keeps the note index, whether the key is white, its white slot,
 * its pressed flag and the geometry from its last layout. layout stores the view parameters and
 * then asks the subclass, through isInRange, whether the key is visible. The drawing, texture and
 * highlight hooks do nothing here and are left to subclasses.
 */
package com.mivovan.iplaypiano.piano;

import android.graphics.Canvas;

import javax.microedition.khronos.opengles.GL10;

public abstract class PianoKey {
	/**
	 * One label color per octave group. WhiteOrBlackKey picks entry (index + 9) / 12, which runs
	 * from 0 for index 0 to 8 for index 87, so the nine entries cover every key.
	 */
	public static final int[] KEY_COLORS = new int[] { 
		-2053464, -2308691, -2302038, -5579092, 
		-5526558, -5513503, -2249762, -2307619, -2105687 };
	protected int noteIndex;
	protected int whiteIndex;
	protected int scrollOffset;
	protected int firstKeyIndex;
	protected int lastKeyIndex;
	protected boolean pressed = false;

	public final void setShowLabel(boolean showLabel) {
		this.showLabel = showLabel;
	}

	/**
	 * Public geometry read by KeyboardRenderer.findKeyAt; it holds real values only after layout
	 * has run.
	 */
	public float drawX = 0;
	public float drawY = 0;
	public float keyWidth = 0;
	public float keyHeight = 0;
	public boolean visible = false;
	protected boolean showLabel;
	public boolean isWhite;
	

	/**
	 * Constructor
	 * @param index key index
	 * @param showLabel whether the note label is drawn
	 */
	public PianoKey(int index, boolean showLabel) {
		this.noteIndex = index;
		isWhite = NoteUtils.isWhiteNote(index);
		if (isWhite) {
			whiteIndex = NoteUtils.whiteIndexOf(index);
		} else {
			// A black key takes the slot of the white key just below it, e.g. index 1 uses
			// whiteIndexOf(0) = 0.
			whiteIndex = NoteUtils.whiteIndexOf(index-1);
		}
		this.showLabel = showLabel;
	}

	public void press() {
		pressed = true;
	}

	public void pressWithHand(int hand) {
		pressed = true;
	}

	public void release() {
		pressed = false;
	}

	public void reset() {

	}

	public void highlight() {
	}

	public void clearHighlight() {
	}

	public void layout(int scrollOffset, int firstKeyIndex, int lastKeyIndex,
			float keyWidth, float keyHeight, float top, boolean showLabel) {
		this.scrollOffset = scrollOffset;
		this.firstKeyIndex = firstKeyIndex;
		this.lastKeyIndex = lastKeyIndex;
		this.keyWidth = keyWidth;
		this.keyHeight = keyHeight;
		this.drawY = top;
		this.showLabel = showLabel;
		// Set last because isInRange reads the range fields stored above.
		this.visible = isInRange();
	}

	public void draw(Canvas canvas, int scrollOffset, int firstKeyIndex,
			int lastKeyIndex, float keyWidth, float keyHeight, float top,
			boolean showLabel) {

	}

	public void setTextures(int whiteTexture, int whitePressedTexture,
			int blackTexture, int blackPressedTexture, int labelTexture,
			int highlightTexture, float labelWidth, float labelHeight) {

	}

	protected abstract  boolean isInRange() ;

	public void setHandTextures(int whiteTexture, int[] whitePressedTextures,
			int blackTexture, int[] blackPressedTextures, int labelTexture,
			float labelWidth, float labelHeight) {

	}

	public void drawGl(GL10 gl, int scrollOffset, int firstKeyIndex,
			int lastKeyIndex, float keyWidth, float keyHeight, float top,
			boolean showLabel) {

	}

}
