/*
 * Stand-in for Google Analytics v4's HitBuilders (com.google.android.gms.analytics.HitBuilders): builds
 * the parameters of a hit; a screen view is hit type "screenview".
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        private final Map<String, String> params = new HashMap<>();

        public ScreenViewBuilder() {
            params.put("&t", "screenview");
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
