/*
 * Feeds a grid with one full-width image per drawable id and reports taps by position to a
 * ChangedBgCallback. The callback, not the adapter, decides what a pick means.
 */
package com.notification.inoty.ios11.inotify.iphone.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.notification.inoty.ios11.inotify.iphone.callbacks.ChangedBgCallback;

/**
 * The app's own backgrounds; a tap hands the position to the ChangedBgCallback.
 */
public class BackgroundAdapter extends BaseAdapter {
    private final Context context;
    private final int[] backgrounds;
    private final ChangedBgCallback callback;

    public BackgroundAdapter(Context context, int[] backgrounds, ChangedBgCallback callback) {
        this.context = context;
        this.backgrounds = backgrounds;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return backgrounds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable resource id, boxed, not the image.
        return backgrounds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call, and convertView is left unused.
        ImageView image = new ImageView(context);
        // The height is 160 dp in pixels: at density 2.0 that is 320 px, cast to int after
        // multiplying.
        image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (160 * context.getResources().getDisplayMetrics().density)));
        // FIT_XY stretches the drawable to fill the cell, ignoring its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(backgrounds[position]);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so the click listener reports the cell it was built for.
                callback.changebgCallbackListenner(position);
            }
        });
        return image;
    }
}
