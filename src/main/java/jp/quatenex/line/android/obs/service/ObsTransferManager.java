/*
 * Runs a queue of background image downloads triggered by incoming messages, one transfer at a
 * time. Public calls such as enqueue, cancel, pause and resume only post small tasks.
 * CompletionTask, CancelTask, ProgressCheckTask and StartQueueTask run on historyExecutor and read
 * or change the shared pending and active sets and flags. fetchAndDeliver hands each actual
 * transfer to TransferRunnable on obsExecutor, and every transfer ends through an ErrorCallback
 * that calls handleResult, which queues the next CompletionTask.
 */
package jp.quatenex.line.android.obs.service;

import android.os.Handler;
import android.util.Pair;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import jp.quatenex.gallery.android.media.ChatImageItem;
import jp.quatenex.line.android.common.ForegroundMonitor;
import jp.quatenex.line.android.obs.net.ObsRequestFilter;
import jp.quatenex.line.android.obs.net.TransferCanceller;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.AppContext;
import unnamed.AppStatus;
import unnamed.CachedHostNameResolver;
import unnamed.ContentType;
import unnamed.FileImageSource;
import unnamed.ImageExecutor;
import unnamed.ImageSource;
import unnamed.ImageSourceOptions;
import unnamed.LineImageExecutor;
import unnamed.LineImageFactory;
import unnamed.MessageQueries;
import unnamed.MessageRecord;
import unnamed.ServerManagerHolder;

public class ObsTransferManager implements TransferCanceller {
   private static ObsTransferManager instance;
   /**
    * Counts failures since the last success or cancel; any positive value stops CompletionTask
    * from starting another download.
    */
   int consecutiveFailures;
   ExecutorService historyExecutor;
   private ExecutorService obsExecutor;
   /**
    * Ordered by insertion. CompletionTask drops the oldest entries beyond 20 and starts the
    * newest.
    */
   LinkedHashSet pendingEntries;
   /**
    * Holds the running or paused entry. CompletionTask adds an entry only when this set is empty.
    */
   LinkedHashSet activeEntries;
   boolean paused;
   boolean stalled;
   private Handler handler;
   /**
    * One shared instance lets removeCallbacks cancel any earlier delayed post before a new one is
    * made.
    */
   private final Runnable startRunnable;
   /**
    * This and failureReportCounter sample analytics events in TransferRunnable.
    */
   long reportCounter;
   long failureReportCounter;

   private ObsTransferManager() {
      this.paused = false;
      this.stalled = false;
      this.reportCounter = 0L;
      this.failureReportCounter = 0L;
      this.pendingEntries = new LinkedHashSet();
      this.activeEntries = new LinkedHashSet();
      this.historyExecutor = ExecutorFactory.getCachedThreadPool(ExecutorType.CHAT_HISTORY);
      this.obsExecutor = ExecutorFactory.getCachedThreadPool(ExecutorType.OBS_SERVICE);
      // Created here, so delayed posts run on the looper of the thread that first calls
      // getInstance.
      this.handler = new Handler();
      this.startRunnable = new DelayedStartRunnable(this);
      ObsRequestFilter.register(this);
      // Resuming the app runs a progress check, and pausing it schedules a delayed queue start.
      ForegroundMonitor.getInstance().addResumeListener(new NetworkRecoveryTask(this));
      ForegroundMonitor.getInstance().addPauseListener(new ResumeTask(this));
   }

   public static ObsTransferManager getInstance() {
      if(instance == null) {
         // Double-checked locking, so only one instance is built under concurrent first calls.
         synchronized(ObsTransferManager.class) {
            if(instance == null) {
               instance = new ObsTransferManager();
            }
         }
      }

      return instance;
   }

   static NetworkType currentNetworkType() {
      // Modes 1 and 2 both map to Wifi; every other value means background downloading is off.
      switch(ServerManagerHolder.getInstance().settings.backgroundDownloadMode) {
      case 1:
      case 2:
         return NetworkType.Wifi;
      default:
         return NetworkType.None;
      }
   }

   public static boolean isNetworkAvailable() {
      return currentNetworkType() != NetworkType.None;
   }

   static boolean isBusy() {
      AppStatus status = AppContext.getInstance().getStatus();
      // Busy only when the app status is both active and engaged.
      return status.isActive() && status.isEngaged();
   }

   /**
    * Marks the queue paused and, unless the app is busy, runs ProgressCheckTask at once.
    */
   public final void pause() {
      this.paused = true;
      if(!isBusy()) {
         this.runQueueNow();
      }

   }

   public final void resume() {
      this.paused = false;
      if(!isBusy()) {
         // The restart waits 3000 ms, and a later scheduleDelayed call replaces this pending post.
         this.scheduleDelayed(3000L);
      }

   }

