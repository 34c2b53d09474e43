/*
 * Full start hook. On the calling thread it wires the app's singletons, services and
 * foreground/background listeners in a fixed order, and it queues follow-up work on the
 * BASEACTIVITY executors. A ResultLatch, also added as a session listener, records the outcome. On
 * failure, fail releases both of the latch's counts; on success, markReady releases only one,
 * leaving the other to whoever calls markDone. clearOldFiles, shared with PostStartTask and
 * StartTask, prunes the file cache, and onStop clears the event bus.
 */
package com.linecorp.lineat.android;

import android.webkit.CookieSyncManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

import jp.quatenex.gallery.android.GalleryManager;
import jp.quatenex.line.android.AppConfig;
import jp.quatenex.line.android.DelayedTasks;
import jp.quatenex.line.android.NoticeManager;
import jp.quatenex.line.android.activity.channel.LineAtChannelConfig;
import jp.quatenex.line.android.activity.chathistory.FailedChatRegistry;
import jp.quatenex.line.android.activity.helper.DateErrorHelper;
import jp.quatenex.line.android.common.ForegroundMonitor;
import jp.quatenex.line.android.common.access.AlbumAccess;
import jp.quatenex.line.android.common.access.ObsMediaService;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.line.android.obs.service.ObsTransferManager;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import jp.quatenex.linealbum.android.AlbumUploadAccess;

import unnamed.AppBootstrap;
import unnamed.AppContext;
import unnamed.BeanContainerImpl;
import unnamed.BuildStage;
import unnamed.ChannelDelegates;
import unnamed.ConfigHolder;
import unnamed.ConnectionFactory;
import unnamed.CoreInitializer;
import unnamed.DebugConfig;
import unnamed.CmsErrorType;
import unnamed.EventBusHolder;
import unnamed.FileUtil;
import unnamed.ImageLoader;
import unnamed.AppAccessAdapter;
import unnamed.LineAtException;
import unnamed.MessageResendManager;
import unnamed.MovieException;
import unnamed.NetworkPowerTracker;
import unnamed.ObsFileRequestPolicy;
import unnamed.OperationQueueManager;
import unnamed.RequestHandlerRegistry;
import unnamed.RequestType;
import unnamed.ServerPushCallback;
import unnamed.ServiceLocator;
import unnamed.ServiceManager;
import unnamed.StartupTasks;
import unnamed.StickerResourceResolver;
import unnamed.AccessTokenManager;
import unnamed.TokenSource;

public final class MainAppLifecycle implements AppLifecycle {

    /**
     * Handed to AccessTokenManager as the token provider during onStart.
     */
    private final TokenSource sessionHandler;
    private final ResultLatch initLatch;

    public MainAppLifecycle() {
        this.initLatch = new ResultLatch();
        this.sessionHandler = new SessionHandler(this);
    }

