/*
 * Builds the launcher screen from two raw JSON resources and shows a pushed message over it. One
 * Gson parses mobile_app into MobileApps and menu into Menu, and a plain ListView shows the menu
 * items through NavigationArticleMenuAdapter, which also gets the app config. When the starting
 * intent has a "message" extra, an alert titled with its "date" extra appears, and its OK button
 * opens the "url" extra with ACTION_VIEW.
 */
package cz.nordevio.adamviewer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.adapter.NavigationArticleMenuAdapter;
import cz.nordevio.adamviewer.model.Menu;
import cz.nordevio.adamviewer.model.MobileApps;

import java.io.InputStreamReader;

/** The launcher: the article menu, and the push message that it is opened with. */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        MobileApps mobileApp = gson.fromJson(
                new InputStreamReader(getResources().openRawResource(R.raw.mobile_app)), MobileApps.class);
        Menu menu = gson.fromJson(
                new InputStreamReader(getResources().openRawResource(R.raw.menu)), Menu.class);

        ListView listView = new ListView(this);
        listView.setAdapter(new NavigationArticleMenuAdapter(this, this, menu.getItems(), mobileApp));
        setContentView(listView);

        // Read before the dialog is built so the listener can capture it; it is null when no url
        // extra was sent.
        final String url = getIntent().getStringExtra("url");
        if (getIntent().hasExtra("message")) {
            new AlertDialog.Builder(this)
                    .setTitle(getIntent().getStringExtra("date"))
                    .setMessage(getIntent().getStringExtra("message"))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Without a url, OK only closes the dialog.
                            if (url != null && !url.isEmpty()) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                        }
                    })
                    .show();
        }
    }
}
