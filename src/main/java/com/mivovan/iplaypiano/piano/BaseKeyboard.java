package com.mivovan.iplaypiano.piano;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.mivovan.iplaypiano.note.NoteEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyboard model shared by the Canvas keyboard and the two GL keyboards: the 88 keys, the visible
 * window (first white slot and number of visible white keys), the geometry and the touch handling.
 */
public abstract class BaseKeyboard {
	/**
	 * Picks the label set: true for pitch names (C4), false for syllable names (Do4).
	 */
	public static boolean usePitchNames = true;
	private static final String[] PITCH_NAMES = { "C", "D", "E", "F", "G", "A", "B" };
	private static final String[] SYLLABLE_NAMES = { "Do", "Re", "Mi", "Fa", "Sol", "La", "Si" };
	/**
	 * Height of the top-line strip as a part of the keyboard height.
	 */
	private static final float TOP_LINE_RATIO = 0.05f;
	private static String[] pitchLabels;
	private static String[] syllableLabels;

	protected Resources resources;
	/**
	 * Indexed by 88-key index; setKeyState and releaseAll rely on this.
	 */
	protected final List<PianoKey> allKeys = new ArrayList<PianoKey>();
	protected final List<PianoKey> whiteKeys = new ArrayList<PianoKey>();
	protected final List<PianoKey> blackKeys = new ArrayList<PianoKey>();
	protected boolean showLabel = true;
	/**
	 * First visible white slot, 0 to 51.
	 */
	protected int scrollOffset;
	protected int firstKeyIndex;
	protected int lastKeyIndex;
	protected float keyWidth;
	protected float keyHeight;
	protected float top;
	protected float topLineHeight;
	protected float width;
	protected float height;
	private int visibleKeys = 52;
	private PianoListener listener;
	private PianoViewListener pianoViewListener;
	private KeyEventListener eventListener;
	/**
	 * The key each pointer id is holding down.
	 */
	private SparseArray<PianoKey> touchedKeys = new SparseArray<PianoKey>();

	public BaseKeyboard(Context context) {
		resources = context.getResources();
		createKeys();
	}

	/**
	 * Fills allKeys in key order and sorts each key into whiteKeys or blackKeys.
	 */
	protected abstract void createKeys();

	public abstract PianoKey findKeyAt(MotionEvent event, int pointerIndex);

	/**
	 * Labels for the 52 white keys, A0 to C8, as pitch names or syllable names.
	 */
	public static String[] getNoteLabels() {
		// Both arrays are built on the first call only; changing usePitchNames later changes only
		// which array is returned.
		if (pitchLabels == null) {
			pitchLabels = new String[52];
			syllableLabels = new String[52];
			for (int i = 0; i < 52; i++) {
				// White slot 2 is the first C; (i + 5) % 7 is 0 for every C.
				int octave = (NoteUtils.whiteKeyNumber(i) + 9) / 12;
				// Example: slot 0 gives (0 + 5) % 7 = 5, A, and slot 2 gives 0, C.
				pitchLabels[i] = PITCH_NAMES[(i + 5) % 7] + octave;
				syllableLabels[i] = SYLLABLE_NAMES[(i + 5) % 7] + octave;
			}
		}
		return usePitchNames ? pitchLabels : syllableLabels;
	}

	public void drawKeyboard(Canvas canvas) {
	}

	/**
	 * Switches the white-key labels on or off.
	 */
	public void setShowLabels(boolean showLabels) {
		showLabel = showLabels;
	}

	/**
	 * @param height the keyboard's own height, top-line strip included
	 * @param offsetY the keyboard top
	 */
	public void onScaleChanged(float width, float height, float offsetY) {
		this.width = width;
		this.height = height;
		this.top = offsetY;
		// Example: height 200 gives a 10 px top line and 190 px keys.
		topLineHeight = height * TOP_LINE_RATIO;
		keyHeight = height - topLineHeight;
		updateLayout();
	}

	/**
	 * Works out the visible window and lays every key out again, so findKeyAt sees the current
	 * positions before the next draw.
	 */
	private void updateLayout() {
		// Example: width 1040 with 52 visible keys gives 20 per white key.
		keyWidth = width / visibleKeys;
		firstKeyIndex = NoteUtils.whiteKeyNumber(scrollOffset);
		// Capped at slot 51, the last white key.
		lastKeyIndex = NoteUtils.whiteKeyNumber(Math.min(scrollOffset + visibleKeys - 1, 51));
		for (int i = 0; i < allKeys.size(); i++) {
			// Keys start below the top-line strip.
			allKeys.get(i).layout(scrollOffset, firstKeyIndex, lastKeyIndex,
					keyWidth, keyHeight, top + topLineHeight, showLabel);
		}
	}

