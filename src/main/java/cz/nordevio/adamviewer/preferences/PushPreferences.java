/*
 * Keeps the list in the private "push" preferences file under "messages"; addMessage reads it
 * whole through getAllMessages, appends to it and writes it back.
 */
package cz.nordevio.adamviewer.preferences;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.nordevio.adamviewer.model.PushMessage;

import java.util.List;

/** Received push messages, oldest first, as JSON in the shared preferences. */
public class PushPreferences {

    public static List<PushMessage> getAllMessages(Context context) {
        // An empty store reads as "[]", so the result is an empty list rather than null; Gson
        // builds an ArrayList, which addMessage can append to.
        String json = context.getSharedPreferences("push", Context.MODE_PRIVATE).getString("messages", "[]");
        return new Gson().fromJson(json, new TypeToken<List<PushMessage>>() {}.getType());
    }

    public static void addMessage(String date, String message, Context context) {
        List<PushMessage> messages = getAllMessages(context);
        messages.add(new PushMessage(date, message));
        // apply updates the in-memory preferences at once, so a following getAllMessages already
        // sees the new message.
        context.getSharedPreferences("push", Context.MODE_PRIVATE).edit()
                .putString("messages", new Gson().toJson(messages)).apply();
    }
}
