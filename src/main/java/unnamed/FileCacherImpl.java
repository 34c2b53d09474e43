/*
 * Keeps an on-disk image cache whose files are named from an int key per URL, with an in-memory
 * set of keys whose insertion order stands for recency. Lookups load the index lazily, a hit or an
 * add moves the key to the end, and adds evict from the front once the set grows past cacheSize.
 * Each add and each hit reposts a delayed task on a Handler; when it fires it saves the index on a
 * new thread and, until one cleanup has succeeded, starts a thread that deletes files not in the
 * index. New activity cancels a pending task and interrupts a running cleanup.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ファイルキャッシュを処理するクラス.
 * 古いエントリから削除するシンプルなキャッシュ実装.
 */
public class FileCacherImpl implements FileCacher {

    static final Long invalidId = -1L;
    
    private BitmapFactory.Options decodeOptions;
    
    /**
     * Volatile so the double-checked setup in getCacheDir publishes the path to other threads;
     * null until first resolved.
     */
    private volatile String cacheDirPath;
    
    /**
     * Maximum number of ids kept in cachedIds; addCachedFile evicts the oldest beyond it, and
     * toString divides by it.
     */
    private long cacheSize = 500;
    
    CacheConfig config = new CacheConfig();
    
    /**
     * When non-null, toKey returns its id instead of hashing the URL.
     */
    private IdProvider keyProvider;
    
    OomListener oomListener = null;
    
    /** インデックスファイルを読み込み済みかどうか */
    volatile boolean loaded = false;
    
    /**
     * Limit the cleanup thread passes to cleanUpGarbageFiles2; deleteGarbageFile explains how
     * candidates are counted against it.
     */
    int maxDeleteCount =  100;

    /** キャッシュ済みファイルのIDのセット. */
    protected Set cachedIds = Collections.synchronizedSet(new LinkedHashSet(256, 0.75f));
    
    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    int quality = 90;
    
    /**
     * Created without a Looper argument, so it binds to the constructing thread's Looper; that
     * thread must have one, and the delayed task runs on it.
     */
    private final Handler handler = new Handler();
    /**
     * Guards cleanUpThread between the Handler thread, the cleanup thread and callers of
     * resetCleanUpTimer.
     */
    Object lock = new Object();
    
    /** Runnable for saving and cleaning.  */
    private final Runnable cleanUpRunnable = new SaveAndCleanRunnable(this);
    
    /**
     * When false, the delayed task only saves the index and never starts a cleanup.
     */
    volatile boolean cleanUpEnabled = true;
    
    /** クリーンアップが完了しているかどうか. */
    AtomicBoolean cleanUpCompleted = new AtomicBoolean(false);
    
    /**
     * Current cleanup worker or null; every read and write of it holds lock.
     */
    Thread cleanUpThread;
    
    /**
     * Names cleanup never deletes, compared case-insensitively: the index file, the temporary copy
     * saveIndex writes, and the marker file initCacheDir creates.
     */
    static String[] reservedFileNames = {"imagedownloader_int.set", "imagedownloader_int.set.tmp", ".nomedia"};
    
    /**
     * Takes effect on the next addCachedFile, which then evicts any ids beyond the new limit.
     */
    public final void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    @Override
    public final String getCacheDir() {
        // Double-checked on the volatile field while locking this; loadIndex also holds this when
        // it calls back in here, which is fine because the monitor is reentrant.
        if (cacheDirPath == null) {
            synchronized (this) {
                if (cacheDirPath == null) {
                    // For the cache root, the root's storage type is copied into config so
                    // cleanUpInternalCache can tell whether the cache is external; a null dirName
                    // is formatted as the text null.
                    if (CacheRootType.CACHE.equals(config.rootType)) {
                        CacheDir cacheRootDir = NetworkInitializer.getCacheRoot();
                        config.storageType = cacheRootDir.storageType;
                        initCacheDir(String.format("%s/%s", cacheRootDir.dir.getAbsolutePath(), config.dirName));
                    } else {
                        initCacheDir(String.format("%s/%s",
                                NetworkInitializer.getFilesRoot().getAbsolutePath(), config.dirName));
                    }
                }
            }
        }
        return cacheDirPath;
    }
    
