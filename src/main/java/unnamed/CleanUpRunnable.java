/*
 * Runs one garbage-file cleanup, stores whether it finished in cleanUpCompleted, then clears the
 * cacher's thread reference while holding the shared lock.
 */
package unnamed;

final class CleanUpRunnable implements Runnable {
    final FileCacherImpl fileCacherImpl;

    CleanUpRunnable(FileCacherImpl fileCacherImpl) {
        this.fileCacherImpl = fileCacherImpl;
    }
    
    @Override
    public void run() {
        fileCacherImpl.cleanUpCompleted.set(fileCacherImpl.cleanUpGarbageFiles2(fileCacherImpl.maxDeleteCount));
        
        // クリーンアップ処理が終了したのでnull
        synchronized (fileCacherImpl.lock) {
            fileCacherImpl.cleanUpThread = null;
        }
    }
}
