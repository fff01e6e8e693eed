/*
 * Tests the push path end to end. A delivered push should post a notification, store its text in
 * PushPreferences and log an analytics event. The notification's tap intent then starts
 * SplashActivity, whose dialog opens the pushed url. The second test covers an aps JSON payload
 * and pushes that post nothing.
 */
package cz.nordevio.adamviewer;

import static cz.nordevio.adamviewer.Start.deliver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import cz.nordevio.adamviewer.activity.SplashActivity;
import cz.nordevio.adamviewer.preferences.PushPreferences;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void pushIsStoredNotifiedAndOpensTheMessage() throws InterruptedException {
        // The stored app id must come back as the tap intent's "id" extra.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("APP_ID", "42").commit();
        String text = "Road closed on Main Street";
        Notification notification = deliver(text, "https://example.org/roads");

        assertEquals("Nebovidy", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(text, PushPreferences.getAllMessages(mContext).get(0).getMessage());
        // App logs analytics events through LOG, whose tag is the context's class name, App.
        assertTrue(ShadowLog.getLogsForTag("App").get(0).msg.contains("PUSH"));

        // getSavedIntent unwraps the notification's PendingIntent, so the tap can be replayed
        // through Start.launch.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("startFromViewer", false));
        assertEquals("42", tap.getStringExtra("id"));
        Activity activity = (Activity) Start.launch(tap).getContext();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text, shadowOf(dialog).getMessage().toString());
        assertEquals(tap.getStringExtra("date"), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog delivers button clicks through a main-thread handler message, so the looper
        // must run before the view intent is started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.org/roads", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void apsPayloadRepeatsAndEmptyData() throws InterruptedException {
        // Avoids the last two seconds of a minute, so the deliveries below fall within one clock
        // minute.
        while (Calendar.getInstance().get(Calendar.SECOND) >= 58) {
            Thread.sleep(200);
        }
        // For a JSON message, the text comes from aps.alert and the tap url from its "url" field,
        // not from url_schema.
        Notification aps = deliver("{\"aps\":{\"alert\":\"Water off\"},\"url\":\"https://example.org/water\"}", "x");
        assertEquals("Water off", aps.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("https://example.org/water", shadowOf(aps.contentIntent).getSavedIntent().getStringExtra("url"));

        // A cut-off JSON object posts nothing.
        assertNull(deliver("{\"aps\":{\"alert\":\"Water", null));
        // The same text as the last push posts nothing, even as plain text, though new text below
        // does.
        assertNull(deliver("Water off", null));
        assertNull(deliver(null, null));
        // Only the aps push was stored.
        assertEquals(1, PushPreferences.getAllMessages(mContext).size());
        assertEquals("Gas off", deliver("Gas off", null).extras.getString(Notification.EXTRA_TEXT));
    }
}
