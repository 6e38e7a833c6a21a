/*
 * Holds the keyboard's shared bitmaps in static fields, decoded from drawable resources.
 * loadBitmaps decodes only the slots that are still null, so calling it again keeps the bitmaps
 * already loaded. recycleBitmaps recycles each loaded bitmap and nulls its slot, so the next
 * loadBitmaps decodes fresh copies. KeyboardRenderer and WhiteOrBlackKey read these fields in
 * their constructors, so loadBitmaps has to run before either is built.
 */
package com.mivovan.iplaypiano.piano;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivovan.iplaypiano.R;

public final class KeyBitmaps {
	/**
	 * Slot 0 holds the released image and slot 1 the pressed image; blackBitmaps uses the same
	 * order.
	 */
	public static Bitmap[] whiteBitmaps = new Bitmap[2];
	public static Bitmap[] blackBitmaps = new Bitmap[2];
	public static Bitmap keyDragBarBitmap;
	public static Bitmap bKeyBitmap;
	public static Bitmap bKeyShadowBitmap;
	public static Bitmap topLineBitmap;
	
	public static void loadBitmaps(Resources resources) {
		if (whiteBitmaps[0] == null) {
			whiteBitmaps[0] = BitmapFactory.decodeResource(resources,
				R.drawable.white_key_up);
		}
		if (whiteBitmaps[1] == null) {
			whiteBitmaps[1] = BitmapFactory.decodeResource(resources,
				R.drawable.white_key_down);
		}
		if (blackBitmaps[0] == null) {
			blackBitmaps[0] = BitmapFactory.decodeResource(resources,
				R.drawable.black_key_up);
		}
		if (blackBitmaps[1] == null) {
			blackBitmaps[1] = BitmapFactory.decodeResource(resources,
				R.drawable.black_key_down);
		}
		if (keyDragBarBitmap == null) {
			keyDragBarBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.keyboard_drag_bar);
		}
		if (bKeyBitmap == null) {
			bKeyBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.b_key);
		}
		if (bKeyShadowBitmap == null) {
			bKeyShadowBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.b_key_shadow);
		}
		if (topLineBitmap == null) {
			topLineBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.piano_top_line);
		}
	}
	
	/**
	 * Nulling each slot after recycle lets loadBitmaps tell which images must be decoded again.
	 */
	public static void recycleBitmaps() {
		for (int i = 0; i < whiteBitmaps.length; i++) {
			if (whiteBitmaps[i] != null) {
				whiteBitmaps[i].recycle();
				whiteBitmaps[i] = null;
			}
		}
		for (int i = 0; i < blackBitmaps.length; i++) {
			if (blackBitmaps[i] != null) {
				blackBitmaps[i].recycle();
				blackBitmaps[i] = null;
			}
		}
		
		if (keyDragBarBitmap != null) {
			keyDragBarBitmap.recycle();
			keyDragBarBitmap = null;
		}
		if (bKeyBitmap != null) {
			bKeyBitmap.recycle();
			bKeyBitmap = null;
		}
		if (bKeyShadowBitmap != null) {
			bKeyShadowBitmap.recycle();
			bKeyShadowBitmap = null;
		}
		if (topLineBitmap != null) {
			topLineBitmap.recycle();
			topLineBitmap = null;
		}
	}
}
