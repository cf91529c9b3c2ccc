/*
 * Runs the app's settings screen, which stores switches, colors, positions and background choices
 * in the "SAVE" preferences file and tells other parts of the app about each change through local
 * broadcasts. onResume must run before any tap is handled, because it assigns sharedPreferences,
 * loads the cached flags, syncs the switch images and calls getUI to attach the click listeners.
 * onClick sends each tap to a helper, and most helpers only act when the "ACCESS" flag is true.
 * The smart-control switch also starts or stops ServiceiControl, and the back key shows a one-time
 * rating prompt kept in a separate "inoty" preferences file.
 */
package com.notification.inoty.ios11.inotify.iphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mylib.flask.colorpicker.ColorPickerView;
import com.mylib.flask.colorpicker.OnColorChangedListener;
import com.mylib.flask.colorpicker.OnColorSelectedListener;
import com.mylib.flask.colorpicker.builder.ColorPickerClickListener;
import com.mylib.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.notification.inoty.ios11.inotify.iphone.dialog.DialogNameMobi;
import com.notification.inoty.ios11.inotify.iphone.service.ServiceInotyBar;
import com.notification.inoty.ios11.inotify.iphone.service.ServiceiControl;
import com.notification.inoty.ios11.inotify.iphone.ultilty.FontsanTextViewCustom;
import com.notification.inoty.ios11.inotify.iphone.ultilty.Utility;

