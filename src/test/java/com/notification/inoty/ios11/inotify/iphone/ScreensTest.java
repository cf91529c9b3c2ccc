/*
 * Drives the clock-format and status-bar text screens through helpers inherited from AppTest. It
 * checks what each tap or drag leaves in saved preferences and in the intents recorded under the
 * given names. openClock makes AsyncTask work run inline before it opens the format screen. The
 * midnight test changes the JVM-wide default time zone and restores it in a finally block, so
 * later tests see the real zone even if an assertion fails.
 */
package com.notification.inoty.ios11.inotify.iphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import my.inoty.mytool.LineColorPicker;

public class ScreensTest extends AppTest {

    private SelectFormatTimeActivity openClock() {
        // The previews are computed on the calling thread, so they are ready once the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                // The command runs on the calling thread, so no worker thread can still be busy
                // when the test asserts.
                command.run();
            }
        });
        tap(launch(true).findViewById(R.id.ln_formatTime));
        SelectFormatTimeActivity clock = open(SelectFormatTimeActivity.class);
        idle();
        return clock;
    }

    private static String text(SelectFormatTimeActivity clock, int id) {
        return ((TextView) clock.findViewById(id)).getText().toString();
    }

    @Test
    public void clockFormatPreviewsTheTimeAndStoresEachTappedLayout() {
        SimpleDateFormat format = new SimpleDateFormat("hh:mm");
        String before = format.format(new Date());
        SelectFormatTimeActivity clock = openClock();
        List<Intent> sent = record("setFormatTime");
        String shown = text(clock, R.id.txv_layout_timeHour12hAM) + ":" + text(clock, R.id.txv_layout_timeMinuts12hAM);
        // The time is read both before and after opening, so a minute that rolls over during setup
        // still passes: with 09:59 before and 10:00 after, a preview showing either one is
        // accepted.
        assertTrue(shown.equals(before) || shown.equals(format.format(new Date())));
        // rows and formats pair by index. Each tap must store its format under FORMATTIME and add
        // exactly one recorded intent, so after tap i the list holds i + 1 entries.
        int[] rows = {R.id.lnl_inforDay12, R.id.lnl_inforDayAM12h, R.id.lnl_inforDay12hAM, R.id.lnl_inforDay24hAM};
        String[] formats = {"Time_12", "AMTime_12", "Time_12AM", "Time_24"};
        for (int i = 0; i < rows.length; i++) {
            tap(clock.findViewById(rows[i]));
            assertEquals(formats[i], save().getString("FORMATTIME", null));
            assertEquals(i + 1, sent.size());
        }
        tap(clock.findViewById(R.id.textBack));
        assertTrue(clock.isFinishing());
        opened.pause().stop().destroy();
        // After pause, stop and destroy, no receiver for ACTION_TIME_TICK may stay registered on
        // the application, so the screen must unregister its time-tick receiver on the way down.
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_TICK)));
    }

    @Test
    public void twentyFourHourPreviewShowsMidnightAsZeroHour() {
        SelectFormatTimeActivity clock = openClock();
        TimeZone zone = TimeZone.getDefault();
        try {
            // A zone in which it is now half past midnight; the next time tick redraws the previews.
            long sinceMidnightUtc = System.currentTimeMillis() % (24 * 60 * 60 * 1000);
            // Local time is UTC plus this offset. At 14:10 UTC the offset is 1,800,000 −
            // 51,000,000 = −49,200,000 ms, and 14:10 − 13:40 gives 00:30. The offset's size stays
            // under a day, so the int cast cannot overflow.
            TimeZone.setDefault(new SimpleTimeZone((int) (30 * 60 * 1000 - sinceMidnightUtc), "half past midnight"));
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            idle();
            assertEquals("00", text(clock, R.id.txv_layout_timeHour24hAM));
            assertEquals("12", text(clock, R.id.txv_layout_timeHour12hAM));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void statusBarTextStoresAndBroadcastsColorFontAndSize() {
        tap(launch(true).findViewById(R.id.ln_textColor));
        StringInotyBarSetActivity text = open(StringInotyBarSetActivity.class);
        List<Intent> sent = record("setColorTextStatusBar", "setFontTextStatusBar", "setFontSize");

        LineColorPicker colors = text.findViewById(R.id.linePickerColorText);
        long t = SystemClock.uptimeMillis();
        // Only ACTION_UP is sent because the picker acts on release. An x at 35% of the width maps
        // to 3.5 of 10 cells, which truncates to cell 3, red.
        colors.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, colors.getWidth() * 0.35f, 5, 0));
        idle();
        assertEquals(0xFFFF0000, save().getInt("SET_COLOR_TEXT_STATUSBAR", 0));
        assertEquals(0xFFFF0000, sent.get(0).getIntExtra("colorText", 0));

        ListView fonts = text.findViewById(R.id.lv_font_statutsbar);
        assertEquals(2, fonts.getAdapter().getCount());
        fonts.performItemClick(fonts.getChildAt(1), 1, 1);
        idle();
        assertEquals("DejaVuSerif.ttf", save().getString("SET_FONT_TEXT_STATUSBAR", null));
        assertEquals("DejaVuSerif.ttf", sent.get(1).getStringExtra("nameFont"));

        ((DiscreteSeekBar) text.findViewById(R.id.skb_setFontSize)).setProgress(20);
        // SeekBar.setProgress reports the change to its listener with fromUser false, so no drag
        // is needed for the size to be stored and sent.
        idle();
        assertEquals(20, save().getInt("font_size", 0));
        assertEquals(20, sent.get(2).getIntExtra("fontSize", 0));
        assertEquals(3, sent.size());
    }
}
