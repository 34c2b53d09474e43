/*
 * Holds the process-wide loggers, the selected server environment and heap tier, and an initialize
 * routine that connects the app's subsystems. initialize first reads the version name and release
 * channel. It then passes the context to each initializer in turn, stores a styled Toast in the
 * bean container, and registers four file-backed image caches by numeric id.
 */
package unnamed;

import android.content.Context;
import android.os.Debug;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class AppBootstrap {
	public final static ExceptionLogger accessLogger = new ExceptionLogger("GN_Access", LogLevel.VERBOSE);
	public final static ExceptionLogger apiLogger = new ExceptionLogger("GN_API", LogLevel.VERBOSE);
	public final static ExceptionLogger logger = new ExceptionLogger("GN", LogLevel.VERBOSE);
	public final static ExceptionLogger boLogger = new ExceptionLogger("GN_BO", LogLevel.VERBOSE);
	public final static ExceptionLogger daoLogger = new ExceptionLogger("GN_DAO", LogLevel.VERBOSE);

    /**
     * Defaults to BETA until initialize overwrites it with the release channel from BitmapHolder,
     * so any read before initialize sees BETA.
     */
    public static ServerEnvironment serverEnvironment = ServerEnvironment.BETA;

    public static final HeapSizeTier appSettings = HeapSizeTier.forCurrentHeap();

    static BeanContainer toastHook = BeanContainerImpl.getInstance();
    
    // initialize application settings
    public static void initialize(Context context) {
		AppSession.getHelper();
		// The version name is assigned as the HTTP user agent before NetworkInitializer.initialize
		// runs below.
		HttpClientConfig.userAgent = BitmapHolder.getVersionName();
		AppSession.getHelper();
		serverEnvironment = BitmapHolder.getReleaseChannel();
		
		TimestampFormatter.setContext(context);
		
		NetworkInitializer.initialize(context);
		BitmapHelper.initialize(context);
		ErrorReporter.initialize(context);

		DensityUtil.loadDensity(context);
		
		AppSession.init(context);

		PushInitializer.initialize(context);

		// initialize and set the toast message
		Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		// The cast to LinearLayout sits inside the try, so a toast view of another layout type
		// throws, is ignored, and keeps its default gravity.
		if (toast.getView() != null) {
			try {
				((LinearLayout)toast.getView()).setGravity(Gravity.CENTER_HORIZONTAL);
				View view = toast.getView().findViewById(android.R.id.message);
				if (view != null &&  view instanceof TextView) {
					((TextView)view).setGravity(Gravity.CENTER); 
				}
			} catch (Exception e) {}
		};
		toastHook.putBean(Toast.class, toast);
		
    	ConfigInitializer.initialize(context);
    	
    	{
    		// Each block builds its own options and cache object, so the four registrations share
    		// only the host-name resolver singleton; 1000 to 1003 are the keys handed to
    		// CacheRegistry.
    		CafeRequestHeaders options = new CafeRequestHeaders();
    		options.cachePolicy = new CachePolicy(200, 20, 200);
    		FileImageSource cache = new FileImageSource("board-small", CachedHostNameResolver.getInstance(), options);
    		CacheRegistry.register(1000, cache);
    	}
    	{
    		CafeRequestHeaders options = new CafeRequestHeaders();
    		options.cachePolicy = new CachePolicy(50, 5, 50);
    		FileImageSource cache = new FileImageSource("board-big", CachedHostNameResolver.getInstance(), options);
    		CacheRegistry.register(1001, cache);
    	}
    	{
    		// The album caches use GcCacheConfig instead of CafeRequestHeaders and sit under the
    		// album prefix, so on a slash-separated system the name is boardalbum/gc-small.
    		GcCacheConfig options = new GcCacheConfig();
    		options.cachePolicy = new CachePolicy(100, 20, 100);
    		FileImageSource cache = new FileImageSource(MediaConstants.albumPathPrefix + "gc-small", CachedHostNameResolver.getInstance(), options);
    		CacheRegistry.register(1002, cache);
    	}
    	{
    		GcCacheConfig options = new GcCacheConfig();
    		options.cachePolicy = new CachePolicy(100, 5, 100);
    		FileImageSource cache = new FileImageSource(MediaConstants.albumPathPrefix + "gc-big", CachedHostNameResolver.getInstance(), options);
    		CacheRegistry.register(1003, cache);
    	}
    }

    /**
     * <p>Demands system to execute GC explicitly.</p>
     */
    public static void runGarbageCollection() {
        logger.logFormat("Demands system to execute GC explicitly - {0} free / {1} total", Debug.getNativeHeapFreeSize(),
                Debug.getNativeHeapSize());

        // launch GC manually
    	System.runFinalization();
        // runFinalization is called before gc, so pending finalizers get a chance to release
        // memory before the collection request; the log lines compare native heap figures around
        // both calls.
        System.gc();

        logger.logFormat("After GC request - {0} free / {1} total", Debug.getNativeHeapFreeSize(), Debug.getNativeHeapSize());
    }
}
