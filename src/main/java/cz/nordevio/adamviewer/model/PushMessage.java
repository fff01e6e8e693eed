/*
 * A received push's date and text; Gson stores it under the field names mDate and mMessage.
 */
package cz.nordevio.adamviewer.model;

public class PushMessage {

    private String mDate;
    private String mMessage;

    public PushMessage(String date, String message) {
        mDate = date;
        mMessage = message;
    }

    public String getDate() {
        return mDate;
    }

    public String getMessage() {
        return mMessage;
    }
}
