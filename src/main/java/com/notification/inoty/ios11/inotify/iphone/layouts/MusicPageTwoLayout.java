/*
 * Builds a music control page from a layout: prev, play/pause and next buttons, track text,
 * artwork, a scrub bar and a volume bar tied to the music stream. When the IRemoteControlDisplay
 * class can be loaded and the "ENABLE_iNoty" preference is set, it binds to
 * NotificationServiceAppInotyOS9. On connection it enables that service's remote controller and
 * registers a listener. The listener's callbacks fill in metadata, switch the play icon and start
 * or stop a one-second seek poller. mBound guards every call to the service. closeLayout must be
 * called to disable the controller and unbind.
 */
package com.notification.inoty.ios11.inotify.iphone.layouts;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.RemoteController;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.notification.inoty.ios11.inotify.iphone.NotificationServiceAppInotyOS9;
import com.notification.inoty.ios11.inotify.iphone.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class MusicPageTwoLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Valid only while mBound is true; it is taken from the local binder in onServiceConnected.
     */
    protected NotificationServiceAppInotyOS9 mRCServiciNotyNew;
    protected boolean mBound = false;
    /**
     * Tied to the looper of the thread that builds the view; it runs mUpdateSeekBar and its
     * one-second reposts.
     */
    protected Handler mHandler = new Handler();
    /**
     * Updated by the playback-state callbacks and read by the play/pause button to choose which
     * key to send.
     */
    protected boolean mIsPlaying = false;
    protected ImageView mArtwork, mNextButton, mPlayPauseButton, mPrevButton;
    protected TextView mTitleText, mAlbumText, mArtistText;
    protected SeekBar mScrubBar;
    /**
     * Starts at 1 so the progress divisions have a nonzero divisor before any metadata arrives.
     * The zero checks cover a duration of 0 reported later.
     */
    protected long mSongDuration = 1;
    private SharedPreferences sharedPreferences;

    /**
     * Each constructor inflates and wires the page, so it is usable however it is created.
     */
    public MusicPageTwoLayout(Context context) {
        super(context);
        getUIFromXML();

    }

    public MusicPageTwoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getUIFromXML();
    }

    public MusicPageTwoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getUIFromXML();
    }


    public void getUIFromXML() {
        // Attaching to this layout makes the inflated views children, which the findViewById calls
        // below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.music_page1_layout, this, true);
        setUpViews();
        try {
            // If this class cannot be loaded, the exception skips the rest. sharedPreferences then
            // stays null, the scrub bar gets no listener and no service is bound.
            Class.forName("android.media.IRemoteControlDisplay");
            sharedPreferences = getContext().getSharedPreferences("iControl", Context.MODE_PRIVATE);
            initData();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setUpViews() {
        mPrevButton = findViewById(R.id.prev_button);
        mPlayPauseButton = findViewById(R.id.play_pause_button);
        mNextButton = findViewById(R.id.next_button);
        mTitleText = findViewById(R.id.title_text);
        mAlbumText = findViewById(R.id.album_text);
        mArtistText = findViewById(R.id.artist_text);
        mArtwork = findViewById(R.id.album_art);
        mScrubBar = findViewById(R.id.track_scrubber);

        mPrevButton.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        mPlayPauseButton.setOnClickListener(this);
        DiscreteSeekBar seekvolume = findViewById(R.id.dsb_volume_mode);
        final AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        final int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // The bar spans 0 to the stream's own maximum index and starts at the current volume, so
        // its values map straight to volume steps.
        seekvolume.setMax(maxVolume);

        seekvolume.setProgress(curVolume);

        seekvolume.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar s, int value, boolean fromUser) {
                // fromUser is ignored, so programmatic progress changes also set the volume. Flags
                // 0 shows no system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar s) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar s) {
            }
        });
        mArtwork.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the panel to close before the music player is launched.
                sendMessage();
                Intent intent = new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER);
                // Needed because the view's context may not be an Activity, and starting an
                // activity from a non-Activity context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
    }

    private void initData() {
        // The poller is paused while the user drags, so it does not move the thumb under the
        // finger, and it resumes on release.
        mScrubBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mHandler.post(mUpdateSeekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mHandler.removeCallbacks(mUpdateSeekBar);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mBound) {
                    if (fromUser) {
                        // Maps bar progress to milliseconds, multiplying before dividing to keep
                        // precision. For example, duration 200000, progress 50 and max 100 give
                        // 10000000 / 100 = 100000 ms.
                        mRCServiciNotyNew.seekTo((mSongDuration * progress) / seekBar.getMax());
                    }
                }
            }
        });

        if (sharedPreferences.getBoolean("ENABLE_iNoty", false)) {
            // setPackage makes the bind intent explicit, which bindService requires for an
            // action-only intent on current Android.
            Intent intent = new Intent("com.notification.inoty.ios11.inotify.iphone.BIND_RC_CONTROL_SERVICE");
            intent.setPackage("com.notification.inoty.ios11.inotify.iphone");
            getContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Uses the same preference check as the bind, so unbind runs only where bind was attempted;
     * where the service part was skipped, sharedPreferences is null and nothing was bound.
     */
    public void closeLayout() {
        if (sharedPreferences != null && sharedPreferences.getBoolean("ENABLE_iNoty", false)) {
            if (mBound) {
                // Skipped when the connection never completed, since mRCServiciNotyNew is unset
                // until then.
                mRCServiciNotyNew.setRemoteControllerDisabled();
            }
            getContext().unbindService(mConnection);
            // An unbind brings no onServiceDisconnected, so the page marks itself unbound here and
            // stops the seek updater.
            mBound = false;
            mHandler.removeCallbacks(mUpdateSeekBar);
        }
        clearFocus();
    }

    private RemoteController.OnClientUpdateListener mClientUpdateListener = new RemoteController.OnClientUpdateListener() {

        private boolean mScrubbingSupported = false;

        // Scrubbing counts as supported only when the client reports the media position update
        // flag.
        private boolean isScrubbingSupported(int flags) {
            return ((flags & RemoteControlClient.FLAG_KEY_MEDIA_POSITION_UPDATE) != 0);
        }

        @Override
        public void onClientTransportControlUpdate(int transportControlFlags) {
            // Turns the scrub bar and the poller on or off together, so the poller never drives a
            // disabled bar.
            mScrubbingSupported = isScrubbingSupported(transportControlFlags);
            if (mScrubbingSupported) {
                mScrubBar.setEnabled(true);
                mHandler.post(mUpdateSeekBar);
            } else {
                mScrubBar.setEnabled(false);
                mHandler.removeCallbacks(mUpdateSeekBar);
            }
        }

        @Override
        public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs,
                                                long currentPosMs, float speed) {
            // Only playing starts the poller, and only if scrubbing is supported. Paused, stopped
            // and every other state stop it and show the play icon.
            switch (state) {
                case RemoteControlClient.PLAYSTATE_PLAYING:
                    if (mScrubbingSupported) {
                        mHandler.post(mUpdateSeekBar);
                    }
                    mIsPlaying = true;
                    mPlayPauseButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_media_pause));
                    break;
                case RemoteControlClient.PLAYSTATE_PAUSED:
                case RemoteControlClient.PLAYSTATE_STOPPED:
                default:
                    mHandler.removeCallbacks(mUpdateSeekBar);
                    mIsPlaying = false;
                    mPlayPauseButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_media_play));
                    break;
            }
            if (mSongDuration != 0) {
                // For example, max 100, position 30000 ms and duration 120000 ms give 3000000 /
                // 120000 = 25.
                mScrubBar.setProgress((int) ((mScrubBar.getMax() * currentPosMs) / mSongDuration));
            }
        }

        @Override
        public void onClientPlaybackStateUpdate(int state) {
            switch (state) {
                case RemoteControlClient.PLAYSTATE_PLAYING:
                    if (mScrubbingSupported) {
                        mHandler.post(mUpdateSeekBar);
                    }
                    mIsPlaying = true;
                    mPlayPauseButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_media_pause));
                    break;
                case RemoteControlClient.PLAYSTATE_PAUSED:
                case RemoteControlClient.PLAYSTATE_STOPPED:
                default:
                    mHandler.removeCallbacks(mUpdateSeekBar);
                    mIsPlaying = false;
                    mPlayPauseButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_media_play));
                    break;
            }
        }

        @Override
        public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
            // The artist falls back to the album artist, then to the "unknown" string.
            mArtistText.setText(metadataEditor.getString(
                    MediaMetadataRetriever.METADATA_KEY_ARTIST, metadataEditor
                            .getString(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, getContext().getString(R.string.unknown))));

            mTitleText.setText(metadataEditor.getString(
                    MediaMetadataRetriever.METADATA_KEY_TITLE, getContext().getString(R.string.unknown)));

            mAlbumText.setText(metadataEditor.getString(
                    MediaMetadataRetriever.METADATA_KEY_ALBUM, getContext().getString(R.string.unknown)));

            // Defaults to 1 when no duration is reported, keeping the divisor nonzero.
            mSongDuration = metadataEditor.getLong(
                    MediaMetadataRetriever.METADATA_KEY_DURATION, 1);

            // A missing artwork bitmap sets null, which clears the previous track's image.
            mArtwork.setImageBitmap(metadataEditor.getBitmap(
                    RemoteController.MetadataEditor.BITMAP_KEY_ARTWORK, null));
        }

        @Override
        public void onClientChange(boolean clearing) {
            // Don't do anything
        }
    };

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast works only for the service's local binder, so the service has to run in
            // this process.
            NotificationServiceAppInotyOS9.RCBinder binder = ( NotificationServiceAppInotyOS9.RCBinder) service;
            mRCServiciNotyNew = binder.getService();
            // The controller is enabled before the listener is registered, and mBound is set last,
            // so clicks and the poller reach the service only after both steps are done.
            mRCServiciNotyNew.setRemoteControllerEnabled();
            mRCServiciNotyNew.setClientUpdateListener(mClientUpdateListener);
            mBound = true;
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };

    /**
     * Reposts itself every second only while bound with a nonzero duration. Failing either check
     * ends the chain until something posts it again.
     */
    private Runnable mUpdateSeekBar = new Runnable() {
        @Override
        public void run() {
            if (mBound) {
                if (mSongDuration != 0) {
                    mScrubBar.setProgress((int) ((mRCServiciNotyNew.getEstimatedPosition() * mScrubBar.getMax())
                            / mSongDuration));
                    mHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * Clicks are dropped while unbound. Play/pause sends pause or play according to the last
     * reported state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prev_button:
                if (mBound) {
                    mRCServiciNotyNew.sendPreviousKey();
                }
                break;
            case R.id.play_pause_button:
                if (mBound) {
                    if (mIsPlaying) {
                        mRCServiciNotyNew.sendPauseKey();
                    } else {
                        mRCServiciNotyNew.sendPlayKey();
                    }
                }
                break;
            case R.id.next_button:
                if (mBound) {
                    mRCServiciNotyNew.sendNextKey();
                }
                break;
            default:
                break;
        }
    }
    /**
     * The extra repeats the action name and holds a fixed text, so the action alone carries the
     * request.
     */
    private void sendMessage() {
        Intent intent = new Intent("closePanel");
        intent.putExtra("closePanel", "This is my message!");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
}
