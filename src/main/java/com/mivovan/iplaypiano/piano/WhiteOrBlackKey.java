/*
 * Draws a key on a Canvas at a position set by its white slot, the scroll offset and the slot
 * width. It paints the released or pressed bitmap and, for white keys, a note label. draw runs
 * layout on every call, so the geometry used for hit testing follows the latest frame. The bitmaps
 * are copied from KeyBitmaps in the constructor, so they must be loaded first.
 */
package com.mivovan.iplaypiano.piano;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public final class WhiteOrBlackKey extends PianoKey {
	private Paint keyPaint;
	private Paint labelPaint;
	private Rect labelBounds = new Rect();
	private Bitmap whiteUpBitmap;
	private Bitmap whiteDownBitmap;
	private Bitmap blackUpBitmap;
	private Bitmap blackDownBitmap;

	/**
	 * Constructor
	 * @param index key index
	 * @param showLabel whether the note label is drawn
	 */
	public WhiteOrBlackKey(int index, boolean showLabel) {
		super(index, showLabel);
		keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		keyPaint.setDither(true);

		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Label color per octave group: indexes 0 to 2 take color 0, and indexes 3 to 14 take
		// color 1.
		labelPaint.setColor(KEY_COLORS[(index + 9) / 12]);
		labelPaint.setStrokeWidth(20);
		labelPaint.setStrokeCap(Paint.Cap.ROUND);
		labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
		
		whiteUpBitmap = KeyBitmaps.whiteBitmaps[0];
		whiteDownBitmap = KeyBitmaps.whiteBitmaps[1];
		blackUpBitmap = KeyBitmaps.blackBitmaps[0];
		blackDownBitmap = KeyBitmaps.blackBitmaps[1];
	}

	@Override
	public final void layout(int scrollOffset, int firstKeyIndex,
			int lastKeyIndex, float keyWidth, float keyHeight, float top,
			boolean showLabel) {
		super.layout(scrollOffset, firstKeyIndex, lastKeyIndex, keyWidth,
				keyHeight, top, showLabel);
		if (this.isWhite) {
			// E.g. slot 5 with scrollOffset 2 and width 100 starts at x 300.
			this.drawX = (this.whiteIndex - scrollOffset) * this.keyWidth;
		} else {
			// A black key is 4/5 of a slot wide and 0.59 of its height, centered on the right edge
			// of its slot: index 1, with width 100 and no scroll, spans x 60 to 140.
			this.keyWidth = keyWidth * 4f / 5f;
			this.keyHeight = keyHeight * 0.59f;
			this.drawX = (this.whiteIndex - scrollOffset + 1) * keyWidth - this.keyWidth / 2f;
		}
	}

	@Override
	public final void draw(Canvas canvas, int scrollOffset, int firstKeyIndex,
			int lastKeyIndex, float keyWidth, float keyHeight, float top,
			boolean showLabel) {
		layout(scrollOffset, firstKeyIndex, lastKeyIndex, keyWidth, keyHeight,
				top, showLabel);
		if (visible) {
			Bitmap keyBmp = null;
			if (this.isWhite) {
				if (!pressed) {
					keyBmp = whiteUpBitmap;
				} else {
					keyBmp = whiteDownBitmap;
				}
			} else {
				if (!pressed) {
					keyBmp = blackUpBitmap;
				} else {
					keyBmp = blackDownBitmap;
				}
			}
			Rect src = new Rect(0, 0, keyBmp.getWidth(), keyBmp.getHeight());
			Rect dest = new Rect((int) this.drawX, (int) this.drawY, (int) (this.drawX + this.keyWidth), (int)(this.drawY + this.keyHeight));
			canvas.drawBitmap(keyBmp,
					src, dest, keyPaint);

			if (isWhite && this.showLabel) {
				// The label is 0.35 of the key width and centered across it. labelBounds.top is
				// negative, so the baseline sits one text height above the key's bottom edge.
				float textSize = this.keyWidth * 0.35f;
				labelPaint.setTextSize(textSize);
				String keyLabel = BaseKeyboard.getNoteLabels()[this.whiteIndex];
				labelPaint.getTextBounds(keyLabel, 0, keyLabel.length(),
						labelBounds);
				canvas.drawText(
						keyLabel,
						this.drawX + (this.keyWidth - (labelBounds.right + labelBounds.left)) / 2f,
						this.drawY + this.keyHeight + labelBounds.top,
						labelPaint);
			}
		}
	}

	@Override
	protected final boolean isInRange() {
		return isWhite ? (noteIndex >= firstKeyIndex && noteIndex <= (lastKeyIndex + 2)) : (noteIndex >= (firstKeyIndex - 1) && noteIndex <= (lastKeyIndex + 1));
	}

}
