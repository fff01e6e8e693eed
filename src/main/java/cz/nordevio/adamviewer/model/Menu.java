/*
 * Gson model of the menu resource: an "items" list whose entries have a name, a description, an
 * optional event date and an image.
 */
package cz.nordevio.adamviewer.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Menu {

    @SerializedName("items")
    private List<Item> mItems;

    /**
     * Null when the JSON has no "items" key.
     */
    public List<Item> getItems() {
        return mItems;
    }

    public static class Item {

        @SerializedName("name")
        private String mName;
        @SerializedName("description")
        private String mDescription;
        @SerializedName("eventDate")
        private String mEventDate;
        @SerializedName("image")
        private UniImage mImage;

        public String getName() {
            return mName;
        }

        public String getDescription() {
            return mDescription;
        }

        /** The event's date as "dd.MM.yyyy HH:mm", or "" for an item with none. */
        public String getEventDate() {
            // An absent date reads as "", so callers need no null check.
            return mEventDate != null ? mEventDate : "";
        }

        /**
         * Null for an item without "image".
         */
        public UniImage getImage() {
            return mImage;
        }
    }
}
