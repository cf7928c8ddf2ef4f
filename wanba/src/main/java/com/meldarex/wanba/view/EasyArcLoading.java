/*
 * Spins a 270-degree grey arc by redrawing itself: each onDraw paints the arc at startAngle,
 * advances the angle and schedules the next frame.
 */
package com.meldarex.wanba.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中：一段不停旋转的圆弧
 */
public class EasyArcLoading extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Degrees, kept in 0 to 359 by the modulo below.
     */
    private int startAngle;

    public EasyArcLoading(Context context) {
        this(context, null);
    }

    public EasyArcLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyArcLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A tenth of the shorter side, at least 2 px: a 60×40 view gets 4.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        paint.setStrokeWidth(stroke);
        // Inset by padding plus the full stroke width so the round-capped arc stays within the
        // view.
        oval.set(getPaddingLeft() + stroke, getPaddingTop() + stroke,
                getWidth() - getPaddingRight() - stroke, getHeight() - getPaddingBottom() - stroke);
        canvas.drawArc(oval, startAngle, 270, false, paint);
        // 可见时每帧转一点；不可见时不再绘制，旋转自然停止
        startAngle = (startAngle + 12) % 360;
        if (isShown()) {
            // 40 ms per frame and 12 degrees a step make one full turn in 30 frames, 1.2 seconds.
            postInvalidateDelayed(40);
        }
    }
}