    /**
     * Only changes the path if getCacheDir has not yet resolved and stored one.
     */
    public final void setCacheDirName(String dirName) {
        config.dirName = dirName;
        config.rootType = CacheRootType.CACHE;
    }
    
    @Override
    public final boolean checkCacheDir() {
        File cacheDir = new File(getCacheDir());
        if (cacheDir.exists()) {
            return true;
        } else {
            ImageLogger.warn("recover cacheDir");
            // Reuses the path already resolved instead of resolving the root again.
            return initCacheDir(cacheDirPath);
        }
    }
    
    /**
     * Returns false only when .nomedia cannot be created. The path is stored once the directory
     * has been made, so it is kept even on failure.
     */
    private boolean initCacheDir(String cacheDirPath) {
        File f = new File(cacheDirPath);
        if (!f.exists() || !f.isDirectory()) {
            // The mkdirs result is not checked; if the directory is still missing, createNewFile
            // below throws an IOException.
            f.mkdirs();
        }
        this.cacheDirPath = cacheDirPath;
        try {
            // createNewFile returns false without throwing when the marker already exists, so
            // repeated calls still succeed; Android's media scanner skips folders holding a
            // .nomedia file.
            new File(f, ".nomedia").createNewFile();
        } catch (IOException e) {
            ImageLogger.warn("fail to create nomedia", e);
            return false;
        }

        if (ImageLogger.isInfoEnabled()) {
            ImageLogger.info("setCacheDir : " + cacheDirPath);
        }
        return true;
    }
    
    @Override
    public final String getFilePath(String url) {
        // The name comes from toKey, so any two URLs with the same key share one file.
        return pathForId(toKey(url));
    }

    private String pathForId(int id) {
        return getCacheDir() + "/" + buildFileName(id);
    }

    private static String buildFileName(int id) {
        // For example id -42 gives cached-42.png; removeKnownFiles rebuilds names the same way to
        // match directory entries.
        return "cached" + id + ".png";
    }
    
    private String getIndexFilePath() {
        return getCacheDir() + "/" + "imagedownloader_int.set";
    }
    
    public final void setOomListener(OomListener oomListener) {
        this.oomListener = oomListener;
    }
    
    public final void saveIndex() {
        // Skipped until loadIndex has run, so a set that was never loaded cannot overwrite an
        // existing index file.
        if (loaded) {
            Stopwatch watch = new Stopwatch();
            logStatus();
            HashSet<Integer> wrtieIds = new HashSet<Integer>();

            // The synchronized wrapper needs its monitor held while addAll iterates it; any error
            // abandons the save. Copying into a plain HashSet drops the recency order, so a reload
            // restores ids in hash order.
            synchronized (cachedIds) {
                try {
                    wrtieIds.addAll(cachedIds);
                } catch (Exception e) {
                    ImageLogger.warn(e);
                    return;
                }
            }

            // The temporary file is renamed over the index only after writing, flushing and
            // closing all succeed, so a failed save leaves the previous index in place.
            File tmpFile = new File(getCacheDir() + "/" + "imagedownloader_int.set.tmp");

            boolean write_err = false;
            FileOutputStream os = null;
            ObjectOutputStream oos = null;
            try {
                os = new FileOutputStream(tmpFile.getAbsolutePath());
                oos = new ObjectOutputStream(os);
                oos.writeObject(wrtieIds);
            } catch (Exception e) {
                ImageLogger.warn(e);
                write_err = true;
            } finally {
                // Only the byte stream is closed; the object stream is flushed first so its
                // buffered data reaches the file.
                if (oos != null) {
                    try {
                        oos.flush();
                    } catch (IOException e) {
                        ImageLogger.warn(e);
                        write_err = true;
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        ImageLogger.warn(e);
                        write_err = true;
                    }
                }
                
                if (!write_err) {
                    tmpFile.renameTo(new File(getIndexFilePath()));
                }
            }

            if (ImageLogger.isInfoEnabled()) {
                ImageLogger.info(String.format("[%d ms], === ImageFileCacherImpl.save (%d) ===", watch.stop().getElapsed(), wrtieIds.size()));
            }
        }
    }
    
