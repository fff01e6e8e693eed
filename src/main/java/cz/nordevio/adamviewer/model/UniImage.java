/*
 * Gson model of an image object, with only its "url" string.
 */
package cz.nordevio.adamviewer.model;

import com.google.gson.annotations.SerializedName;

public class UniImage {

    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }
}
