package com.meldarex.gamenews.ui.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * One word of a TagCloudView. A higher degree gives a larger text. x, y and z are the tag's place
 * on the cloud's unit sphere.
 */
public class TagView extends TextView {

    float x;
    float y;
    float z;

    /** Text, degree (rank, higher is bigger) and text colour of a tag. */
    public static class TagBundle {
        final String text;
        final int degree;
        final int color;

        public TagBundle(String text, int degree, int color) {
            this.text = text;
            this.degree = degree;
            this.color = color;
        }
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, TagBundle tag) {
        super(context);
        setText(tag.text);
        setTextColor(tag.color);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 + 2 * Math.max(0, Math.min(tag.degree, 6)));
    }
}
