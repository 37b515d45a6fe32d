/*
 * Stand-in for MPAndroidChart's ColorTemplate (com.github.mikephil.charting.utils.ColorTemplate): a
 * ready-made colour list the app adds after its own slice colours.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] LIBERTY_COLORS = {
            Color.rgb(205, 230, 225), Color.rgb(150, 205, 215), Color.rgb(120, 175, 190),
            Color.rgb(45, 115, 135), Color.rgb(15, 75, 90)
    };
}
