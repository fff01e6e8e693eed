package cz.nordevio.adamviewer.application;

import android.app.Application;

import cz.nordevio.adamviewer.util.AnalyticsEvent;
import cz.nordevio.adamviewer.util.LOG;

/**
 * The application. No analytics service is part of this build: analytics events are written to
 * the log.
 */
public class App extends Application {

    private static App sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() gives null until Application.onCreate has run.
        sInstance = this;
    }

    public static App getInstance() {
        return sInstance;
    }

    public void sendAnalyticsEvent(AnalyticsEvent event, String label) {
        // LOG tags this with the simple class name "App". The push test looks for "PUSH" in that
        // line.
        LOG.print(this, "analytics " + event + ": " + label);
    }
}
