package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Crop frame laid over ClipPictureActivity: it darkens everything outside a centred frame of
 * width:height = clipRatio in the area below the top bar, and reports where the frame is (in this
 * view's pixels) for the crop. The listener hears about every drawing.
 */
class ClipView extends View {

    interface OnDrawListenerComplete {
        void onDrawCompelte();
    }

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint();
    private int customTopBarHeight;
    private double clipRatio = 1.0;
    private int clipWidth, clipHeight, clipLeftMargin, clipTopMargin;
    private OnDrawListenerComplete listener;

    ClipView(Context context) {
        super(context);
        maskPaint.setColor(0xaa000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
    }

    void setCustomTopBarHeight(int height) {
        customTopBarHeight = height;
    }

    void setClipRatio(double ratio) {
        clipRatio = ratio;
    }

    void addOnDrawCompleteListener(OnDrawListenerComplete listener) {
        this.listener = listener;
    }

    void removeOnDrawCompleteListener() {
        listener = null;
    }

    int getClipWidth() {
        return clipWidth;
    }

    int getClipHeight() {
        return clipHeight;
    }

    int getClipLeftMargin() {
        return clipLeftMargin;
    }

    int getClipTopMargin() {
        return clipTopMargin;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight() - customTopBarHeight;
        // 90% of the width, or less when the frame would not fit the height.
        clipWidth = (int) Math.min(width * 0.9, height * 0.9 * clipRatio);
        clipHeight = (int) (clipWidth / clipRatio);
        clipLeftMargin = (width - clipWidth) / 2;
        clipTopMargin = customTopBarHeight + (height - clipHeight) / 2;
        int right = clipLeftMargin + clipWidth;
        int bottom = clipTopMargin + clipHeight;
        canvas.drawRect(0, customTopBarHeight, width, clipTopMargin, maskPaint);
        canvas.drawRect(0, bottom, width, getHeight(), maskPaint);
        canvas.drawRect(0, clipTopMargin, clipLeftMargin, bottom, maskPaint);
        canvas.drawRect(right, clipTopMargin, width, bottom, maskPaint);
        canvas.drawRect(clipLeftMargin, clipTopMargin, right, bottom, framePaint);
        if (listener != null) {
            listener.onDrawCompelte();
        }
    }
}