	/**
	 * Each pointer holds at most one key. A pointer that slides onto another key releases the old
	 * key and presses the new one.
	 */
	public void handleTouch(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Move events report every pointer, so each one is checked.
			for (int i = 0; i < event.getPointerCount(); i++) {
				int pointerId = event.getPointerId(i);
				PianoKey key = findKeyAt(event, i);
				PianoKey oldKey = touchedKeys.get(pointerId);
				if (key != oldKey) {
					if (oldKey != null) {
						releaseKey(oldKey);
					}
					if (key != null) {
						pressKey(key);
					}
					// A pointer off the keys maps to null and presses nothing until it reaches a
					// key.
					touchedKeys.put(pointerId, key);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// getActionIndex names the pointer that went up; the other pointers stay down.
			int pointerId = event.getPointerId(event.getActionIndex());
			PianoKey upKey = touchedKeys.get(pointerId);
			if (upKey != null) {
				releaseKey(upKey);
			}
			touchedKeys.remove(pointerId);
			break;
		case MotionEvent.ACTION_CANCEL:
			for (int i = 0; i < touchedKeys.size(); i++) {
				if (touchedKeys.valueAt(i) != null) {
					releaseKey(touchedKeys.valueAt(i));
				}
			}
			touchedKeys.clear();
			break;
		}
	}

	private void pressKey(PianoKey key) {
		key.press();
		if (listener != null) {
			// Touch always plays at full volume 1f; song notes use their own velocity in
			// setKeyState.
			listener.playNote(key.noteIndex, 1f);
		}
		if (pianoViewListener != null) {
			pianoViewListener.onKeyDown(key.noteIndex);
		}
	}

	private void releaseKey(PianoKey key) {
		key.release();
		if (listener != null) {
			listener.stopNote(key.noteIndex);
		}
		if (pianoViewListener != null) {
			pianoViewListener.onKeyUp();
		}
	}

	/**
	 * Releases every pressed key, touched or played by a song, and stops its sound.
	 */
	public void releaseAll() {
		for (int i = 0; i < allKeys.size(); i++) {
			PianoKey key = allKeys.get(i);
			// i is also the key index because allKeys is in key order. Unlike releaseKey, this
			// does not call pianoViewListener.onKeyUp.
			if (key.pressed) {
				key.release();
				if (listener != null) {
					listener.stopNote(i);
				}
			}
		}
		touchedKeys.clear();
	}

	public int getKeyCount() {
		// The number of visible white keys, not the 88 keys.
		return visibleKeys;
	}

	public int getOctave() {
		return scrollOffset;
	}

	public int getScrollOffset() {
		return scrollOffset;
	}

	/**
	 * Shows the white keys from startKey to endKey, both 88-key indices.
	 */
	public void onSetRange(int startKey, int endKey) {
		// Example: startKey 0 and endKey 87 give white slots 0 and 51, so 52 keys from slot 0.
		int first = NoteUtils.whiteIndexOf(startKey);
		// The count is set before the offset, so the offset is clamped against the new count.
		setVisibleKeys(NoteUtils.whiteIndexOf(endKey) - first + 1);
		setScrollOffset(first);
	}

	public void setEventListener(KeyEventListener eventListener) {
		this.eventListener = eventListener;
	}

	/**
	 * A song note presses the key and sounds it (type 9, note-on) or releases it (type 8,
	 * note-off). Side 1 shows the left-hand texture, any other side the right-hand one.
	 */
	public void setKeyState(NoteEvent event) {
		// keyIndex indexes allKeys directly, so it must be 0 to 87.
		PianoKey key = allKeys.get(event.keyIndex);
		// Song notes change neither touchedKeys nor pianoViewListener.
		if (event.getType() == 9) {
			key.pressWithHand(event.side == 1 ? 1 : 0);
			if (listener != null) {
				listener.playNoteByVelocity(event.keyIndex, event.getVelocity());
			}
		} else if (event.getType() == 8) {
			key.release();
			if (listener != null) {
				listener.stopNote(event.keyIndex);
			}
		}
	}

	public void setListener(PianoListener listener) {
		this.listener = listener;
	}

	public void setPianoViewListener(PianoViewListener listener) {
		this.pianoViewListener = listener;
	}

	/**
	 * @param visibleKeys number of white keys shown at once
	 */
	public void setVisibleKeys(int visibleKeys) {
		this.visibleKeys = visibleKeys;
		// Clamps the current offset again against the new count and lays the keys out again.
		setScrollOffset(scrollOffset);
	}

	/**
	 * @param firstWhiteKey first visible white slot; kept so the window stays inside the 52 white keys
	 */
	public void setScrollOffset(int firstWhiteKey) {
		// Example: 20 visible keys allow an offset of up to 32. With 60 the limit would be -8, so
		// the offset becomes 0.
		scrollOffset = Math.max(0, Math.min(firstWhiteKey, 52 - visibleKeys));
		updateLayout();
	}

	/**
	 * Told about keys pressed and released by touch.
	 */
	public interface PianoViewListener {
		void onKeyDown(int keyIndex);

		void onKeyUp();
	}
}
