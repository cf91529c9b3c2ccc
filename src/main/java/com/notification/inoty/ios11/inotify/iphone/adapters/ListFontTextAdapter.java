/*
 * Lists FontObject entries as single-line rows, each shown in the typeface it names. The list is
 * stored as given, not copied, so changes to it show after notifyDataSetChanged.
 */
package com.notification.inoty.ios11.inotify.iphone.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.notification.inoty.ios11.inotify.iphone.models.FontObject;

import java.util.List;

/**
 * One row for each font, showing its name in that font.
 */
public class ListFontTextAdapter extends BaseAdapter {
    private final List<FontObject> listFont;
    private final Context context;

    public ListFontTextAdapter(List<FontObject> listFont, Context context) {
        this.listFont = listFont;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listFont.size();
    }

    @Override
    public Object getItem(int position) {
        return listFont.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_1 is a TextView, which is why both a recycled view and a
        // freshly inflated one can be cast.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // Text and typeface are both set on every call, so a recycled row never keeps the previous
        // entry's font.
        row.setText(listFont.get(position).getNameTypeLeft());
        row.setTypeface(listFont.get(position).getTypeface());
        return row;
    }
}