    private void loadIndex() {
        // Double-checked on the volatile loaded flag under this; containsFile and
        // getBitmapFromCache call it on every access, and after the first load it only reads the
        // flag.
        if (!loaded) {
            synchronized (this) {
                if (!loaded) {
                    Stopwatch watch = new Stopwatch();
                    
                    File indexFile = new File(getIndexFilePath());
                    // With no index file the set is left as it is and loaded is still set, so the
                    // file is not looked for again.
                    if (!indexFile.exists()) {
                        if (ImageLogger.isDebugEnabled()) {
                            ImageLogger.debug("=== ImageFileCacherImpl.load end (no persistent file not found)===");
                            logStatus();
                        }
                    } else {
                        FileInputStream fis = null;
                        ObjectInputStream ois = null;
                        try {
                            fis = new FileInputStream(getIndexFilePath());
                            ois = new ObjectInputStream(fis) {
                                @Override
                                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                                    String name = desc.getName();
                                    // Only these three class names may appear; Number shows up as
                                    // Integer's superclass. Any other class throws, the catch
                                    // below empties the set, and the cache starts empty.
                                    if (!"java.util.HashSet".equals(name) && !"java.lang.Integer".equals(name)
                                            && !"java.lang.Number".equals(name)) {
                                        throw new InvalidClassException(name, "unexpected class in index");
                                    }
                                    return super.resolveClass(desc);
                                }
                            };
                            // A top-level Integer passes the class check but fails this cast and
                            // lands in the same catch.
                            HashSet<Integer> ids = (HashSet<Integer>)ois.readObject();
                            // Replaces whatever the set held with the stored ids.
                            cachedIds.clear();
                            cachedIds.addAll(ids);
                        } catch (Exception e) {
                            ImageLogger.warn(e);
                            cachedIds.clear();
                        } finally {
                            if (ois != null) {
                                try {
                                    ois.close();
                                } catch (IOException e) {
                                    ImageLogger.warn(e);
                                }
                            }
                            if (fis != null) {
                                try {
                                    fis.close();
                                } catch (IOException e) {
                                    ImageLogger.warn(e);
                                }
                            }
                        }

                        if (ImageLogger.isInfoEnabled()) {
                            ImageLogger.info(String.format("[%d ms], === ImageFileCacherImpl.load ===", watch.stop().getElapsed()));
                            logStatus();
                        }
                    }

                    // Set even after a failed read, so a bad index is not read again.
                    loaded = true;

                }
            }
        }
    }
    
    /**
     * Returns false to stop the whole cleanup, true to go on; reserved names pass before any
     * check. deleteCount is the caller's count before incrementing and counts every candidate,
     * reserved ones too, so with a limit of 100 the run stops at the first non-reserved candidate
     * given a count above 100.
     */
    private static boolean deleteGarbageFile(String target, File baseDir, int deleteCount, int MAX_DELETE_FILE) {
        boolean reservedFile = false;
        for (String reservedFileName : reservedFileNames) {
            if (reservedFileName.equalsIgnoreCase(target)) {
                reservedFile = true;
                break;
            }
        }
        
        if (!reservedFile) {
            // resetCleanUpTimer sets this flag; isInterrupted reads it without clearing it.
            if (Thread.currentThread().isInterrupted()) {
                ImageLogger.warn("cleanUpGarbageFiles isInterrupted");
                return false;
            }

            if (deleteCount > MAX_DELETE_FILE) {
                ImageLogger.warn(String.format("cleanUpGarbageFiles(%s) exceed MAX_DELETE_FILE = %d", baseDir.getAbsolutePath(), MAX_DELETE_FILE));
                return false;
            }
            ImageLogger.warn("delete garbage file : " + target);
            // The delete result is ignored, so an entry that cannot be removed still uses up its
            // count.
            new File(baseDir, target).delete();
        }
        
        return true;
    }
    
    /**
     * Returns true when done or when the directory cannot be listed, false when stopped by an
     * interrupt or the limit; CleanUpRunnable stores the result, so a false run is tried again the
     * next time the delayed task fires.
     */
    public final boolean cleanUpGarbageFiles2(int MAX_DELETE_FILE) {
        Stopwatch watch = new Stopwatch();
        watch.start();
        int deleteCount = 0;
        
        File listDir = new File(getCacheDir());
        String[] list = listDir.list();
        // list returns null when the path is not a readable directory, and that counts as done.
        if (list == null) {
            return true;
        }

        // Every entry starts as a candidate; removeKnownFiles strikes the names of indexed files
        // and the rest are deleted.
        HashSet<String> deleteFiles = new HashSet<String>(Arrays.asList(list));

        if (!removeKnownFiles(deleteFiles)) {
            return false;
        }


        for (String target : deleteFiles) {
            // deleteCount++ passes the value before incrementing, so the first candidate gets 0.
            boolean continueProcess = deleteGarbageFile(target, listDir, deleteCount++, MAX_DELETE_FILE);
            if (!continueProcess) {
                return false;
            }
        }

        // The internal pass goes on counting from the number of candidates handled here, against
        // the same limit.
        if (!cleanUpInternalCache(MAX_DELETE_FILE, deleteCount)) {
            return false;
        }

        if (ImageLogger.isInfoEnabled()) {
            ImageLogger.info(String.format("[%d ms], === cleanUpGarbageFiles(%s) ===", watch.stop().getElapsed(), getCacheDir()));
        }

        return true;
    }

    private boolean cleanUpInternalCache(int MAX_DELETE_FILE, int deleteCount) {
        // Runs only when the resolved storage is external; the same dirName under the internal
        // cache or files directory, chosen by rootType, then has every non-reserved entry deleted
        // regardless of the index.
        boolean liveStorage = StorageType.EXTERNAL.equals(config.storageType);
        if (liveStorage) {
            try {
                File internalDir = new File(String.format("%s/%s",
                        (CacheRootType.CACHE.equals(config.rootType) ? NetworkInitializer.getInternalCacheDir() : NetworkInitializer.getInternalFilesDir())
                        .getAbsolutePath(), config.dirName));
                String[] internalCache = internalDir.list();
                if (internalCache != null) {
                    ImageLogger.info("=== need to clear internal cache ===");

                    for (String target: internalCache) {
                        boolean continueProcess = deleteGarbageFile(target, internalDir, deleteCount++, MAX_DELETE_FILE);
                        if (!continueProcess) {
                            return false;
                        }
                    }
                }
            } catch (Exception e) {
                // Errors in this pass are logged and it still reports success.
                ImageLogger.warn(e);
            }
        }
        return true;
    }

    /**
     * キャッシュ済みのファイル名を削除候補から除く.
     * 割り込まれた場合は false を返す.
     */
    private boolean removeKnownFiles(HashSet<String> deleteFiles) {
        // Iterating the synchronized set requires its monitor, which also holds off adds and
        // removals from other threads meanwhile.
        synchronized (cachedIds) {
            Integer id;
            Iterator<Integer> urlIterator = cachedIds.iterator();
            while (urlIterator.hasNext()) {
                id = urlIterator.next();
                // A null element would throw when unboxed for buildFileName, so it is skipped.
                if (id == null) {
                    ImageLogger.warn("urlIterator.next reutn null");
                    continue;
                }
                String file = buildFileName(id);
                if (Thread.currentThread().isInterrupted()) {
                    ImageLogger.warn("cleanUpGarbageFiles.urlIterator  isInterrupted");
                    return false;
                }
                deleteFiles.remove(file);
            }
        }
        return true;
    }

    /**
     * ログの出力用メソッド.
     */
    private void logStatus() {
        if (ImageLogger.isDebugEnabled()) {
            ImageLogger.debug(this);
        }
    }
    
    public String toString() {
        // The percent is integer arithmetic on long: 250 ids with cacheSize 500 gives 50, and 3 of
        // 500 gives 0.
        return String.format("file cacher status (disk-cache size : %d, allocated = %d, used : %d percent, cleanUpCompleted : %s) in %s", 
                cacheSize, cachedIds.size(), (cachedIds.size() * 100 / cacheSize), cleanUpCompleted.get(), cacheDirPath);
    }

    @Override
    public final void addCachedFile(String url) {
        if (ImageLogger.isDebugEnabled()) {
            ImageLogger.debug(String.format("addCachedFileMap (%s, %s)", url, getFilePath(url)));
        }
        
        // The key, not the raw URL, is stored, so later lookups and evictions work on the same
        // file name.
        int id = toKey(url);
        
        // 保存・クリーンアップの予約をやり直す
        resetCleanUpTimer();
        
        // Removing before adding moves an existing id to the end of the LinkedHashSet's insertion
        // order, so recent ids sit at the end and eviction starts at the front.
        cachedIds.remove(id);
        cachedIds.add(id);
        
        // For example, with cacheSize 500 the 501st distinct id evicts the front id and deletes
        // its file.
        if (cachedIds.size() > cacheSize) {
            ArrayList<Integer> removeList = new ArrayList<Integer>();
            synchronized (cachedIds) {
                // The size is checked again under the lock because other threads may add
                // meanwhile; evicted ids are gathered here and their files deleted after the lock
                // is released.
                while (cachedIds.size() > cacheSize) { 
                    int key = (Integer) cachedIds.iterator().next();  // 先頭の要素を削除
                    cachedIds.remove(key);
                    removeList.add(key);
                }
            }
            
            for (Integer removeKey : removeList) {
                if (ImageLogger.isDebugEnabled()) {
                    ImageLogger.debug(String.format("ImageFileCacherImpl.removeEldestEntry (%s)", pathForId(removeKey)));
                }
                File file = new File(pathForId(removeKey));
                file.delete();
            }
        }
        
        logStatus();
    }
    
    private void resetCleanUpTimer() {
        // Cancels the pending task and any running cleanup, then reposts the task 10 seconds out,
        // so save and cleanup happen only after that long without an add or hit.
        handler.removeCallbacks(cleanUpRunnable);
        synchronized (lock) {
            if (cleanUpThread != null) {
                if (ImageLogger.isInfoEnabled()) {
                    ImageLogger.info("cancel cleanUpThread");
                }
                cleanUpThread.interrupt();
                // Cleared so SaveAndCleanRunnable starts a new thread; the interrupted one sees
                // the flag in removeKnownFiles or deleteGarbageFile and returns false.
                cleanUpThread = null;
            }
        }
        handler.postDelayed(cleanUpRunnable, 10 * 1000);
    }
    
    @Override
    public final boolean containsFile(String url) {
        // Loads the index but answers from the file system, so a file on disk counts even if its
        // id is not indexed.
        loadIndex();
        return new File(getFilePath(url)).exists();
    }
    
    public final void setDecodeOptions(BitmapFactory.Options decodeOptions) {
        this.decodeOptions = decodeOptions;
    }
    
    /**
     * Returns true and refreshes the id's recency only when the file exists; a missing file also
     * drops its stale id from the index.
     */
    private boolean touchFile(String url) {
        int key = toKey(url);
        
        // check valid file exists
        boolean fileInListExists = cachedIds.contains(key);
        if (!containsFile(url)) {
            if (fileInListExists) {
                cachedIds.remove(key);
            }
            return false;
        }
        
        // add and update expire
        addCachedFile(url);
        return true;
    }
    
    /**
     * return true if cancelled.
     */
    private static boolean isCancelled(CancelChecker cancelCheck) {
        // A null checker means the request is never cancelled.
        if (cancelCheck != null) {
            return cancelCheck.isCancelled();
        }
        return false;
    }
    
    @Override
    public final CachedBitmap getBitmapFromCache(String url, CancelChecker cancelCheck) {
        loadIndex();       
        
        if (ImageLogger.isDebugEnabled()) {
            ImageLogger.debug(String.format("FileCacher.getSafeBitmapFromCache(%s, %s, %s)", url, cancelCheck, config.dirName));
        }
        
        // This empty result carrying only the URL is what callers get on cancellation, a miss or a
        // decode that throws.
        CachedBitmap ret = new CachedBitmap(url);
        
        try {
            if (isCancelled(cancelCheck)) {
                return ret;
            }
            
            if (!touchFile(url)) {
                return ret;
            }
            
            resetCleanUpTimer();

            // decode
            CachedBitmap notDecoded = ret;
            // decodeBitmapFile returns the same object when decoding throws, so the identity test
            // below tells a decode that ran apart from one that failed.
            ret = decodeBitmapFile(url, cancelCheck, ret);
            
            // recycle the bitmap if cancelled during decoding
            if (isCancelled(cancelCheck)) {
                // The caller still receives this recycled result.
                ret.recycle();
            }
            
            // delete invalid file
            if (ret != notDecoded && !isCancelled(cancelCheck) && ret.getBitmap() == null && containsFile(url)) {
                // Reached when decodeStream ran but gave no bitmap, which BitmapFactory reports
                // with null for undecodable data; both the id and the file are dropped so later
                // lookups miss.
                ImageLogger.warn("=== invalid file cache found ===");
                removeCachedFile(url);
                int key = toKey(url);
                File file = new File(pathForId(key));
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            ImageLogger.warn(e);
        }
        return ret;
    }
    
    /**
     * Returns a new CachedBitmap whenever decodeStream returns, even with a null bitmap; on any
     * error it returns ret unchanged.
     */
    private CachedBitmap decodeBitmapFile(String url, CancelChecker cancelCheck, CachedBitmap ret) {
        try {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(getFilePath(url));
                
                CancellableInputStream is = new CancellableInputStream(fis, cancelCheck);
                Bitmap bitmap = BitmapFactory.decodeStream(is, null, decodeOptions);
                ret = new CachedBitmap(bitmap, url);
            } finally {
                if (fis != null) {
                    fis.close();
                }
            }
        } catch (OutOfMemoryError e) {
            // The OutOfMemoryError is caught and passed to the listener, if any, instead of
            // propagating.
            ImageLogger.warn("Got oom exception", e);
            if (oomListener != null) {
                oomListener.onOutOfMemory(e);
            }
        } catch (FileNotFoundException e) {
            // エラーログを出力しながらも継続する.
            removeCachedFile(url);
            // The id is dropped from the index as well.
            ImageLogger.warn(e);
        } catch (Exception e) {
            ImageLogger.warn(e);
        }
        return ret;
    }
    
    private void removeCachedFile(String url) {
        int key = toKey(url);
        cachedIds.remove(key);
    }

    /** 指定されたURLに対応するキーを返す.
     * @param url キーを生成するためのURLのString
     * @return キャッシュファイル名に使うキー
     */
    private int toKey(String url) {
        // With a provider set, every URL maps to the provider's current id; otherwise the key is
        // the URL's hash.
        if (keyProvider != null) {
            return keyProvider.getId();
        } else {
            return HashUtils.hash(url);
        }
    }
}
