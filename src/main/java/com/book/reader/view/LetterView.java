/*
 * Draws a letter avatar: setText keeps only the first character and asks for a repaint, and onDraw
 * fits a filled circle and that character to the view's current size.
 */
package com.book.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * A letter avatar: the first character of its text drawn in white on a filled circle.
 */
public class LetterView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String letter = "";

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.parseColor("#2E7DD7"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        // Null or empty text leaves the letter empty, so only the circle is drawn; "book" gives
        // "b".
        letter = TextUtils.isEmpty(text) ? "" : text.substring(0, 1);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side, so a 100×60 view gets a circle of radius 30 centred
        // at (50, 30).
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, circlePaint);
        // The text size follows the radius, so the glyph grows and shrinks with the view.
        textPaint.setTextSize(radius);
        // Centres the glyph box vertically on the circle.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(letter, cx, baseline, textPaint);
    }
}
