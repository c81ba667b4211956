/*
 * Maps a font_type index to one of the bundled Roboto asset paths and hands out one Typeface per
 * path. A font is loaded from the assets on its first request and reused after that, so every view
 * asking for the same font shares one object.
 */
package com.zaldator.customview;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.Hashtable;

class TypefaceCache {
    private static final Hashtable<String, Typeface> CACHE = new Hashtable<String, Typeface>();
    private static final String FONT_ROBOTO_BLACK = "fonts/Roboto-Black.ttf";
    private static final String FONT_ROBOTO_BOLD = "fonts/Roboto-Bold.ttf";
    private static final String FONT_ROBOTO_ITALIC = "fonts/Roboto-Italic.ttf";
    private static final String FONT_ROBOTO_LIGHT = "fonts/Roboto-Light.ttf";
    private static final String FONT_ROBOTO_MEDIUM = "fonts/Roboto-Medium.ttf";
    private static final String FONT_ROBOTO_THIN = "fonts/Roboto-Thin.ttf";
    private static final String FONT_ROBOTO_REGULAR = "fonts/Roboto-Regular.ttf";

    public static Typeface get(AssetManager assets, int position) {
        // The check and the load both run under the cache lock, so two threads asking for the same
        // font cannot each create it.
        synchronized (CACHE) {
            String fontName = getTypefaceName(position);

            if (!CACHE.containsKey(fontName)) {
                CACHE.put(fontName, Typeface.createFromAsset(assets, fontName));
            }
            return CACHE.get(fontName);
        }
    }

    private static String getTypefaceName(int position) {
        String str = FONT_ROBOTO_MEDIUM;
        // Values 0 to 3, 5 and 6 each pick a specific face. Any other value, including -1 and 4,
        // keeps the medium default, so 7 also gives Roboto-Medium.
        switch (position) {
            case 0:
                str = FONT_ROBOTO_BLACK;
                break;
            case 1:
                str = FONT_ROBOTO_BOLD;
                break;
            case 2:
                str = FONT_ROBOTO_ITALIC;
                break;
            case 3:
                str = FONT_ROBOTO_LIGHT;
                break;
            case 5:
                str = FONT_ROBOTO_REGULAR;
                break;
            case 6:
                str = FONT_ROBOTO_THIN;
                break;
        }

        return str;
    }

}
