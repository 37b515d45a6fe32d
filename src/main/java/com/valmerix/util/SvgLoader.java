package com.valmerix.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Image loading for course and bundle icons, which come as SVG or bitmap links: Glide's
 * request manager for the context, so the caller chains load, placeholder and into.
 */
public class SvgLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
