/*
 * Hosts a single VideoTranscodingAccessorImpl and hands it only to binds whose action is the
 * accessor interface name; while bound it keeps GalleryManager.cacheCleaningInProgress set, and on
 * unbind it clears the flag and stops itself.
 */
package jp.quatenex.line.android.service.transcoding;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import jp.quatenex.gallery.android.GalleryManager;

public class VideoTranscodingService extends Service
{
	final Binder binder = new VideoTranscodingAccessorImpl();

	public static void bind(final Context context, final ServiceConnection serviceConnection)
	{
		Intent intent;
		try
		{
			// The action must equal the name onBind checks, or onBind returns null and no binder
			// is delivered.
			intent = new Intent(context, VideoTranscodingService.class).setAction(VideoTranscodingAccessor.class.getName());
			// Because the service is started as well as bound, the stopSelf in onUnbind is what
			// ends it.
			context.startService(intent);
			context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
		catch (SecurityException e)
		{
			// ignored.
		}
	}

	public static void unbind(final Context context, final ServiceConnection serviceConnection)
	{
		context.unbindService(serviceConnection);
	}

	@Override
	public IBinder onBind(final Intent intent)
	{
		IBinder result = null;
		if (VideoTranscodingAccessor.class.getName().equals(intent.getAction()))
		{
			GalleryManager.cacheCleaningInProgress = true;
			result = binder;
		}
		return result;
	}

    @Override
    public boolean onUnbind(final Intent intent)
    {
        GalleryManager.cacheCleaningInProgress = false;
        stopSelf();
        // Returning true asks the system to call onRebind rather than onBind for later binds.
        return true;
    }
}
