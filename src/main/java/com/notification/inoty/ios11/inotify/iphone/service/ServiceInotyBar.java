/*
 * A plain started Service; onBind returns null, so binding to it yields no interface.
 */
package com.notification.inoty.ios11.inotify.iphone.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The status-bar service that MainActivity names; it takes no binds.
 */
public class ServiceInotyBar extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
