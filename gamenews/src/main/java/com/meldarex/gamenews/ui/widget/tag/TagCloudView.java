/*
 * Places each TagView at a point on a unit sphere and shows it by translating, scaling and fading
 * the child. The four-argument constructor spreads the points; rotate turns every point and
 * reprojects it on drags, autoScroll calls and each size change. The XML constructor keeps an
 * empty list and zero size, so it measures like a plain FrameLayout and has nothing to turn.
 */
package com.meldarex.gamenews.ui.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags spread over a sphere that turns; tags in front are larger and opaque, tags behind smaller
 * and faded. It turns through autoScroll and, when allowed, by dragging.
 */
public class TagCloudView extends FrameLayout {

    private final int width;
    private final int height;
    private final List<TagView> tags;
    private boolean canTouch = true;
    private float lastX;
    private float lastY;

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        width = 0;
        height = 0;
        tags = new ArrayList<TagView>();
    }

    /** width x height in pixels; the tags are spread evenly over the sphere in list order. */
    public TagCloudView(Context context, int width, int height, List<TagView> tags) {
        super(context);
        this.width = width;
        this.height = height;
        this.tags = tags;
        int n = tags.size();
        for (int i = 0; i < n; i++) {
            TagView tag = tags.get(i);
            // z = cos(phi) steps evenly through the sphere, e.g. n = 4 gives −0.75, −0.25, 0.25,
            // 0.75, while theta winds round the axis sqrt(nπ) times faster than phi.
            double phi = Math.acos(-1 + (2.0 * i + 1) / n);
            double theta = Math.sqrt(n * Math.PI) * phi;
            tag.x = (float) (Math.cos(theta) * Math.sin(phi));
            tag.y = (float) (Math.sin(theta) * Math.sin(phi));
            tag.z = (float) Math.cos(phi);
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a size given to the constructor is applied, clipped to the parent's limits by
        // resolveSize.
        if (width > 0 && height > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(resolveSize(width, widthMeasureSpec), MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(resolveSize(height, heightMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero turn still places every tag, which needs the new width and height.
        autoScroll(0, 0);
    }

    /** Turns the sphere as a drag of dx, dy pixels would. */
    public void autoScroll(float dx, int dy) {
        rotate(dx, dy);
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch) {
            return false;
        }
        // DOWN only records the point, so the first move turns by its offset from there.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            rotate(event.getX() - lastX, event.getY() - lastY);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private void rotate(float dx, float dy) {
        // Pixels of drag per radian, at least 1 before layout; e.g. a 400×300 view gives 150, so a
        // 150px drag turns one radian.
        float radius = Math.max(1, Math.min(getWidth(), getHeight()) / 2f);
        double a = dx / radius;
        double b = -dy / radius;
        for (TagView tag : tags) {
            // Turns round the vertical axis by a, then round the horizontal axis by b using the
            // already-turned z.
            float x = (float) (tag.x * Math.cos(a) + tag.z * Math.sin(a));
            float z = (float) (-tag.x * Math.sin(a) + tag.z * Math.cos(a));
            tag.x = x;
            tag.z = (float) (tag.y * Math.sin(b) + z * Math.cos(b));
            tag.y = (float) (tag.y * Math.cos(b) - z * Math.sin(b));
            // Maps z in −1..1 to 1/3..1, used as size and alpha, so front tags are full size and
            // opaque.
            float scale = (tag.z + 2) / 3;
            // Spreads tags over ±40% of the width and height around the centre where
            // Gravity.CENTER puts them.
            tag.setTranslationX(tag.x * getWidth() * 0.4f);
            tag.setTranslationY(tag.y * getHeight() * 0.4f);
            tag.setTranslationZ(tag.z);
            tag.setScaleX(scale);
            tag.setScaleY(scale);
            tag.setAlpha(scale);
        }
    }
}
