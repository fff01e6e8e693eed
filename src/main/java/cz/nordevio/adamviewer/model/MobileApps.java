/*
 * Gson model of the mobile_app resource, whose "config" object carries the colour schema;
 * SplashActivity passes the whole object to the menu adapter.
 */
package cz.nordevio.adamviewer.model;

import com.google.gson.annotations.SerializedName;

public class MobileApps {

    @SerializedName("config")
    private Config mConfig;

    public Config getConfig() {
        return mConfig;
    }

    public static class Config {

        @SerializedName("colorSchema")
        private ColorSchema mColorSchema;

        public ColorSchema getColorSchema() {
            return mColorSchema;
        }
    }
}
