package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A long text (the teacher's "about" on the course screen) shown collapsed to a few lines; a tap
 * expands it to full length and another collapses it again.
 */
public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {
    static final int COLLAPSED_LINES = 3;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    @Override
    public void onClick(View v) {
        setExpanded(!expanded);
    }
}
