/*
 * Runs as a bound Android service whose onBind returns one binder created with the service. A list
 * of components gets a command handler at construction and a digital-goods component once onCreate
 * runs, after the notification manager is fetched. The small icon resource id is read from this
 * service's manifest metadata, with -1 meaning none was found.
 */
package com.melnevia.luvyoo.client;

import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.emoji2.text.TokenStore;

import app.billing.TwaDigitalGoodsApi;
import app.binder.ServiceBinder;
import app.twa.DefaultCommandHandler;

import java.util.ArrayList;

public final class BillingFeaturesService
extends Service {
    public final ServiceBinder binder;
    /**
     * Raw list kept in insertion order. The digital-goods entry needs the application context,
     * which a service only has once it is attached, so it is added in onCreate rather than in the
     * constructor.
     */
    public final ArrayList components;
    public TokenStore tokenStore;
    public NotificationManager notificationManager;
    public int smallIconId;

    public BillingFeaturesService() {
        this.smallIconId = -1;
        this.binder = new ServiceBinder(this);
        this.components = new ArrayList();
        this.components.add(new DefaultCommandHandler());
    }

    /**
     * Runs the superclass onCreate before reading the notification service; onCreate calls this in
     * place of super.onCreate.
     */
    public final void initNotificationManager() {
        super.onCreate();
        this.notificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
    }

    public final int getSmallIconResId() {
        try {
            // Without GET_META_DATA, metaData comes back null.
            Bundle metaData = this.getPackageManager().getServiceInfo(new ComponentName(this, this.getClass()), PackageManager.GET_META_DATA).metaData;
            if (metaData == null) return -1;
            return metaData.getInt("android.support.customtabs.trusted.SMALL_ICON", -1);
        }
        catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public final void onCreate() {
        this.initNotificationManager();
        this.components.add(new TwaDigitalGoodsApi(this.getApplicationContext()));
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // Resets the icon id to -1, the same value getSmallIconResId returns when no icon is
        // declared.
        this.smallIconId = -1;
        return super.onUnbind(intent);
    }
}
