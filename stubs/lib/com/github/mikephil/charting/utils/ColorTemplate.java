/*
 * Stand-in for MPAndroidChart's ColorTemplate (com.github.mikephil.charting.utils.ColorTemplate):
 * ready-made colour lists the app adds after its own slice colours. (Which list the app's obfuscated
 * reference meant can't be told, so the library's named lists are all here.)
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] LIBERTY_COLORS = {
            Color.rgb(205, 230, 225), Color.rgb(150, 205, 215), Color.rgb(120, 175, 190),
            Color.rgb(45, 115, 135), Color.rgb(15, 75, 90)
    };

    public static final int[] JOYFUL_COLORS = {
            Color.rgb(215, 80, 125), Color.rgb(255, 150, 0), Color.rgb(245, 200, 10),
            Color.rgb(105, 165, 140), Color.rgb(50, 135, 125)
    };

    public static final int[] PASTEL_COLORS = {
            Color.rgb(65, 40, 70), Color.rgb(110, 75, 90), Color.rgb(130, 110, 120),
            Color.rgb(190, 150, 160), Color.rgb(215, 185, 185)
    };

    public static final int[] COLORFUL_COLORS = {
            Color.rgb(190, 50, 75), Color.rgb(190, 190, 90), Color.rgb(245, 200, 10),
            Color.rgb(105, 165, 140), Color.rgb(45, 110, 165)
    };

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 235, 160), Color.rgb(255, 245, 150), Color.rgb(255, 210, 140),
            Color.rgb(140, 215, 245), Color.rgb(255, 150, 160)
    };

    public static final int[] MATERIAL_COLORS = {
            Color.rgb(46, 204, 113), Color.rgb(241, 196, 15), Color.rgb(231, 76, 60),
            Color.rgb(52, 152, 219)
    };
}
