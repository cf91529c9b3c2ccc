/*
 * Shows the current time in four sample layouts, one per clock format, and lets the user pick one.
 * Picking a layout stores a format key under FORMATTIME in the "SAVE" preferences and sends a
 * local "setFormatTime" broadcast. InitDataTask builds the time strings into shared fields and
 * then writes them to the layouts on the main thread. The task runs once in onCreate and again for
 * each time broadcast the registered receiver catches, so the previews follow the clock minute by
 * minute.
 */
package com.notification.inoty.ios11.inotify.iphone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.notification.inoty.ios11.inotify.iphone.customviews.CustomTextFontIOS;
import com.notification.inoty.ios11.inotify.iphone.ultilty.FontsanTextViewCustom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectFormatTimeActivity extends Activity implements View.OnClickListener {

    private String hour24h;
    private String hour12h;
    private String HourShow;
    private String strDAY_OF_MONTH;
    private String strAM;

    private SharedPreferences sharedPreferences;
    private RelativeLayout lnEnable;
    private CustomTextFontIOS tvFormatTime;
    private FontsanTextViewCustom textBack;
    private Intent intent;
    private LinearLayout lnlInforDay12hAM,lnl_inforDayAM12h,lnlInforDay24hAM,lnlInforDay12;
    private FontsanTextViewCustom txvLayoutTimeHour12hAM,txvLayoutTimeSpace12hAM,txvLayoutTimeMinuts12hAM,txvLayoutUnlockAm12hAM;
    private FontsanTextViewCustom txvLayoutTimeHour12h,txvLayoutTimeSpace12h,txvLayoutTimeMinuts12h,txv_layout_unlock_am12h;
    private FontsanTextViewCustom txvLayoutTimeHour24hAM,txvLayoutTimeSpace24hAM,txvLayoutTimeMinuts24hAM,txvLayoutUnlockAm24hAM;
    private FontsanTextViewCustom txvLayoutTimeHour12,txvLayoutTimeSpace12,txvLayoutTimeMinuts12,txvLayoutUnlockAm12;

    /**
     * Binds the four preview layouts and their hour, separator, minute and AM/PM text views. Only
     * the four outer layouts are routed to onClick, which tells them apart by reference.
     */
    private void findViews(){
        lnEnable = findViewById(R.id.ln_enable);
        tvFormatTime = findViewById(R.id.tv_formatTime);
        textBack=findViewById(R.id.textBack);
        lnlInforDay12hAM = findViewById(R.id.lnl_inforDay12hAM);
        txvLayoutTimeHour12hAM = findViewById(R.id.txv_layout_timeHour12hAM);
        txv_layout_unlock_am12h = findViewById(R.id.txv_layout_unlock_am12h);
        txvLayoutTimeSpace12hAM = findViewById(R.id.txv_layout_timeSpace12hAM);
        txvLayoutTimeMinuts12hAM = findViewById(R.id.txv_layout_timeMinuts12hAM);
        txvLayoutUnlockAm12hAM = findViewById(R.id.txv_layout_unlock_am12hAM);


        lnl_inforDayAM12h = findViewById(R.id.lnl_inforDayAM12h);
        txvLayoutTimeHour12h = findViewById(R.id.txv_layout_timeHour12h);
        txvLayoutTimeSpace12h = findViewById(R.id.txv_layout_timeSpace12h);
        txvLayoutTimeMinuts12h = findViewById(R.id.txv_layout_timeMinuts12h);

        lnlInforDay24hAM = findViewById(R.id.lnl_inforDay24hAM);
        txvLayoutTimeHour24hAM = findViewById(R.id.txv_layout_timeHour24hAM);
        txvLayoutTimeSpace24hAM = findViewById(R.id.txv_layout_timeSpace24hAM);
        txvLayoutTimeMinuts24hAM = findViewById(R.id.txv_layout_timeMinuts24hAM);
                txvLayoutUnlockAm24hAM = findViewById(R.id.txv_layout_unlock_am24hAM);

        lnlInforDay12 = findViewById(R.id.lnl_inforDay12);
        txvLayoutUnlockAm12 = findViewById(R.id.txv_layout_unlock_am12);
        txvLayoutTimeHour12 = findViewById(R.id.txv_layout_timeHour12);
        txvLayoutTimeSpace12 = findViewById(R.id.txv_layout_timeSpace12);
        txvLayoutTimeMinuts12 = findViewById(R.id.txv_layout_timeMinuts12);



        lnlInforDay12hAM.setOnClickListener(this);
        lnl_inforDayAM12h.setOnClickListener(this);
        lnlInforDay24hAM.setOnClickListener(this);
        lnlInforDay12.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_format_time);

        findViews();

        // The "SAVE" file is also used by StringInotyBarSetActivity.
        sharedPreferences =getSharedPreferences("SAVE", MODE_PRIVATE);
        textBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        // Fills the previews right away instead of waiting for the first minute tick.
        new InitDataTask().execute();
        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        // ACTION_TIME_TICK is delivered once a minute, and only to receivers registered in code
        // like this one. The time and time-zone actions cover manual clock changes. This
        // registration is paired with the unregister in onDestroy.
        registerReceiver(updateTime, timeFilter);

    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate so the system no longer holds a reference to
        // this activity after it is destroyed.
        unregisterReceiver(updateTime);
        super.onDestroy();
    }
    /**
     * Each broadcast starts a new InitDataTask, which reads the clock again and repaints all four
     * previews.
     */
    BroadcastReceiver updateTime = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            new InitDataTask().execute();

        }
    };

    /**
     * The "message" extra is fixed text, so the chosen format can only be read from FORMATTIME in
     * "SAVE". onClick calls commit(), which returns after the write, so the value is stored before
     * this broadcast is sent.
     */
    private void sendMessage(){
        Intent intent = new Intent("setFormatTime");
        // You can also include some extra data.
        intent.putExtra("message", "This is my message!");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    @Override
    public void onClick(View v) {
        // Four layouts map to four stored keys: lnlInforDay12 to "Time_12", lnl_inforDayAM12h to
        // "AMTime_12", lnlInforDay12hAM to "Time_12AM" and lnlInforDay24hAM to "Time_24". A click
        // on any other view writes nothing and sends nothing.
        if (v ==lnlInforDay12){
            SharedPreferences.Editor editorstatus = sharedPreferences.edit();
            editorstatus.putString("FORMATTIME", "Time_12");
            editorstatus.commit();
            sendMessage();
        }
        else
            if (v==lnl_inforDayAM12h) {
                SharedPreferences.Editor editorstatus = sharedPreferences.edit();
                editorstatus.putString("FORMATTIME", "AMTime_12");
                editorstatus.commit();
                sendMessage();
            }
            else
        if (v==lnlInforDay12hAM) {
            SharedPreferences.Editor editorstatus = sharedPreferences.edit();
            editorstatus.putString("FORMATTIME", "Time_12AM");
            editorstatus.commit();
            sendMessage();
        }
        else if (v == lnlInforDay24hAM){
            SharedPreferences.Editor editorstatus = sharedPreferences.edit();
            editorstatus.putString("FORMATTIME", "Time_24");
            editorstatus.commit();
            sendMessage();
        }
    }


    /**
     * doInBackground reads the clock and writes hour12h, hour24h, strAM and strDAY_OF_MONTH into
     * the activity's fields. onPostExecute then reads those fields on the main thread.
     */
    private class InitDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            final Calendar c = Calendar.getInstance();
                   strDAY_OF_MONTH = String.valueOf(c.get(Calendar.DAY_OF_MONTH));


            Date Date12h = new Date();
            // At 21:07 this pattern gives "9:07", and pattern "a" gives the locale's marker, for
            // example "PM".
            SimpleDateFormat date12h = new SimpleDateFormat("h:mm");
            hour24h = date12h.format(Date12h);
            hour12h = date12h.format(Date12h);
            strAM = new SimpleDateFormat("a").format(Date12h);


            Date Date24h = new Date();
            // "H:mm" counts hours 0 to 23, so half past midnight formats as "0:30", padded to "00:30".
            // This overwrites the value set above, so hour24h ends up 24-hour.
            SimpleDateFormat date24h = new SimpleDateFormat("H:mm");
            hour24h = date24h.format(Date24h);
            Log.d("thunt", "hour24h: "+hour24h);


            // Reads a fresh Date for the 12-hour string and marker, and these are the values the
            // previews display.
            Date Date12hAM = new Date();
            SimpleDateFormat date12hAM = new SimpleDateFormat("h:mm");
            hour12h = date12hAM.format(Date12hAM);
            strAM = new SimpleDateFormat("a").format(Date12hAM);




            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A Handler created without arguments binds to the current thread's looper, which is
            // the main thread inside onPostExecute. The posted work therefore runs there after the
            // current message.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Splits the "h:mm" string, so "9:07" becomes "9" and "07" and the
                            // hour is padded to "09". Because "mm" already yields two digits, the
                            // minute check leaves the minutes unchanged.
                            String[] arrTime = hour12h.split(":");
                            String hours = arrTime[0];
                            String minutes = arrTime[1];
                            if (hours.length() < 2) {
                                hours = "0" + hours;
                            }
                            if (minutes.length() < 2) {
                                minutes = "0" + minutes;
                            }
                            setTime12h(hours,minutes,strAM);



                            // The 24-hour string goes through the same split, so "21:07" stays
                            // "21" and "07". The 12-hour marker is passed along as well and
                            // appears in the 24-hour preview.
                            String[] arrTime24h = hour24h.split(":");
                            String hours24h = arrTime24h[0];
                            String minutes24h = arrTime24h[1];
                            if (hours24h.length() < 2) {
                                hours24h = "0" + hours24h;
                            }
                            if (minutes24h.length() < 2) {
                                minutes24h = "0" + minutes24h;
                            }
                            setTime24h(hours24h,minutes24h,strAM);
                        }
                    });
                    // run() is called directly rather than start(), so the body executes on the
                    // main thread inside this Runnable and may update the text views.
                    t.run();
                }
            });

        }
    }


    /**
     * Writes the same hour, minutes and marker into the three 12-hour previews. The separator of
     * the first preview isn't set here, so it keeps the text from its layout.
     */
    private void setTime12h(String hour,String minuts,String ap){
        txvLayoutTimeHour12hAM.setText(hour);
        txvLayoutTimeMinuts12hAM.setText(minuts);
        txvLayoutUnlockAm12hAM.setText(ap);

        txvLayoutTimeHour12h.setText(hour);
        txvLayoutTimeSpace12h.setText(":");
        txvLayoutTimeMinuts12h.setText(minuts);
        txv_layout_unlock_am12h.setText(ap);

        txvLayoutUnlockAm12.setText(ap);
        txvLayoutTimeHour12.setText(hour);
        txvLayoutTimeSpace12.setText(":");
        txvLayoutTimeMinuts12.setText(minuts);
    }
    /**
     * Fills the single 24-hour preview, including the AM/PM marker passed in.
     */
    private void setTime24h(String hour,String minuts,String ap){
        txvLayoutTimeHour24hAM.setText(hour);
        txvLayoutTimeSpace24hAM.setText(":");
        txvLayoutTimeMinuts24hAM.setText(minuts);
        txvLayoutUnlockAm24hAM.setText(ap);
    }

}
