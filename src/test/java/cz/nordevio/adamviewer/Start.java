/*
 * Drives the app under Robolectric for the tests and for one runnable start. deliver posts a push
 * through AdamFirebaseMessagingService and returns the notification it leaves. launch starts
 * SplashActivity and waits, through load, for the first row's image. start can deliver a push
 * taken from the system properties "message" and "url", then launches from its tap intent or from
 * the launcher intent, saves the screen and prints the rows and the dialog.
 */
package cz.nordevio.adamviewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cz.nordevio.adamviewer.activity.SplashActivity;
import cz.nordevio.adamviewer.application.AdamFirebaseMessagingService;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app's start in its host (see README); the tests share its steps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Delivers data as the messaging client does. */
    static Notification deliver(String message, String urlSchema) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears old notifications, so a delivery that posts none returns null rather than an
        // earlier one.
        manager.cancelAll();
        Intent data = new Intent("com.google.firebase.MESSAGING_EVENT");
        // A null urlSchema becomes a null extra, which the stub service drops because it is not a
        // String.
        if (message != null) {
            data.putExtra("message", message).putExtra("url_schema", urlSchema);
        }
        Robolectric.buildService(AdamFirebaseMessagingService.class, data).create().startCommand(0, 1);
        return shadowOf(manager).getNotification(AdamFirebaseMessagingService.NOTIFICATION_ID);
    }

    /** Starts SplashActivity; load waits for Picasso to load an image. */
    static ListView launch(Intent intent) throws InterruptedException {
        // setup takes the activity through create, start and resume and makes it visible, so the
        // list is laid out.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        load((ImageView) list.getChildAt(0).findViewById(R.id.image));
        return list;
    }

    static void load(ImageView image) throws InterruptedException {
        // Each round idles the main looper for 100 ms and sleeps 10 ms of real time for Picasso's
        // background thread; the loop stops at a BitmapDrawable and gives up silently after 50
        // rounds.
        for (int i = 0; i < 50 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String message = System.getProperty("message");
        if (message != null) {
            Notification notification = deliver(message, System.getProperty("url"));
            System.out.println("notification: " + notification.extras.getString(Notification.EXTRA_TITLE)
                    + " | " + notification.extras.getString(Notification.EXTRA_TEXT));
            // Starts the activity the way a tap on the notification would.
            launch = shadowOf(notification.contentIntent).getSavedIntent();
        }
        ListView list = launch(launch);
        View screen = list.getRootView();
        // Native graphics mode makes drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if the target
        // folder is missing.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("row:" + text(row, R.id.title) + text(row, R.id.description) + text(row, R.id.eventDate));
        }
        if (message != null) {
            System.out.println("dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
    }

    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        // Hidden views print nothing, so a row without a date ends at its description.
        return view.getVisibility() == View.VISIBLE ? " | " + view.getText() : "";
    }
}
