/*
 * Draws the score label followed by the current score, right-aligned with a margin, using a
 * vertical gradient paint. The view's height is fixed to the measured height of the label plus
 * "0". As a ScoreCounter.ScoreListener, it stores each new score and asks for a redraw.
 */
package com.mivovan.iplaypiano.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;

import com.mivovan.iplaypiano.LanguageChecker;
import com.mivovan.iplaypiano.R;

/**
 * 分数视图
 */
public final class ScoreView extends View implements ScoreCounter.ScoreListener {

    private Paint textPaint;
    private int rightMargin = 0;
    private String label;
    private int startColor;
    private int endColor;
    private int score = 0;
    private int viewWidth = 0;
    private int textHeight = 0;

    public ScoreView(Context context) {
        super(context);
        Resources resources = getResources();
        label = resources.getString(R.string.game_score_text);
        startColor = resources.getColor(R.color.game_progress_text_color_0);
        endColor = resources.getColor(R.color.game_progress_text_color_1);
        int textSize = resources.getDimensionPixelSize(R.dimen.game_progress_text_size);
        rightMargin = resources.getDimensionPixelSize(R.dimen.game_progress_text_right);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(true);
        Typeface typeface = LanguageChecker.getTypeface(context, "score.ttf");
        if (typeface != null) {
            textPaint.setTypeface(typeface);
        }

        // Measuring the label plus "0" gives a provisional width and the text height. The height
        // sets the gradient span and the view height in onMeasure.
        Rect rect = new Rect();
        String stdString = label + "0";
        textPaint.getTextBounds(stdString, 0, stdString.length(), rect);
        viewWidth = rect.right - rect.left;
        textHeight = rect.bottom - rect.top;

        // The gradient runs from y 0 to textHeight, and MIRROR repeats it in reverse outside that
        // span.
        Shader shader = new LinearGradient(0, 0, 0, textHeight, startColor, endColor,
                Shader.TileMode.MIRROR);
        textPaint.setShader(shader);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The laid-out width replaces the provisional one, so the right alignment follows the real
        // size.
        viewWidth = w;
        invalidate();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to textHeight whatever the parent asks; the width follows the
        // normal measuring rules.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(this.textHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        // Bounds are measured on each draw because the width grows with the number of digits. x
        // puts the text's right edge about rightMargin in from the view's edge. y = -rect.top puts
        // the text's top at 0: with rect.top -20 the baseline sits at 20.
        String showText = this.label + this.score;
        this.textPaint.getTextBounds(showText, 0, showText.length(), rect);
        int width = rect.right - rect.left;
        canvas.drawText(showText, this.viewWidth - width - this.rightMargin, -rect.top,
                this.textPaint);
    }

    // ScoreListener
    @Override
    public final void onScoreChanged(int score) {
        this.score = score;
        // postInvalidate can be called off the UI thread, unlike invalidate.
        postInvalidate();
    }
}
