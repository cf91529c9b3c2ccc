/*
 * Shows a title-less dialog with a text field and OK and cancel buttons. OK stores the trimmed
 * text under "MOBINAME" in the private "SAVE" preferences and sends a local "custom_name"
 * broadcast. Either button then closes the dialog.
 */
package com.notification.inoty.ios11.inotify.iphone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.notification.inoty.ios11.inotify.iphone.NotificationServiceAppInotyOS9;
import com.notification.inoty.ios11.inotify.iphone.R;
import com.notification.inoty.ios11.inotify.iphone.customviews.CustomTextFontIOS;

public class DialogNameMobi extends Dialog implements View.OnClickListener {
    Context mContext;
    private Activity activity;
    private CustomTextFontIOS no, yes;
    NotificationServiceAppInotyOS9 notificationService;
    Intent intent;
    private SharedPreferences sharedPreferences;
    private EditText ed_name;

    /**
     * The context is kept because the preferences are opened from it in onCreate.
     */
    public DialogNameMobi(Context context) {
        super(context);
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        no = findViewById(R.id.tv_cancle);
        yes = findViewById(R.id.tv_ok);
        ed_name = findViewById(R.id.ed_name);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        notificationService = new NotificationServiceAppInotyOS9();
        sharedPreferences = mContext.getSharedPreferences("SAVE", Activity.MODE_PRIVATE);
        intent = new Intent(mContext, NotificationServiceAppInotyOS9.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // An empty field is still saved, as an empty string.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("MOBINAME", ed_name.getText().toString().trim());
                // LocalBroadcastManager only queues delivery on the main looper, so receivers run
                // after this click handler returns, by which time the commit below has written the
                // name.
                sendMessage();
                editor.commit();
                break;

            default:
                break;
        }
        // Reached for both buttons, so cancel closes the dialog without saving.
        dismiss();
    }
    /**
     * The extra is a fixed text, so receivers learn only that the name changed and must read it
     * back from the "SAVE" preferences.
     */
    private void sendMessage() {
        Intent intent = new Intent("custom_name");
        intent.putExtra("message", "This is my message!");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
