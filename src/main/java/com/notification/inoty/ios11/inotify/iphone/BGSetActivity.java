/*
 * Shows a grid of the app's built-in backgrounds and, on a tap, saves the pick and closes.
 * BackgroundAdapter draws each drawable and calls back into this activity with the tapped
 * position, which is the only link between the grid and the stored choice.
 */
package com.notification.inoty.ios11.inotify.iphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.GridView;
import android.widget.Toast;

import com.notification.inoty.ios11.inotify.iphone.adapters.BackgroundAdapter;
import com.notification.inoty.ios11.inotify.iphone.callbacks.ChangedBgCallback;

/**
 * The app's own set of backgrounds. A tap stores the chosen one under BACKGROUND_POSITION in
 * "SAVE", marks the set (not the gallery) as the background source and broadcasts
 * "changeBackground".
 */
public class BGSetActivity extends Activity implements ChangedBgCallback {
    /**
     * The stored BACKGROUND_POSITION is an index into this array, so reordering it changes which
     * image an already saved position means.
     */
    private static final int[] BACKGROUNDS = {R.drawable.bg_blue, R.drawable.bg_purple, R.drawable.bg_teal};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_set);
        GridView gridView = findViewById(R.id.gv_background);
        gridView.setAdapter(new BackgroundAdapter(this, BACKGROUNDS, this));
    }

    @Override
    public void changebgCallbackListenner(int position) {
        SharedPreferences.Editor editor = getSharedPreferences("SAVE", Context.MODE_PRIVATE).edit();
        editor.putInt("BACKGROUND_POSITION", position);
        // Both source flags are written together so that readers see the set, not a gallery pick,
        // as the source; the gallery path writes them the other way round.
        editor.putBoolean("setbackground", true);
        editor.putBoolean("set_background_gallery", false);
        editor.apply();
        Intent intent = new Intent("changeBackground");
        intent.putExtra("message", "Changed background!");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
        finish();
    }
}
