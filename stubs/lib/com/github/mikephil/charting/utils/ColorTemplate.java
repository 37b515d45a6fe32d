/*
 * Stand-in for MPAndroidChart's ColorTemplate (com.github.mikephil.charting.utils.ColorTemplate):
 * ready-made colour lists the app adds after its own slice colours.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 235, 160), Color.rgb(255, 245, 150), Color.rgb(255, 210, 140),
            Color.rgb(140, 215, 245), Color.rgb(255, 150, 160)
    };

    public static final int[] MATERIAL_COLORS = {
            Color.rgb(46, 204, 113), Color.rgb(241, 196, 15), Color.rgb(231, 76, 60),
            Color.rgb(52, 152, 219)
    };
}
