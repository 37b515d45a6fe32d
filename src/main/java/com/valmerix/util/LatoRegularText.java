package com.valmerix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the app's Lato Regular face (assets fonts/lato_regular.ttf); where the font file
 * is missing it keeps the system face.
 */
public class LatoRegularText extends AppCompatTextView {
    private static Typeface lato;

    public LatoRegularText(Context context) {
        super(context);
        applyFont(context);
    }

    public LatoRegularText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public LatoRegularText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        if (lato == null) {
            try {
                lato = Typeface.createFromAsset(context.getAssets(), "fonts/lato_regular.ttf");
            } catch (RuntimeException e) {
                return;
            }
        }
        setTypeface(lato);
    }
}
