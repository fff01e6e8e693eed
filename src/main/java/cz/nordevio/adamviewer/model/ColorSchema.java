/*
 * Holds the app's four colours as JSON strings and parses one into an ARGB int on each getter
 * call.
 */
package cz.nordevio.adamviewer.model;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

public class ColorSchema {

    @SerializedName("bgPrimary")
    private String mBgPrimary;
    @SerializedName("bgSecondary")
    private String mBgSecondary;
    @SerializedName("fontPrimary")
    private String mFontPrimary;
    @SerializedName("fontSecondary")
    private String mFontSecondary;

    public int getBgPrimaryInt() {
        // parseColor throws on a null or malformed string; a six-digit "#1565C0" gets full alpha
        // and gives 0xFF1565C0.
        return Color.parseColor(mBgPrimary);
    }

    public int getBgSecondaryInt() {
        return Color.parseColor(mBgSecondary);
    }

    public int getFontPrimaryInt() {
        return Color.parseColor(mFontPrimary);
    }

    public int getFontSecondaryInt() {
        return Color.parseColor(mFontSecondary);
    }
}
