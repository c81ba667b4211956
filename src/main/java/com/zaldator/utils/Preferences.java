/*
 * Wraps one private SharedPreferences file, obtained through Chevalier.getInstance(), as a lazily
 * created singleton. Setters write through a single shared editor and apply asynchronously, while
 * ClearPrefsValue commits a fresh editor synchronously. The login and profile replies are stored
 * as raw JSON strings and parsed with Gson on each read.
 */
package com.zaldator.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldator.Chevalier;
import com.zaldator.model_resposne.LoginResponse;
import com.zaldator.model_resposne.ProfileResponse;
import com.google.gson.Gson;

public class Preferences {
    public static Preferences INSTANCE;
    private final String PREFERENCE_FILE = "ChevalireApp";
    public final String PREF_USER_ID = "pref_id";
    public final String PREF_ISLOGIN = "pref_user_islogin";
    public final String PREF_SIGNIN_OBJ = "pref_user_signin";
    public final String PREF_PROFILE_OBJ = "pref_user_profie";
    public final String PREF_TOKEN = "pref_token";
    public final String PREF_FB_LOGIN = "pref_user_fb_login";
    public final String PREF_USER_COUNTRY = "pref_user_country";
    public final String PREF_USER_COLLEGE = "pref_user_college";
    public final String PREF_USER_YEAR = "pref_user_year";
    public final String PREF_USER_SELECT_COURSE = "pref_user_select_course";
    public final String PREF_MOBILE_VERIFY = "pref_mobile_verify";
    public final String PREF_VIDEO_SPEED = "pref_video_speed";
    public final String PREF_THEME = "pref_theme";
    public final String PREF_TIMER = "pref_timer";
    public final String PREF_FONT = "pref_font";
    /**
     * These lowercase aliases hold the same key strings as the constants they copy, so either name
     * reads and writes the same entry.
     */
    public final String pref_token = PREF_TOKEN, pref_mobile_verify = PREF_MOBILE_VERIFY, pref_user_select_course = PREF_USER_SELECT_COURSE;
    public final String pref_theme = PREF_THEME, pref_font = PREF_FONT, SHARED_PREF_TOKEN = PREF_TOKEN;
    private SharedPreferences mPrefs;
    private SharedPreferences.Editor mEdit;

    private Preferences() {
        mPrefs = Chevalier.getInstance().getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        mEdit = mPrefs.edit();
    }

    public static Preferences getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Preferences();
        }
        return INSTANCE;
    }

    public String getUserId() {
        // Returns "" when no user id has been stored.
        return getInstance().mPrefs.getString(PREF_USER_ID, "");
    }

    public String getPrefValue(String pref) {
        return mPrefs.getString(pref, "");
    }

    public void SavePrefValue(String pref, String value) {
        mEdit.putString(pref, value);
        save();
    }
    /**
     * Defaults to normal speed, 1f, when the key has never been saved.
     */
    public float getPrefVideoSpeed(String pref) {
        return mPrefs.getFloat(pref, 1f);
    }

    public void SavePrefVideoSpeed(String pref, float value) {
        mEdit.putFloat(pref, value);
        save();
    }

    public boolean getPrefBoolean(String pref) {
        return mPrefs.getBoolean(pref, false);
    }

    public void SavePrefBoolean(String pref, boolean value) {
        mEdit.putBoolean(pref, value);
        save();
    }

    /**
     * Uses the same storage as getPrefBoolean, but an unset key reads as true instead of false.
     */
    public boolean getPrefTimer(String pref) {
        return mPrefs.getBoolean(pref, true);
    }

    public void SavePrefTimer(String pref, boolean value) {
        mEdit.putBoolean(pref, value);
        save();
    }


    public boolean getLoginStatus() {
        return mPrefs.getBoolean(PREF_ISLOGIN, false);
    }

    public void setLoginStatus(boolean b) {
        mEdit.putBoolean(PREF_ISLOGIN, b);
        save();
    }

    private void save() {
        mEdit.apply();
    }


    /**
     * commit writes before returning, so the cleared state is in place before the caller moves on,
     * for example to start the login screen.
     */
    public void ClearPrefsValue() {
        SharedPreferences.Editor mPrefsEditor = getInstance().mPrefs.edit();
        mPrefsEditor.clear();
        mPrefsEditor.commit();
    }

    /**
     * Returns null when nothing is stored; otherwise it parses the saved JSON into a new object on
     * each call, so changes to that object are not stored back.
     */
    public LoginResponse getLoginObject() {
        Gson gson = new Gson();
        String response = mPrefs.getString(PREF_SIGNIN_OBJ, "");

        if (!response.equalsIgnoreCase("")) {
            return gson.fromJson(response, LoginResponse.class);
        }
        return null;
    }

    public void setLoginObject(String response) {
        mEdit.putString(PREF_SIGNIN_OBJ, response);
        save();
    }

    /**
     * Returns null when no profile JSON is stored; otherwise it returns a freshly parsed object.
     */
    public ProfileResponse getProfileObject() {
        Gson gson = new Gson();
        String response = mPrefs.getString(PREF_PROFILE_OBJ, "");

        if (!response.equalsIgnoreCase("")) {
            return gson.fromJson(response, ProfileResponse.class);
        }
        return null;
    }

    public void setProfileObject(String response) {
        mEdit.putString(PREF_PROFILE_OBJ, response);
        save();
    }
}
