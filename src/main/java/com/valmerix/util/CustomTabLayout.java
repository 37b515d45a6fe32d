package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The tab strip of the course and answer screens: a TabLayout that scrolls when its tabs don't
 * fit side by side and fills the width when they do.
 */
public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() == 0 || getTabCount() == 0) {
            return;
        }
        android.view.ViewGroup strip = (android.view.ViewGroup) getChildAt(0);
        int tabsWidth = 0;
        for (int i = 0; i < strip.getChildCount(); i++) {
            tabsWidth += strip.getChildAt(i).getMeasuredWidth();
        }
        int mode = tabsWidth > getMeasuredWidth() ? MODE_SCROLLABLE : MODE_FIXED;
        if (getTabMode() != mode) {
            setTabMode(mode);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
