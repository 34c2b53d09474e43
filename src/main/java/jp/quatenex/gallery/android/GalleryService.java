/*
 * Bound service whose creation initializes the gallery with the application context and whose
 * destruction schedules a delayed cache clear for the SUB push type; every bind returns the one
 * binder created with the service.
 */
package jp.quatenex.gallery.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.PushType;

public class GalleryService extends Service
{
    private final IBinder binder = new GalleryBinder(this);

    public void onCreate()
    {
        super.onCreate();
        GalleryManager.initialize(getApplicationContext());
    }

    public void onDestroy()
    {
        super.onDestroy();
        GalleryManager.clearCacheAsync(PushType.SUB);
    }

    public IBinder onBind(Intent intent)
    {
        return this.binder;
    }
}
