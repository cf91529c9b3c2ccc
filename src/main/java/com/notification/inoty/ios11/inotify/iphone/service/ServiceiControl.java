/*
 * Owns one overlay window for its whole life: onCreate adds the music page and registers for the
 * local close action, and onDestroy undoes both. A closePanel broadcast only calls stopSelf, so
 * cleanup runs only through onDestroy.
 */
package com.notification.inoty.ios11.inotify.iphone.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.WindowManager;

import com.notification.inoty.ios11.inotify.iphone.layouts.MusicPageTwoLayout;

/**
 * Started for the Bottom placement of smart control: shows the control panel, the music page, as
 * an overlay window at the bottom of the screen until the service stops or "closePanel" arrives.
 */
public class ServiceiControl extends Service {
    private WindowManager windowManager;
    private MusicPageTwoLayout musicPage;

    private BroadcastReceiver closePanel = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        musicPage = new MusicPageTwoLayout(this);
        // Full width, content height, translucent; FLAG_NOT_FOCUSABLE leaves key input with the
        // app underneath. TYPE_APPLICATION_OVERLAY needs the overlay permission, and without it
        // addView throws.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        windowManager.addView(musicPage, params);
        LocalBroadcastManager.getInstance(this).registerReceiver(closePanel, new IntentFilter("closePanel"));
    }

    @Override
    public void onDestroy() {
        // Unregistering first keeps a late closePanel from reaching a service that is already
        // tearing down; closeLayout runs before the view leaves the window.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closePanel);
        musicPage.closeLayout();
        windowManager.removeView(musicPage);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
