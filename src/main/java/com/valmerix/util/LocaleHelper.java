package com.valmerix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the app's language ("en" or "hi") in the default preferences and applies it to a
 * context before an activity attaches it, so the screen's resources come in that language.
 */
public class LocaleHelper {
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /**
     * Applies the stored language, English when none was chosen.
     */
    public static Context onAttach(Context context) {
        return updateResources(context, getLanguage(context));
    }

    public static Context applyLocale(Context context) {
        return onAttach(context);
    }

    public static Context wrapContext(Context context) {
        return onAttach(context);
    }

    public static String getLanguage(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(SELECTED_LANGUAGE, "en");
    }

    /**
     * Stores the language and returns the context with it applied.
     */
    public static Context setLocale(Context context, String language) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString(SELECTED_LANGUAGE, language).apply();
        return updateResources(context, language);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }
}
