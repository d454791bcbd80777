/*
 * Draws the scanning frame: a dim mask outside a centred square, opaque corner marks, and a line
 * that sweeps down the square. Each draw schedules the next one 30 ms later, which animates the
 * line.
 */
package com.pelronia.carsharing.widget.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫码取景框：遮罩、四角及扫描线
 */
public final class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int scanLine;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The square is two thirds of the shorter side, centred. On 720x1280 the side is 480, left
        // 120, top 400, right 600 and bottom 880.
        int side = Math.min(width, height) * 2 / 3;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        int right = left + side;
        int bottom = top + side;
        // Black at alpha 0x99 dims the four strips around the square and leaves the square clear.
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
        canvas.drawRect(0, bottom, width, height, paint);
        paint.setColor(0xFF358DE4);
        // Each corner is two bars, each corner-long and 8 px thick; for a side of 480, corner is
        // 48 px.
        int corner = side / 10;
        int line = 8;
        canvas.drawRect(left, top, left + corner, top + line, paint);
        canvas.drawRect(left, top, left + line, top + corner, paint);
        canvas.drawRect(right - corner, top, right, top + line, paint);
        canvas.drawRect(right - line, top, right, top + corner, paint);
        canvas.drawRect(left, bottom - line, left + corner, bottom, paint);
        canvas.drawRect(left, bottom - corner, left + line, bottom, paint);
        canvas.drawRect(right - corner, bottom - line, right, bottom, paint);
        canvas.drawRect(right - line, bottom - corner, right, bottom, paint);
        // Guards the modulo before layout, when side is 0.
        if (side > 0) {
            // The line moves 6 px per frame and wraps at the side: 474 + 6 = 480 becomes 0.
            scanLine = (scanLine + 6) % side;
            canvas.drawRect(left, top + scanLine, right, top + scanLine + 4, paint);
        }
        // Schedules the next draw for the square's area only, so the animation keeps running as
        // long as the view is drawn.
        postInvalidateDelayed(30, left, top, right, bottom);
    }
}