import wid.pub.Val;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Handle to the "SAVE" preferences file, assigned in onResume and reassigned to the same file
     * in the color picker's Ok handler; every handler dereferences it, so it must not be used
     * before onResume.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Cached "ACCESS" flag, refreshed in onResume and by the onClick cases that reread it before
     * checking it.
     */
    private boolean access;
    /**
     * These two mirror the "SIGNAL" and "BATTERY" preferences; their true defaults match the
     * defaults used when reading those keys.
     */
    private boolean signal = true;
    private boolean battery = true;
    private boolean control = false;
    private TextView tv_enable_inoty;
    private RelativeLayout ln_enable, ln_battery, ln_signal, ln_mobiname, ln_formatTime, rlt_control, ln_background,
            ln_statusbarColor;
    private RelativeLayout rlt_PrivacyPolicy;
    private Intent intent;

    private Animation zoomin, zoomout;
    private ImageView img_control;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Val.init(this);
    }

    /**
     * Binds the views and routes their clicks to onClick; since onResume calls it, the listeners
     * are set again on every resume.
     */
    private void getUI() {
        tv_enable_inoty = findViewById(R.id.tv_enable_inoty);
        ln_enable = findViewById(R.id.ln_enable);
        ln_battery = findViewById(R.id.ln_battery);
        ln_signal = findViewById(R.id.ln_signal);
        ln_mobiname = findViewById(R.id.ln_mobiname);
        ln_formatTime = findViewById(R.id.ln_formatTime);
        rlt_control = findViewById(R.id.rlt_control);
        ln_background = findViewById(R.id.ln_background);
        ln_statusbarColor = findViewById(R.id.ln_statusbarColor);
        img_control = findViewById(R.id.img_control);
        findViewById(R.id.rlt_PrivacyPolicy).setOnClickListener(this);

        ln_enable.setOnClickListener(this);
        ln_signal.setOnClickListener(this);
        ln_mobiname.setOnClickListener(this);
        ln_battery.setOnClickListener(this);
        ln_formatTime.setOnClickListener(this);
        rlt_control.setOnClickListener(this);
        ln_background.setOnClickListener(this);
        ln_statusbarColor.setOnClickListener(this);
        findViewById(R.id.ln_textColor).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Log.d("_MyLog:", "on_click");
        // Each gated case shows the same "enable" toast when access is false, so nothing is
        // written or broadcast in that case.
        switch (v.getId()) {
            case R.id.ln_enable:
                // Opens the system screen where the user grants notification-listener access; this
                // class only reads the "ACCESS" flag and never writes it.
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                startActivity(intent);
                break;
            case R.id.ln_signal:
                access = sharedPreferences.getBoolean("ACCESS", false);
                if (access)
                    showSignalStrength();
                else Toast.makeText(this, getResources().getString(R.string.enable_inoty), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ln_battery:
                access = sharedPreferences.getBoolean("ACCESS", false);
                if (access)
                    showBattery();
                else Toast.makeText(this, getResources().getString(R.string.enable_inoty), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ln_formatTime:
                access = sharedPreferences.getBoolean("ACCESS", false);
                if (access)
                    startActivity(new Intent(this, SelectFormatTimeActivity.class));
                else
                    Toast.makeText(this, getResources().getString(R.string.enable_inoty), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ln_mobiname:
                access = sharedPreferences.getBoolean("ACCESS", false);
                if (access) {
                    DialogNameMobi cdd = new DialogNameMobi(this);
                    cdd.show();
                } else Toast.makeText(this, getResources().getString(R.string.enable_inoty), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ln_background:
                // This case and the next two check the cached field as last set by onResume or by
                // an earlier case, without reading the preference again.
                if (access) {
                    setBackround();
                } else Toast.makeText(this, getResources().getString(R.string.enable_inoty), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ln_statusbarColor:
                if (access) {
                    showPickColor();
                } else
                    Toast.makeText(this, getResources().getString(R.string.enable_inoty), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ln_textColor:
                if (access) {
                    startActivity(new Intent(this, StringInotyBarSetActivity.class));
                } else
                    Toast.makeText(this, getResources().getString(R.string.enable_inoty), Toast.LENGTH_SHORT).show();
                break;
            case R.id.rlt_control:
                // Works as a toggle keyed on "CONTROL_NOW": turning it off needs no access, while
                // turning it on needs access and asks for a position first.
                access = sharedPreferences.getBoolean("ACCESS", false);
                control = sharedPreferences.getBoolean("CONTROL", false);
                if (sharedPreferences.getBoolean("CONTROL_NOW", false)) {
                    img_control.setBackgroundResource(R.drawable.switch_off);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("CONTROL_NOW", false);
                    editor.apply();
                    // Turning off covers both positions: the service is stopped for bottom, and
                    // the hide broadcast with false reverses the top mode's broadcast with true.
                    stopService(new Intent(this, ServiceiControl.class));
                    sendhideListControl(false);
                } else {
                    if (access)
                        setSmartControl();
                    else
                        Toast.makeText(this, getResources().getString(R.string.enable_inoty), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rlt_PrivacyPolicy:
                Uri uri = Uri.parse("https://privacy-policy.example");
                Intent privacyPolicyIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(privacyPolicyIntent);
                break;
        }
    }

    /**
     * Lets the user choose where smart control appears. Both choices write "CONTROL_NOW" true and
     * "position_smartcontrol", which onResume reads to restore the same state. Top sends the hide
     * broadcast with true and stops ServiceiControl, while bottom starts the service and sends the
     * broadcast with false, so the two modes never run together.
     */
    private void setSmartControl() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_enable_control_smart);
        FontsanTextViewCustom tv_Top = dialog
                .findViewById(R.id.tv_Top);
        FontsanTextViewCustom tv_Bottom = dialog
                .findViewById(R.id.tv_Bottom);
        tv_Top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendhideListControl(true);
                img_control.setBackgroundResource(R.drawable.switch_on);
                stopService(new Intent(MainActivity.this, ServiceiControl.class));
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("CONTROL_NOW", true);
                editor.putString("position_smartcontrol", "top");
                editor.apply();
                dialog.dismiss();
                Toast.makeText(MainActivity.this, "Saved", Toast.LENGTH_SHORT).show();

            }
        });
        tv_Bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("CONTROL_NOW", true);
                editor.putString("position_smartcontrol", "bottom");
                editor.apply();
                startService(new Intent(MainActivity.this, ServiceiControl.class));
                sendhideListControl(false);
                img_control.setBackgroundResource(R.drawable.switch_on);
                Toast.makeText(MainActivity.this, "Saved", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showPickColor() {

        // Each change on the wheel is broadcast at once as a live preview. Ok only saves the last
        // color to "SETSTATUSBAR", and Cancel broadcasts the saved color again to undo the
        // preview.
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose color")
                .initialColor(Color.BLUE)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setColorEditTextColor(Color.BLACK)
                .setOnColorChangedListener(new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int selectedColor) {
                        sendMessageColor(selectedColor);
                    }
                })
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("Ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors) {
                        sharedPreferences = getSharedPreferences("SAVE", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editorStatus = sharedPreferences.edit();
                        editorStatus.putInt("SETSTATUSBAR", lastSelectedColor);
                        editorStatus.apply();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // With nothing saved yet, the preview is reset to opaque black.
                        int color = sharedPreferences.getInt("SETSTATUSBAR", Color.BLACK);
                        sendMessageColor(color);
                    }
                })
                .showColorEdit(true)
                .build()
                .show();

    }

    /**
     * Sends a local broadcast, so only receivers registered in this app's process get the boolean
     * flag.
     */
    private void sendhideListControl(boolean status) {
        Intent intent = new Intent("hideListControl");
        intent.putExtra("hideListControl", status);
        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
    }

    /**
     * Carries the color as an int ARGB value under the "color" extra, both for the live preview
     * and for Cancel's restore.
     */
    private void sendMessageColor(int color) {
        Intent intent = new Intent("setColorStatusBar");
        intent.putExtra("color", color);
        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
    }

    /**
     * Flips the stored signal setting and shows the new state. For example, with the key unset it
     * reads true, the switch turns off, and false is written.
     */
    private void showSignalStrength() {
        signal = sharedPreferences.getBoolean("SIGNAL", true);
        if (signal) {
            findViewById(R.id.img_signal).setBackgroundResource(R.drawable.switch_off);
            signal = false;
        } else {
            findViewById(R.id.img_signal).setBackgroundResource(R.drawable.switch_on);
            signal = true;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("SIGNAL", signal);
        editor.apply();
        // Shadows the field and reads the flag again, so the broadcast depends on the stored
        // value.
        boolean access = sharedPreferences.getBoolean("ACCESS", false);
        if (access) {
            sendMessage();
        }
    }

    private void showBattery() {
        // The default is true, as in onResume, so with the key unset the first tap turns it off.
        battery = sharedPreferences.getBoolean("BATTERY", true);
        if (battery) {
            findViewById(R.id.img_batty).setBackgroundResource(R.drawable.switch_off);
            battery = false;
        } else {
            findViewById(R.id.img_batty).setBackgroundResource(R.drawable.switch_on);
            battery = true;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("BATTERY", battery);
        editor.apply();
        boolean access = sharedPreferences.getBoolean("ACCESS", false);
        if (access) {
            sendMessage();
        }
    }

    /**
     * Signals a settings change with a fixed text payload; the new values themselves travel only
     * through the preferences written just before.
     */
    private void sendMessage() {
        Intent intent = new Intent("custom-event-name");
        // Adding some data
        intent.putExtra("message", "This is my message!");
        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // Uses the separate "inoty" file, where "check" stays 0 until the user taps Yes, so the
        // prompt shows on every back press until then.
        SharedPreferences sp = getSharedPreferences("inoty", MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();
        int checkFirst = sp.getInt("check", 0);
        if (checkFirst == 0) {
            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setMessage("You can rate iNoty 5 star in store to support Us. Thanks");
            // Later closes the screen without saving, so the prompt comes back next time.
            ab.setNeutralButton("Later", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface d, int which) {
                    finish();
                }
            });
            // Yes saves 1 and opens the store but does not finish, so later back presses go to
            // Val.showExitAds instead.
            ab.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface d, int which) {
                    editor.putInt("check", 1);
                    editor.apply();
                    rateMyApplication();
                }
            });
            ab.create().show();
        } else {
            Val.showExitAds(this);
        }
    }

    /**
     * Builds a market: URI with this app's own package name; if no activity can open it, the
     * exception is logged and nothing else happens.
     */
    private void rateMyApplication() {
        String packageName = getPackageName();
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the default display's pixel size as FULL_SCREEN_HEIGHT and FULL_SCREEN_WIDTH on every
     * resume, so a rotation overwrites the earlier values.
     */
    private void getHeight() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("FULL_SCREEN_HEIGHT", display.getHeight());
        editor.putInt("FULL_SCREEN_WIDTH", display.getWidth());
        editor.apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads state before anything else here, because every later step and every click handler
        // reads through this field.
        sharedPreferences = getSharedPreferences("SAVE", Context.MODE_PRIVATE);
        access = sharedPreferences.getBoolean("ACCESS", false);
        signal = sharedPreferences.getBoolean("SIGNAL", true);
        battery = sharedPreferences.getBoolean("BATTERY", true);
        intent = new Intent(this, ServiceInotyBar.class);
        if (signal)
            findViewById(R.id.img_signal).setBackgroundResource(R.drawable.switch_on);
        else
            findViewById(R.id.img_signal).setBackgroundResource(R.drawable.switch_off);
        if (battery)
            findViewById(R.id.img_batty).setBackgroundResource(R.drawable.switch_on);
        else findViewById(R.id.img_batty).setBackgroundResource(R.drawable.switch_off);
        if (sharedPreferences.getBoolean("CONTROL_NOW", false)) {
            findViewById(R.id.img_control).setBackgroundResource(R.drawable.switch_on);
            // With the key unset, the empty default matches neither branch, so the switch shows on
            // but no service or broadcast is started.
            String po = sharedPreferences.getString("position_smartcontrol", "");
            if (po.equalsIgnoreCase("bottom"))
                startService(new Intent(this, ServiceiControl.class));
            else if (po.equalsIgnoreCase("top")) {
                sendhideListControl(true);
            }
        } else findViewById(R.id.img_control).setBackgroundResource(R.drawable.switch_off);
        // Runs after the switch images are set; findViewById works without the cached fields, so
        // the order only affects when listeners get attached.
        getUI();
        getHeight();
    }

    /**
     * Offers a choice between a gallery image, returned through onActivityResult under request
     * code 1, and a new background chosen in BGSetActivity.
     */
    private void setBackround() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_setbackground);
        FontsanTextViewCustom tvGallery = dialog
                .findViewById(R.id.tv_gallery);
        FontsanTextViewCustom tvNewBackground = dialog
                .findViewById(R.id.tv_newbg);
        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent localIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(localIntent, 1);
                dialog.dismiss();
            }
        });
        tvNewBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, BGSetActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_from_right, 0);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the gallery pick above.
        if ((requestCode == 1) && (resultCode == RESULT_OK) && (data != null)) {
            Uri localUri = data.getData();
            // Concatenating with "" stores the literal text "null" if no path can be resolved,
            // instead of failing on a null string.
            String url = Utility.getImagePathFromUri(this, localUri);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("link_background", url + "");
            // Marks the gallery image as the active background choice before the broadcast, so
            // receivers see both flags already written.
            editor.putBoolean("setbackground", false);
            editor.putBoolean("set_background_gallery", true);
            editor.apply();
            sendMessageBackground();
            Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tells listeners to reload the background, and carries only a fixed text message.
     */
    private void sendMessageBackground() {
        Intent intent = new Intent("changeBackground");
        // Adding some data
        intent.putExtra("message", "Changed background!");
        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
