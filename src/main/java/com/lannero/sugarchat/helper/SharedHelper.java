/*
 * Thin wrapper over the private preferences file "sugarchat", with one string key per filter that
 * its save method writes and its getter reads back. Writes use apply(), which updates memory at
 * once and disk in the background, so a get right after a save already returns the new value.
 */
package com.lannero.sugarchat.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user list's filters as strings; each getter gives null until its value is saved.
 */
public class SharedHelper {
    private static final String GENDER_FILTER = "genderFilter";
    private static final String AGE_MIN_FILTER = "ageMinFilter";
    private static final String AGE_MAX_FILTER = "ageMaxFilter";
    private final SharedPreferences preferences;

    public SharedHelper(Context context) {
        // Every instance opens the same file, so values saved through one instance are visible to
        // all others.
        preferences = context.getSharedPreferences("sugarchat", Context.MODE_PRIVATE);
    }

    public void saveGenderFilter(String gender) {
        preferences.edit().putString(GENDER_FILTER, gender).apply();
    }

    public void saveAgeMinFilter(String ageMin) {
        preferences.edit().putString(AGE_MIN_FILTER, ageMin).apply();
    }

    public void saveAgeMaxFilter(String ageMax) {
        preferences.edit().putString(AGE_MAX_FILTER, ageMax).apply();
    }

    public String getGenderFilter() {
        return preferences.getString(GENDER_FILTER, null);
    }

    public String getAgeMinFilter() {
        return preferences.getString(AGE_MIN_FILTER, null);
    }

    public String getAgeMaxFilter() {
        return preferences.getString(AGE_MAX_FILTER, null);
    }
}
