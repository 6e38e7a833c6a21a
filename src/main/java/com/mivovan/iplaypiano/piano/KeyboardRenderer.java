/*
 * Draws an 88-key keyboard on a Canvas and maps touch points to keys. createKeys builds one
 * WhiteOrBlackKey per note and sorts them into the white and black lists that drawKeyboard walks.
 * drawKeyboard paints a black background, stretches the top line bitmap across the width, then has
 * each key lay itself out and draw. findKeyAt uses the position and size each key stored during
 * its last draw.
 */
package com.mivovan.iplaypiano.piano;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

public final class KeyboardRenderer extends BaseKeyboard {
	private Bitmap topLineBitmap;
	private Paint keyPaint;
	private Rect bgRect;
	
	public KeyboardRenderer(Context context) {
		super(context);
		keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		topLineBitmap = KeyBitmaps.topLineBitmap;
		bgRect = new Rect(0, 0, topLineBitmap.getWidth(), topLineBitmap.getHeight());
	}

	@Override protected final void createKeys() {
		// Keys are created in index order, so allKeys.get(n) is the key for note n.
		for (int i = 0; i < 88; i++) {
			PianoKey key = new WhiteOrBlackKey(i, showLabel);
			this.allKeys.add(key);
			if (key.isWhite) {
				this.whiteKeys.add(key);
			} else {
				this.blackKeys.add(key);
			}
		}

		
	}

	@Override
	public final void drawKeyboard(Canvas canvas) {
		keyPaint.setColor(Color.BLACK);
		canvas.drawRect(0, top, width, top + height, keyPaint);
		int keysTop = (int) (top + this.topLineHeight);
		Rect dst = new Rect(0, (int) top, (int) width, keysTop);
		canvas.drawBitmap(topLineBitmap, bgRect, dst, keyPaint);
		// All 52 white keys are drawn first and all 36 black keys after, so black keys are painted
		// over the white keys they overlap.
		for (int i = 0; i < 52; i++) {
			PianoKey key = whiteKeys.get(i);
			key.draw(canvas, scrollOffset, firstKeyIndex, lastKeyIndex,
					keyWidth, keyHeight, keysTop, showLabel);
		}
		for (int i = 0; i < 36; i++) {
			PianoKey key = blackKeys.get(i);
			key.draw(canvas, scrollOffset, firstKeyIndex, lastKeyIndex,
					keyWidth, keyHeight, keysTop, showLabel);
		}
	}

	@Override public final PianoKey findKeyAt(MotionEvent motionEvent, int index) {
		float x = motionEvent.getX(index);
		float y = motionEvent.getY(index);
		PianoKey key = null;
		if (keyWidth == 0) {
			return key;
		} 
		// Converts x to a white slot: with keyWidth 100 and scrollOffset 3, x 150 gives slot 4,
		// and whiteKeyNumber(4) gives note 7.
		int indexX = (int)(x / keyWidth + scrollOffset);
		if (indexX < 0 || indexX > 51) {
			return key;
		}
		int keyNumber = NoteUtils.whiteKeyNumber(indexX);
		// Black keys lie on top of white ones, so the neighbours above and below are tested before
		// the white key itself. The bounds checks keep keyNumber plus or minus one inside 0 to 87.
		if (keyNumber < 87) {
			key = allKeys.get(keyNumber + 1);
			if (!key.isWhite) {
				Rect keyRect = new Rect((int) key.drawX, (int) key.drawY, (int) (key.drawX + key.keyWidth), (int) (key.drawY + key.keyHeight));
				if (keyRect.contains((int) x, (int) y)) {
					return key;
				}
			}
		}
		if (keyNumber > 0) {
			key = allKeys.get(keyNumber - 1);
			if (key != null && !key.isWhite) {
				Rect keyRect = new Rect((int) key.drawX, (int) key.drawY, (int) (key.drawX + key.keyWidth), (int) (key.drawY + key.keyHeight));
				if (keyRect.contains((int) x, (int) y)) {
					return key;
				}
			}
		}
		key = allKeys.get(keyNumber);
		if (key != null) {
			Rect keyRect = new Rect((int) key.drawX, (int) key.drawY, (int) (key.drawX + key.keyWidth), (int) (key.drawY + key.keyHeight));
			if (keyRect.contains((int) x, (int) y)) {
				return key;
			}
		}
		return null;
		
	}

}
