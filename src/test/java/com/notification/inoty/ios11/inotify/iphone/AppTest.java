/*
 * Base class for the Robolectric tests. It gives each test the app's SAVE preferences and helpers
 * to launch MainActivity, open the activity a tap started, record local broadcasts and drain the
 * main looper. Taps idle the looper because local broadcasts and posted work run there, so
 * assertions after a tap see their effects.
 */
package com.notification.inoty.ios11.inotify.iphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: the app's preferences, its start, taps and the local broadcasts it sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    final Application app = RuntimeEnvironment.getApplication();
    /** The controller of the activity that open() started last. */
    ActivityController<? extends Activity> opened;

    SharedPreferences save() {
        return app.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
    }

    /** Starts the app as the launcher does, with notification access granted or not. */
    MainActivity launch(boolean access) {
        // commit writes synchronously, so the flag is in place before setup runs the activity's
        // onCreate.
        save().edit().putBoolean("ACCESS", access).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the activity that the last tap started, with the intent that it was given. */
    <T extends Activity> T open(Class<T> type) {
        // This consumes the recorded start, so each started activity can be opened once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the recorded intent carries its extras into the new activity.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened = controller;
        return controller.get();
    }

    /** Every local broadcast with one of these actions, from now on. */
    List<Intent> record(String... actions) {
        final List<Intent> sent = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // The receiver is never unregistered; it records for the rest of the test, in delivery
        // order.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, filter);
        return sent;
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        // Runs every task queued on the main looper, such as pending local broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawable resource that a view's background was made from. */
    static int shown(View view) {
        // The result means something only when the background was set from a resource.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
