/*
 * Draws a filled triangle inside the drawable's bounds, its apex pointing the chosen way, in the
 * colour given at construction; alpha and colour filter changes go to that same paint.
 */
package com.book.reader.view.easypopup;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A solid triangle filling its bounds, pointing TOP (12), BOTTOM (13), LEFT (14) or RIGHT (15):
 * the arrow of a popup.
 */
public class TriangleDrawable extends Drawable {
    /**
     * Any other direction value builds an empty path, so nothing is filled.
     */
    public static final int TOP = 12, BOTTOM = 13, LEFT = 14, RIGHT = 15;

    private final int arrowDirection;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TriangleDrawable(int arrowDirection, int bgColor) {
        this.arrowDirection = arrowDirection;
        paint.setColor(bgColor);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The path is rebuilt on every draw from the current bounds, so a change of bounds needs
        // no other call.
        Path path = new Path();
        switch (arrowDirection) {
            case TOP:
                // The apex is the top centre and the base is the bottom edge; bounds (0, 0, 20,
                // 10) give the points (10, 0), (20, 10) and (0, 10).
                path.moveTo(b.centerX(), b.top);
                path.lineTo(b.right, b.bottom);
                path.lineTo(b.left, b.bottom);
                break;
            case BOTTOM:
                path.moveTo(b.left, b.top);
                path.lineTo(b.right, b.top);
                path.lineTo(b.centerX(), b.bottom);
                break;
            case LEFT:
                path.moveTo(b.left, b.centerY());
                path.lineTo(b.right, b.top);
                path.lineTo(b.right, b.bottom);
                break;
            case RIGHT:
                path.moveTo(b.left, b.top);
                path.lineTo(b.right, b.centerY());
                path.lineTo(b.left, b.bottom);
                break;
        }
        // Closing adds the third side back to the start point.
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because the area of the bounds outside the triangle stays clear.
        return PixelFormat.TRANSLUCENT;
    }
}
