/*
 * Lets the user style status-bar text with a color picker, a font list and a size seek bar. Each
 * change is stored in the "SAVE" preferences and announced by a local broadcast that carries the
 * new value. Listeners in the same process can apply the change at once, and later reads get it
 * from preferences.
 */
package com.notification.inoty.ios11.inotify.iphone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.notification.inoty.ios11.inotify.iphone.adapters.ListFontTextAdapter;
import com.notification.inoty.ios11.inotify.iphone.models.FontObject;
import com.notification.inoty.ios11.inotify.iphone.ultilty.Utility;

import java.util.List;

import my.inoty.mytool.LineColorPicker;
import my.inoty.mytool.OnColorChangedListener;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class StringInotyBarSetActivity extends Activity {

    private LineColorPicker linePickerColorText;

    /**
     * Hold the last picked color and font name. Unlike fontSize, they are not loaded from
     * preferences when the screen opens.
     */
    private int color = 0;
    private String  nameFont = "";
    private  int fontSize;

    private SharedPreferences sharedPreferences;

    private DiscreteSeekBar skb_setFontSize;
    private ListView lvFont;
    private List<FontObject> listFont;
    private ListFontTextAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_set_text_statusbar);

        findUI();
    }

    private void findUI() {

        sharedPreferences = getSharedPreferences("SAVE", MODE_PRIVATE);
        // Defaults to 13 when no size has been stored yet.
        fontSize = sharedPreferences.getInt("font_size",13);
        linePickerColorText = findViewById(R.id.linePickerColorText);
        lvFont = findViewById(R.id.lv_font_statutsbar);

        skb_setFontSize = findViewById(R.id.skb_setFontSize);
        // This is set before the change listener is attached below, so restoring the stored size
        // neither broadcasts nor rewrites it.
        skb_setFontSize.setProgress(fontSize);

        listFont = Utility.prepareFont(this, "fonts");
        listAdapter = new ListFontTextAdapter(listFont, this);
        lvFont.setAdapter(listAdapter);

        linePickerColorText.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // Broadcasts the new color in the intent extra, then stores it under
                // SET_COLOR_TEXT_STATUSBAR with apply(), which doesn't wait for the disk write.
                sendMessage(color);
                StringInotyBarSetActivity.this.color = color;
                SharedPreferences.Editor editorStatus = sharedPreferences.edit();
                editorStatus.putInt("SET_COLOR_TEXT_STATUSBAR", StringInotyBarSetActivity.this.color);
                editorStatus.apply();
            }
        });

        lvFont.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The font that is broadcast and stored is the getNameTypeLeft value of the item
                // at the tapped position.
                nameFont = listFont.get(position).getNameTypeLeft();
                sendMessagerFont(nameFont);
                SharedPreferences.Editor editorStatus = sharedPreferences.edit();
                editorStatus.putString("SET_FONT_TEXT_STATUSBAR", nameFont);
                editorStatus.apply();
            }
        });
        skb_setFontSize.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Fires at each step while dragging, and fromUser is not checked, so every
                // intermediate size is broadcast and saved, not just the final one.
                sendMessageFontSize(value);
                SharedPreferences.Editor editorStatus = sharedPreferences.edit();
                editorStatus.putInt("font_size", value);
                editorStatus.apply();

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

    }

    /**
     * Uses action "setColorTextStatusBar" with int extra "colorText". LocalBroadcastManager
     * delivers it only within this app's process.
     */
    private void sendMessage(int color) {
        Intent intent = new Intent("setColorTextStatusBar");
        // You can also include some extra data.
        intent.putExtra("colorText", color);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Uses action "setFontSize" with int extra "fontSize", which holds the seek bar value.
     */
    private void sendMessageFontSize(int fontSize) {
        Intent intent = new Intent("setFontSize");
        // You can also include some extra data.
        intent.putExtra("fontSize", fontSize);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Uses action "setFontTextStatusBar" with string extra "nameFont".
     */
    private void sendMessagerFont(String nameFont) {
        Intent intent = new Intent("setFontTextStatusBar");
        // You can also include some extra data.
        intent.putExtra("nameFont", nameFont);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * onStart and onStop only call the superclass and add no lifecycle work.
     */
    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

}
