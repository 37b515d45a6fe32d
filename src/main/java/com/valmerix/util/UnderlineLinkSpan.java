/*
 * A clickable text span that draws its text bold in a fixed colour, underlined or not as the
 * constructor flag chooses. The bold face is derived from the paint's current typeface, so the
 * base font family is kept.
 */
package com.valmerix.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class UnderlineLinkSpan extends ClickableSpan {
    private boolean underlined = true;

    UnderlineLinkSpan(boolean underlined) {
        this.underlined = underlined;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(underlined);
        ds.setColor(Color.parseColor("#193f67"));
        ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.BOLD));
    }

    @Override
    public void onClick(View widget) {

    }
}
