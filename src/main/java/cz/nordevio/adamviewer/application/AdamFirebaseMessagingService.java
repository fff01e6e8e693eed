/*
 * Turns incoming Firebase data messages into system notifications that open SplashActivity. The
 * text comes from the "message" key and the link from "url_schema". If the text is itself a JSON
 * object with aps.alert, the alert and url are taken from inside it. Each accepted message is
 * appended to PushPreferences, after a check that drops a repeat of the last stored message within
 * the same minute. The notification is then posted with a fixed id.
 */
package cz.nordevio.adamviewer.application;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.activity.SplashActivity;
import cz.nordevio.adamviewer.model.PushMessage;
import cz.nordevio.adamviewer.preferences.PushPreferences;
import cz.nordevio.adamviewer.util.AnalyticsEvent;
import cz.nordevio.adamviewer.util.AppPreferences;
import cz.nordevio.adamviewer.util.LOG;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdamFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set in sendNotification before showNotification is called. showNotification depends on that
     * order and reads it without a check.
     */
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    /**
     * Because one id is used for every post, a new notification replaces the one already shown
     * instead of adding another.
     */
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Only messages with a data payload are handled. A message whose data map is empty
        // produces nothing.
        if (!remoteMessage.getData().isEmpty()) {
            sendNotification(remoteMessage.getData());
        }
    }


    private void sendNotification(Map<String, String> msg) {

        if (msg != null) {
            mNotificationManager = (NotificationManager)
                    this.getSystemService(Context.NOTIFICATION_SERVICE);

            String alert = msg.get("message");
            String url = msg.get("url_schema");

            if (alert != null && !alert.isEmpty()) {

                // Unwrapping is attempted only when the text contains this exact aps/alert prefix.
                // A present "url" key overrides url_schema. If the JSON cannot be parsed, the
                // whole message is dropped and nothing is stored or shown.
                if (alert.contains("{\"aps\":{\"alert\":\"")) {
                    try {
                        JSONObject json = new JSONObject(alert);

                        if(json.has("aps")){
                            alert = json.getJSONObject("aps").getString("alert");
                        }

                        if (json.has("url")) {
                            url = json.getString("url");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }

                // CLEAR_TOP brings an existing SplashActivity to the top instead of stacking
                // another copy. The "date" extra uses the same format as the stored history.
                Intent intent = new Intent(this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("message", alert);
                intent.putExtra("url", url);
                intent.putExtra("date", getDate());

                // Skip a duplicate of the last stored message received within the same minute
                List<PushMessage> pm = PushPreferences.getAllMessages(this);
                if (pm.size() > 0) {
                    String lastDate = pm.get(pm.size() - 1).getDate();
                    // Timestamps look like d.M.yyyy - HH:mm:ss. Cutting the last three characters
                    // removes ":ss", so a time of 14:05:09 becomes 14:05 and the comparison is to
                    // the minute. A message is skipped only if both this minute and the text match
                    // the most recently stored entry.
                    lastDate = lastDate.substring(0, (lastDate.length() - 3));
                    String date = getDate().substring(0, (getDate().length() - 3));
                    LOG.print(this, " dat1>" + date + "<alert>" + alert);
                    LOG.print(this, "date>" + lastDate + "<alert>" + pm.get(pm.size() - 1).getMessage());
                    if (date.equals(lastDate) && alert.equals(pm.get(pm.size() - 1).getMessage())) {
                        return;
                    }
                }

                // The message is stored before the notification is built, so it stays in the
                // history even if posting fails.
                PushPreferences.addMessage(getDate(), alert, this);

                // When the app_id string resource is "0", the intent also carries
                // startFromViewer=true and the id saved under AppPreferences APP_ID. Both branches
                // then post the same notification.
                if (this.getString(R.string.app_id).equals("0")) {
                    String id = AppPreferences.getPreferences(this, AppPreferences.Pref.APP_ID);
                    intent.putExtra("startFromViewer", true);
                    intent.putExtra("id", id);
                    showNotification(intent, alert);

                } else {
                    showNotification(intent, alert);
                }
            }
        }
    }

    void showNotification(Intent intent, String alert) {
        App.getInstance().sendAnalyticsEvent(AnalyticsEvent.PUSH, "Notification send");
        // Request code 0 combined with FLAG_CANCEL_CURRENT cancels the previous pending intent. As
        // a result, tapping the notification delivers the newest message, url and date extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // BigTextStyle lets a long alert expand past one line. The vibrate pattern waits 0 ms,
        // vibrates 100 ms, pauses 200 ms, then vibrates 100 ms.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(alert))
                        .setContentText(alert)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .setAutoCancel(true)
                        .setVibrate(new long[] { 0, 100, 200, 100 });

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Uses the device's local time zone and default locale. The format has no zero padding on day
     * and month.
     */
    private String getDate() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("d.M.yyyy - HH:mm:ss");
        Date d = cal.getTime();

        return sdf.format(d);
    }
}
