/*
 * Reads string settings from the default shared preferences under each Pref's name, such as
 * "APP_ID"; an unset one gives "".
 */
package cz.nordevio.adamviewer.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class AppPreferences {

    public enum Pref {
        APP_ID
    }

    public static String getPreferences(Context context, Pref pref) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(pref.name(), "");
    }
}
