/*
 * Tests the notification listener's access flags, its remote-control binding and the Bottom
 * control-panel window, using the helpers in AppTest.
 */
package com.notification.inoty.ios11.inotify.iphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.notification.inoty.ios11.inotify.iphone.layouts.MusicPageTwoLayout;
import com.notification.inoty.ios11.inotify.iphone.service.ServiceiControl;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

public class ControlPanelTest extends AppTest {

    @Test
    public void connectingTheListenerOpensTheGatedRows() {
        // The activity starts without access, so the later broadcast shows that the signal row
        // checks the flag when tapped, not at launch.
        MainActivity activity = launch(false);
        List<Intent> sent = record("custom-event-name");
        NotificationServiceAppInotyOS9 listener = Robolectric.setupService(NotificationServiceAppInotyOS9.class);
        // Called directly, as the system would call it once access is granted.
        listener.onListenerConnected();
        assertTrue(app.getSharedPreferences("iControl", Context.MODE_PRIVATE).getBoolean("ENABLE_iNoty", false));
        tap(activity.findViewById(R.id.ln_signal));
        // One custom-event-name broadcast shows that the gated row now acts.
        assertEquals(1, sent.size());

        listener.onListenerDisconnected();
        assertFalse(app.getSharedPreferences("iControl", Context.MODE_PRIVATE).getBoolean("ENABLE_iNoty", true));
        tap(activity.findViewById(R.id.ln_battery));
        assertEquals(app.getString(R.string.enable_inoty), ShadowToast.getTextOfLatestToast());
        // Still one: after disconnect the row only toasts and sends nothing.
        assertEquals(1, sent.size());
    }

    @Test
    public void onlyTheRemoteControlActionBindsRcBinder() {
        NotificationServiceAppInotyOS9 listener = Robolectric.setupService(NotificationServiceAppInotyOS9.class);
        NotificationServiceAppInotyOS9.RCBinder binder = (NotificationServiceAppInotyOS9.RCBinder) listener.onBind(
                new Intent("com.notification.inoty.ios11.inotify.iphone.BIND_RC_CONTROL_SERVICE"));
        assertSame(listener, binder.getService());
        // The listener action goes to the base class and so never gets the RCBinder.
        assertFalse(listener.onBind(new Intent(NotificationServiceAppInotyOS9.SERVICE_INTERFACE))
                instanceof NotificationServiceAppInotyOS9.RCBinder);
    }

    @Test
    public void bottomShowsTheMusicPageWhoseVolumeAndArtworkWork() {
        MainActivity activity = launch(true);
        tap(activity.findViewById(R.id.rlt_control));
        // Tapping Bottom in the placement dialog starts ServiceiControl; the service is then
        // created from that recorded intent.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_Bottom));
        ServiceController<ServiceiControl> control = Robolectric.buildService(ServiceiControl.class,
                shadowOf(app).getNextStartedService()).create();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        MusicPageTwoLayout page = null;
        // The window manager shadow lists every added view; the music page is picked out by type.
        for (View window : windows.getViews()) {
            if (window instanceof MusicPageTwoLayout) {
                page = (MusicPageTwoLayout) window;
            }
        }
        // The overlay's layout params must carry the bottom gravity that the service set.
        assertEquals(Gravity.BOTTOM, ((WindowManager.LayoutParams) page.getLayoutParams()).gravity);

        ((DiscreteSeekBar) page.findViewById(R.id.dsb_volume_mode)).setProgress(3);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The volume bar maps progress straight onto the music stream volume: progress 3 gives
        // volume 3.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        tap(page.findViewById(R.id.album_art));
        // Tapping the artwork closes the panel by having the service stop itself, and opens the
        // music player.
        assertTrue(shadowOf(control.get()).isStoppedBySelf());
        assertEquals(MediaStore.INTENT_ACTION_MUSIC_PLAYER, shadowOf(app).getNextStartedActivity().getAction());
        // destroy runs onDestroy, which must remove the overlay window.
        control.destroy();
        assertFalse(windows.getViews().contains(page));
    }
}
