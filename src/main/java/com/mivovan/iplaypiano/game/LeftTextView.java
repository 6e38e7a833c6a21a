/*
 * Draws a list row's text over two painted bands: a divider strip along the bottom, and a
 * background highlight above it that setHighlighted turns on. The bands are sized in
 * onSizeChanged, and onDraw paints them before the text.
 */
package com.mivovan.iplaypiano.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivovan.iplaypiano.R;

/**
 * A TextView with a divider at the bottom and highlighted when selected
 */
public class LeftTextView extends TextView {
	private int dividerHeight;

	private Rect dividerRect;

	private Rect highlightRect;

	private Paint paint;

	private boolean highlighted = false;

	private int dividerColor;

	private int selectedColor;

	public LeftTextView(Context context) {
		super(context);
		init(context);
	}

	public LeftTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LeftTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context ctx) {
		Resources res = ctx.getResources();
		dividerHeight = res.getDimensionPixelSize(R.dimen.left_button_margin);
		dividerColor = res.getColor(R.color.learn_left_divider);
		selectedColor = res.getColor(R.color.learn_select_bg);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		dividerRect = new Rect();
		highlightRect = new Rect();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The divider fills the bottom dividerHeight pixels and the highlight fills the rest, so
		// they never overlap.
		dividerRect.set(0, h - dividerHeight, w, h);
		// With h 48 and dividerHeight 2, the highlight covers y 0 to 46 and the divider y 46 to
		// 48.
		highlightRect.set(0, 0, w, h - dividerHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// highlighted only when the view is not pressed
		if (highlighted && !isPressed()) {
			paint.setColor(selectedColor);
			canvas.drawRect(highlightRect, paint);
		}
		paint.setColor(dividerColor);
		canvas.drawRect(dividerRect, paint);
		// The text is drawn last, so it appears on top of the highlight and the divider.
		super.onDraw(canvas);
	}

	public final void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
		// Redraws at once so the new highlight state shows.
		invalidate();
	}
}