    @Override
    public final void onStart(LineAtApplication application) {
        try {
            try {
                // The class behind disableDebug may fail its static initialization; that error is
                // ignored so start continues.
                DebugConfig.disableDebug();
            } catch (ExceptionInInitializerError e) {
            }
            CoreInitializer.getInstance();

            // Both init tasks run later on AsyncInitManager's single thread, base init first, not
            // on this thread.
            AsyncInitManager.getInstance().initBaseAsync(application);
            AsyncInitManager.getInstance().initNeloAsync(application);
            ConfigHolder.shutdown(application);

            GalleryManager.releaseType = AppConfig.releaseType;

            AccessTokenManager.setProvider(sessionHandler);
            ChannelDelegates.setEnvironment(new LineAtChannelConfig());

            BeanContainerImpl.getInstance().putBean(ObsMediaService.class, new AppAccessAdapter(application));
            BeanContainerImpl.getInstance().putBean(AlbumAccess.class, new AlbumUploadAccess());

            AppBootstrap.initialize(application);
            AppContext.getSession().addListener(initLatch);

            ThemeManager.getInstance().loadFromPreferences();

            ServiceManager.getInstance();

            ConnectionFactory.init();
            OperationQueueManager.getInstance();

            ConfigHolder.initialize(application);
            CookieSyncManager.createInstance(application);
            NoticeManager.initialize(application);

            // Resume listeners get StopTask, which does foreground work, and pause listeners get
            // StartTask, which does background work.
            ForegroundMonitor.getInstance().addStateListener(new NotInPushDialogCondition(this));
            ForegroundMonitor.getInstance().addResumeListener(new StopTask(this));
            ForegroundMonitor.getInstance().addPauseListener(new StartTask(this, application));

            // Post-start work runs on a pooled thread, so onStart returns without waiting for it.
            ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(
                new PostStartTask(this, application));
            // Push registration starts 5 seconds after this point.
            ExecutorFactory.getScheduledExecutor(ExecutorType.BASEACTIVITY).schedule(
                new PushRegistrationTask(this), 5L, TimeUnit.SECONDS);

            AppContext.getPreloader().preload();
            FailedChatRegistry.getInstance().loadInBackground();

            // The ImageLoader bean is whatever the locator then holds under key 20, fetched back
            // by that same key.
            ServiceLocator.register(Integer.valueOf(20),
                new ImageLoader("line", null, new ObsFileRequestPolicy()));
            BeanContainerImpl.getInstance().putBean(ImageLoader.class, ServiceLocator.getService(Integer.valueOf(20)));
            StartupTasks.run();

            DelayedTasks.scheduleDelayed();

            MessageResendManager.getInstance().init(application);

            NetworkPowerTracker.getInstance().start();

            DateErrorHelper.registerErrorListener();

            RequestHandlerRegistry.getInstance().register(RequestType.TALK, new ServerPushCallback());
            StickerResourceResolver.getInstance();

            ObsTransferManager.getInstance();

            EventBusHolder.initEventBus();
        } catch (RuntimeException e) {
            // The exception is stored in the latch so that awaitResult rethrows it to waiters; it
            // is then rethrown to this caller. Errors skip this block and reach only finally.
            initLatch.fail(new LineAtException(CmsErrorType.INTERNAL, e));
            throw e;
        } finally {
            // Runs on success and failure alike. After fail the count is already zero, so this
            // extra count-down has no effect.
            initLatch.markReady();
        }
    }

    @Override
    public final void onStop() {
        EventBusHolder.clearEventBus();
    }

    /**
     * Called from both PostStartTask and StartTask. It deletes everything under the file cache
     * root except the image, cache and media dirs. It then deletes plain files in the cache dir
     * that are older than the cutoff. A NullPointerException, for example from listFiles returning
     * null, is swallowed.
     */
    static void clearOldFiles() {
        try {
            // lets the catch of MovieException below compile
            if (false) {
                throw (MovieException) null;
            }
            File[] ignores = new File[]{FileCache.getImageDir(false), FileCache.getCacheDir(), FileCache.getMediaDir(false)};
            FileUtil.deleteDirectoryExcept(FileCache.getRootDir(), ignores, false);
            File cacheDir = FileCache.getCacheDir();
            if (cacheDir.exists()) {
                long expireTime;
                // BETA builds keep cached files for one day (86,400,000 ms) and other builds for
                // three days (259,200,000 ms). For example, at now = 300,000,000 ms the BETA
                // cutoff is 213,600,000, so a file last modified at 200,000,000 is removed.
                if (AppConfig.releaseType == BuildStage.BETA) {
                    expireTime = System.currentTimeMillis() - 86400000L;
                } else {
                    expireTime = System.currentTimeMillis() - 259200000L;
                }
                for (File f : cacheDir.listFiles()) {
                    if (f.isFile() && f.lastModified() < expireTime && !f.delete()) {
                        // A file that cannot be deleted now is queued for deletion when the JVM
                        // exits normally.
                        f.deleteOnExit();
                    }
                }
            }
        } catch (MovieException e) {
        } catch (NullPointerException e) {
        }
    }
}
