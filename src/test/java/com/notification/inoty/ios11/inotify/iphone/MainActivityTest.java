/*
 * Drives MainActivity through its rows and dialogs and checks what each leaves behind: values in
 * SAVE, started or stopped activities and services, and local broadcasts. The gallery test puts
 * MediaProvider in place for the media authority so a picked Uri resolves to a known file path.
 * Several tests tap a row twice to check that a second visit replaces or restores what the first
 * one stored.
 */
package com.notification.inoty.ios11.inotify.iphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.notification.inoty.ios11.inotify.iphone.dialog.DialogNameMobi;
import com.notification.inoty.ios11.inotify.iphone.service.ServiceiControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MainActivityTest extends AppTest {

    @Test
    public void startRestoresSwitchesPlacementAndScreenSize() {
        // Seeded before launch: signal off, battery left unset, and smart control on at the Bottom
        // placement.
        save().edit().putBoolean("SIGNAL", false).putBoolean("CONTROL_NOW", true)
                .putString("position_smartcontrol", "Bottom").commit();
        MainActivity activity = launch(true);
        assertEquals(R.drawable.switch_off, shown(activity.findViewById(R.id.img_signal)));
        // BATTERY was never written, yet its switch shows on.
        assertEquals(R.drawable.switch_on, shown(activity.findViewById(R.id.img_batty)));
        assertEquals(R.drawable.switch_on, shown(activity.findViewById(R.id.img_control)));
        // CONTROL_NOW together with Bottom makes launch start the panel service at once.
        assertEquals(ServiceiControl.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Launch records the screen size, so both values end up positive.
        assertTrue(save().getInt("FULL_SCREEN_HEIGHT", 0) > 0);
        assertTrue(save().getInt("FULL_SCREEN_WIDTH", 0) > 0);
    }

    @Test
    public void enableOpensNotificationListenerSettings() {
        // Without access the enable row still works: it opens the listener settings screen.
        tap(launch(false).findViewById(R.id.ln_enable));
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutAccessGatedRowsOnlyToast() {
        MainActivity activity = launch(false);
        // Every row listed here depends on notification access.
        int[] gated = {R.id.ln_signal, R.id.ln_battery, R.id.ln_formatTime, R.id.ln_mobiname, R.id.ln_background,
                R.id.ln_statusbarColor, R.id.ln_textColor, R.id.rlt_control};
        for (int row : gated) {
            tap(activity.findViewById(row));
            assertEquals(app.getString(R.string.enable_inoty), ShadowToast.getTextOfLatestToast());
            // No dialog may open for a gated row; only the toast appears.
            assertNull(ShadowDialog.getLatestDialog());
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        // No switch key is written, so nothing flips while access is off.
        assertFalse(save().contains("SIGNAL") || save().contains("BATTERY") || save().contains("CONTROL_NOW"));
    }

    @Test
    public void signalAndBatterySwitchesFlipAndBroadcast() {
        // SIGNAL starts on, so the tap should turn it off.
        save().edit().putBoolean("SIGNAL", true).commit();
        MainActivity activity = launch(true);
        List<Intent> sent = record("custom-event-name");
        tap(activity.findViewById(R.id.ln_signal));
        assertFalse(save().getBoolean("SIGNAL", true));
        assertEquals(R.drawable.switch_off, shown(activity.findViewById(R.id.img_signal)));
        // An unset BATTERY shows on, so the first tap turns it off.
        tap(activity.findViewById(R.id.ln_battery));
        assertFalse(save().getBoolean("BATTERY", true));
        assertEquals(R.drawable.switch_off, shown(activity.findViewById(R.id.img_batty)));
        // One custom-event-name broadcast per switch tap, two in all.
        assertEquals(2, sent.size());
    }

    @Test
    public void carrierNameOkStoresTrimmedNameAndCancelOnlyCloses() {
        MainActivity activity = launch(true);
        List<Intent> sent = record("custom_name");
        tap(activity.findViewById(R.id.ln_mobiname));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogNameMobi);
        ((EditText) dialog.findViewById(R.id.ed_name)).setText("  My Carrier ");
        // The name was entered with spaces around it, and OK must trim them.
        tap(dialog.findViewById(R.id.tv_ok));
        assertEquals("My Carrier", save().getString("MOBINAME", null));
        // Besides storing the name, OK broadcasts custom_name once.
        assertEquals(1, sent.size());
        assertFalse(dialog.isShowing());

        tap(activity.findViewById(R.id.ln_mobiname));
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_name)).setText("Other");
        tap(dialog.findViewById(R.id.tv_cancle));
        assertEquals("My Carrier", save().getString("MOBINAME", null));
        // Cancel neither stores Other nor broadcasts, yet it still closes the dialog.
        assertEquals(1, sent.size());
        assertFalse(dialog.isShowing());
    }

    /** The gallery as the system's media provider answers: the picked row's file path. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever Uri is asked for, the answer is one row; for .../media/42 it is
            // /sdcard/DCIM/42.jpg.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryPickStoresPathAndMarksGalleryAsSource() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MainActivity activity = launch(true);
        List<Intent> sent = record("changeBackground");
        tap(activity.findViewById(R.id.ln_background));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery));
        // The gallery choice starts a pick for a result rather than a plain activity.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers RESULT_OK with the Uri of image 42, as the picker returns after a choice.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/42")));
        // Idle so that queued work from the result, such as the broadcast, has run.
        idle();
        assertEquals("/sdcard/DCIM/42.jpg", save().getString("link_background", null));
        // The gallery flags are the reverse of BGSetActivity's: setbackground false,
        // set_background_gallery true.
        assertFalse(save().getBoolean("setbackground", true));
        assertTrue(save().getBoolean("set_background_gallery", false));
        assertEquals(1, sent.size());
    }

    @Test
    public void newBackgroundStoresTheTappedOneAndMarksTheSetAsSource() {
        MainActivity activity = launch(true);
        List<Intent> sent = record("changeBackground");
        tap(activity.findViewById(R.id.ln_background));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_newbg));
        BGSetActivity set = open(BGSetActivity.class);
        GridView grid = set.findViewById(R.id.gv_background);
        // Three cells, one per drawable in BGSetActivity's array.
        assertEquals(3, grid.getChildCount());
        tap(grid.getChildAt(1));
        // The second cell stores position 1.
        assertEquals(1, save().getInt("BACKGROUND_POSITION", -1));
        assertTrue(save().getBoolean("setbackground", false));
        assertFalse(save().getBoolean("set_background_gallery", true));
        assertEquals(1, sent.size());
        // A pick closes the set screen.
        assertTrue(set.isFinishing());
    }

    @Test
    public void statusBarColorPreviewsEachChangeOkStoresCancelRestores() {
        MainActivity activity = launch(true);
        List<Intent> sent = record("setColorStatusBar");
        tap(activity.findViewById(R.id.ln_statusbarColor));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Typing a hex ARGB value previews it at once: the picker broadcasts the colour before OK.
        colorEdit(picker).setText("FF00FF00");
        idle();
        assertEquals(0xFF00FF00, sent.get(0).getIntExtra("color", 0));
        // OK stores the colour without a further broadcast, which the final count of three
        // confirms.
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0xFF00FF00, save().getInt("SETSTATUSBAR", 0));

        tap(activity.findViewById(R.id.ln_statusbarColor));
        picker = (AlertDialog) ShadowDialog.getLatestDialog();
        colorEdit(picker).setText("FFFF0000");
        idle();
        tap(picker.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Three broadcasts in all: the green preview, the red preview, and Cancel resending the
        // saved green.
        assertEquals(3, sent.size());
        assertEquals(0xFFFF0000, sent.get(1).getIntExtra("color", 0));
        assertEquals(0xFF00FF00, sent.get(2).getIntExtra("color", 0));
        // Cancel leaves the stored colour at the green that OK saved.
        assertEquals(0xFF00FF00, save().getInt("SETSTATUSBAR", 0));
    }

    private static EditText colorEdit(AlertDialog dialog) {
        // Finds the picker's colour field by type, searching from the dialog window's decor view.
        return find(dialog.getWindow().getDecorView(), EditText.class);
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, checking a view before its children; the first match wins, and null means
        // none was found.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof check sits in the loop condition, so a plain View loops zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void smartControlBottomTopAndOff() {
        MainActivity activity = launch(true);
        List<Intent> sent = record("hideListControl");
        View control = activity.findViewById(R.id.rlt_control);
        // With control off, a tap opens the placement dialog.
        tap(control);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_Bottom));
        // Bottom stores bottom, turns control on and starts the panel service.
        assertEquals("bottom", save().getString("position_smartcontrol", null));
        assertTrue(save().getBoolean("CONTROL_NOW", false));
        assertEquals(ServiceiControl.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(R.drawable.switch_on, shown(activity.findViewById(R.id.img_control)));

        // With control on, a tap turns it off directly, with no dialog, and stops the service.
        tap(control);
        assertFalse(save().getBoolean("CONTROL_NOW", true));
        assertEquals(ServiceiControl.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(R.drawable.switch_off, shown(activity.findViewById(R.id.img_control)));

        tap(control);
        // Top is a placement without the panel service: none starts, and one is stopped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_Top));
        assertEquals("top", save().getString("position_smartcontrol", null));
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(ServiceiControl.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(3, sent.size());
        // The hideListControl extra for each broadcast: Bottom false, off false, Top true.
        boolean[] hidden = {false, false, true};
        for (int i = 0; i < 3; i++) {
            // The default is the opposite of the expected value, so a missing extra fails.
            assertEquals(hidden[i], sent.get(i).getBooleanExtra("hideListControl", !hidden[i]));
        }
    }

    @Test
    public void privacyPolicyOpensItsPage() {
        // This works even without access.
        tap(launch(false).findViewById(R.id.rlt_PrivacyPolicy));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The policy page's address is opened as a VIEW intent.
        assertEquals("https://privacy-policy.example", intent.getDataString());
    }

    @Test
    public void backAsksForRatingUntilYesThenExits() {
        MainActivity activity = launch(false);
        activity.onBackPressed();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral answer exits and leaves check at 0, so the prompt comes back next time.
        tap(prompt.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertTrue(activity.isFinishing());
        // The inoty file, opened with mode 0 (MODE_PRIVATE), holds the rating flag.
        assertEquals(0, app.getSharedPreferences("inoty", 0).getInt("check", 0));

        // Preferences persist within the test, so this second launch still has check 0.
        activity = launch(false);
        activity.onBackPressed();
        // Yes records check 1 and opens this package's store page without finishing.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, app.getSharedPreferences("inoty", 0).getInt("check", 0));
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());
        // With check at 1, back exits at once instead of prompting.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
