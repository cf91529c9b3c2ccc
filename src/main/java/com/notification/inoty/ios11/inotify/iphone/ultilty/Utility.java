/*
 * Static helpers with no shared state: one turns a picked image Uri into a file path, and the
 * other loads every font in an assets folder.
 */
package com.notification.inoty.ios11.inotify.iphone.ultilty;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;

import com.notification.inoty.ios11.inotify.iphone.models.FontObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Utility {

    /**
     * The picked image's file path from the MediaStore data column, or the Uri's own path where
     * the content resolver has no such row.
     */
    public static String getImagePathFromUri(Context context, Uri uri) {
        String path = uri.getPath();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor != null) {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // The column may be missing, the cursor empty or the value null; any of these keeps
            // the fallback.
            if (column >= 0 && cursor.moveToFirst() && !cursor.isNull(column)) {
                path = cursor.getString(column);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * One FontObject for each font file in the given folder of the app's assets.
     */
    public static List<FontObject> prepareFont(Context context, String folder) {
        List<FontObject> fonts = new ArrayList<>();
        try {
            // If listing throws, the catch below returns an empty list.
            for (String name : context.getAssets().list(folder)) {
                // Only the bare name is stored, while the typeface is loaded from folder plus
                // name.
                fonts.add(new FontObject(name, Typeface.createFromAsset(context.getAssets(), folder + "/" + name)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fonts;
    }
}