   final void runQueueNow() {
      // Drops any pending delayed start, so only the progress check runs now.
      this.handler.removeCallbacks(this.startRunnable);
      this.historyExecutor.execute(new ProgressCheckTask(this));
   }

   void scheduleDelayed(long delayMs) {
      this.handler.removeCallbacks(this.startRunnable);
      this.handler.postDelayed(this.startRunnable, delayMs);
   }

   public final void enqueue(String url, Object tag, String fileName, ContentType contentType) {
      if(url != null && tag != null) {
         DownloadTask entry = new DownloadTask(url, tag, fileName, contentType);
         // The new entry goes in as the source, so CompletionTask may both queue it and start a
         // download in the same step.
         this.handleResult(entry, null, null);
      }

   }

   @Override
   public final void cancel(String url) {
      // A probe entry carrying only the URL is matched against the queued entries. Nothing happens
      // while background mode is off.
      if(url != null && isNetworkAvailable()) {
         DownloadTask entry = new DownloadTask(url, null, null, null);
         this.historyExecutor.execute(new CancelTask(this, entry));
      }
   }

   /**
    * source is a new entry to queue, active is an entry that just ended, and throwable is its
    * error. Any of them may be null, and all null just tries a start.
    */
   final void handleResult(DownloadTask source, DownloadTask active, Throwable throwable) {
      this.historyExecutor.execute(new CompletionTask(this, source, active, throwable));
   }

   final void fetchAndDeliver(DownloadTask entry, ErrorCallback callback) {
      ProgressListener listener = new ProgressListener(this, entry);
      ImageExecutor imageExecutor = null;
      LineImageExecutor lineImageExecutor = null;
      // With a file name the download is file-based and needs a message id to build its key. A
      // ChatImageItem without one is looked up by its senderId, and a failed lookup leaves tag
      // null.
      if(entry.fileName != null) {
         Object tag = entry.tag;
         if(tag instanceof ChatImageItem) {
            ChatImageItem chatImageItem = (ChatImageItem)entry.tag;
            if(chatImageItem.messageId <= 0L) {
               new MessageQueries();
               MessageRecord msg = MessageQueries.findFirstMessageByChatId(chatImageItem.senderId);
               if(msg != null) {
                  Long messageId = msg.getId();
                  if(messageId == null) {
                     tag = null;
                  } else {
                     chatImageItem.messageId = messageId;
                  }
               } else {
                  tag = null;
               }
            }

            if(chatImageItem.messageId > 0L) {
               Pair fileIdKey = chatImageItem.getDownloadKey();
               if(fileIdKey != null) {
                  tag = fileIdKey.second;
               } else {
                  tag = null;
               }
            } else {
               tag = null;
            }
         }

         // entry.tag is replaced only by a resolved value, so a failed lookup keeps the previous
         // tag.
         if(tag != null) {
            entry.tag = tag;
         }

         // Only a Map tag selects the file source, cached under line plus the separator plus the
         // file name, e.g. line/abc for file name abc where the separator is /.
         if(tag instanceof Map) {
            ImageSourceOptions fileSource = new ImageSourceOptions(true);
            String cacheType = "line" + File.separatorChar + entry.fileName;
            imageExecutor = new FileImageSource(cacheType, CachedHostNameResolver.getInstance(), fileSource);
         }
      } else if(entry.tag instanceof ImageSource) {
         LineImageFactory imageSource = new LineImageFactory(true);
         lineImageExecutor = new LineImageExecutor("line", CachedHostNameResolver.getInstance(), imageSource);
      }

      boolean done = false;
      String cachePath;
      if(imageExecutor != null) {
         cachePath = imageExecutor.getCachePath(entry.url, entry.tag);
         // A transfer starts only when no cached file exists. The returned task is kept on the
         // entry for TransferRunnable to run.
         if(!new File(cachePath).exists()) {
            done = true;
            entry.callback = imageExecutor.startDownload(entry.url, entry.tag, listener);
         }
      } else if(lineImageExecutor != null) {
         cachePath = lineImageExecutor.getLocalPath(entry.url, entry.tag);
         if(!new File(cachePath).exists()) {
            done = true;
            entry.callback = lineImageExecutor.requestDownload(entry.url, entry.tag, listener, null);
         }
      }

      // When no download was started, the callback is told at once with no error, which removes
      // the entry from the active set and lets the queue move on.
      if(!done) {
         callback.onError(null);
      } else {
         // The handler's string form is passed on as the content-type label for analytics.
         String contentTypeName = entry.handler != null?entry.handler.toString():"";
         this.obsExecutor.execute(new TransferRunnable(this, entry, callback, contentTypeName));
      }

   }
}
