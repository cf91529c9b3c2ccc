/*
 * Runs as the notification listener and also bridges media remote control. The system's connect
 * and disconnect callbacks write the access flags that other screens read. A client that binds
 * with the remote-control action gets RCBinder and calls setRemoteControllerEnabled. It then
 * registers its own listener through setClientUpdateListener and sends keys and seeks through the
 * shared RemoteController, while that controller's updates flow back through this service.
 */
package com.notification.inoty.ios11.inotify.iphone;

import android.content.Intent;
import android.media.AudioManager;
import android.media.RemoteController;
import android.os.Binder;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.view.KeyEvent;

/**
 * The app's notification listener. Once the system connects it (the user granted notification
 * access) the gated settings open. The music page binds it with BIND_RC_CONTROL_SERVICE and drives
 * the current player through a RemoteController, whose updates this service hands on.
 */
public class NotificationServiceAppInotyOS9 extends NotificationListenerService
        implements RemoteController.OnClientUpdateListener {
    /**
     * One binder for the service's lifetime; every remote-control bind gets this same instance.
     */
    private final IBinder mRCBinder = new RCBinder();
    private RemoteController mRemoteController;
    private RemoteController.OnClientUpdateListener mClientUpdateListener;

    public class RCBinder extends Binder {
        /**
         * Hands back the service object itself, so callers invoke its methods directly; this works
         * only for clients in the same process.
         */
        public NotificationServiceAppInotyOS9 getService() {
            return NotificationServiceAppInotyOS9.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Any other action, including the system's listener bind, falls through to the base class
        // so the listener still works.
        if ("com.notification.inoty.ios11.inotify.iphone.BIND_RC_CONTROL_SERVICE".equals(intent.getAction())) {
            return mRCBinder;
        }
        return super.onBind(intent);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // Connection means the user granted notification access, so both flags turn on; disconnect
        // turns them off again.
        setAccess(true);
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        setAccess(false);
    }

    /**
     * ACCESS gates the settings screen's switches; ENABLE_iNoty lets the music page bind.
     */
    private void setAccess(boolean access) {
        // apply writes to disk asynchronously but updates the in-memory value at once, so a read
        // right after sees the new flag.
        getSharedPreferences("SAVE", MODE_PRIVATE).edit().putBoolean("ACCESS", access).apply();
        getSharedPreferences("iControl", MODE_PRIVATE).edit().putBoolean("ENABLE_iNoty", access).apply();
    }

    public void setRemoteControllerEnabled() {
        // Each call builds and registers a new controller; this must run before seekTo,
        // getEstimatedPosition or any send call, because they all use mRemoteController.
        mRemoteController = new RemoteController(this, this);
        ((AudioManager) getSystemService(AUDIO_SERVICE)).registerRemoteController(mRemoteController);
    }

    public void setRemoteControllerDisabled() {
        ((AudioManager) getSystemService(AUDIO_SERVICE)).unregisterRemoteController(mRemoteController);
    }

    public void setClientUpdateListener(RemoteController.OnClientUpdateListener listener) {
        // Only one listener is kept; a later call replaces it, and null stops forwarding.
        mClientUpdateListener = listener;
    }

    public void seekTo(long ms) {
        mRemoteController.seekTo(ms);
    }

    public long getEstimatedPosition() {
        return mRemoteController.getEstimatedMediaPosition();
    }

    public void sendPlayKey() {
        sendKey(KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    public void sendPauseKey() {
        sendKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    public void sendNextKey() {
        sendKey(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public void sendPreviousKey() {
        sendKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    private void sendKey(int keyCode) {
        // A down event and an up event together make one complete key press.
        mRemoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        mRemoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    // The platform takes only the notification listener as the RemoteController's listener, so
    // each update is handed on to the one that the music page gave.

    @Override
    public void onClientChange(boolean clearing) {
        if (mClientUpdateListener != null) {
            mClientUpdateListener.onClientChange(clearing);
        }
    }

    @Override
    public void onClientPlaybackStateUpdate(int state) {
        if (mClientUpdateListener != null) {
            mClientUpdateListener.onClientPlaybackStateUpdate(state);
        }
    }

    @Override
    public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {
        if (mClientUpdateListener != null) {
            mClientUpdateListener.onClientPlaybackStateUpdate(state, stateChangeTimeMs, currentPosMs, speed);
        }
    }

    @Override
    public void onClientTransportControlUpdate(int transportControlFlags) {
        if (mClientUpdateListener != null) {
            mClientUpdateListener.onClientTransportControlUpdate(transportControlFlags);
        }
    }

    @Override
    public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
        if (mClientUpdateListener != null) {
            mClientUpdateListener.onClientMetadataUpdate(metadataEditor);
        }
    }
}
