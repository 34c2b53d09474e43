/*
 * Posted by the cacher's Handler after a quiet period; always starts a save thread, and starts a
 * cleanup thread only when enabled and not yet completed.
 */
package unnamed;

final class SaveAndCleanRunnable implements Runnable {
    final FileCacherImpl fileCacherImpl;

    SaveAndCleanRunnable(FileCacherImpl fileCacherImpl) {
        this.fileCacherImpl = fileCacherImpl;
    }

    @Override
    public void run() {
        new Thread(new SaveRunnable(fileCacherImpl)).start();

        if (fileCacherImpl.cleanUpEnabled) {
            // Held so resetCleanUpTimer cannot interrupt or clear the field mid-assignment.
            synchronized (fileCacherImpl.lock) {
                if (!fileCacherImpl.cleanUpCompleted.get()) {
                    fileCacherImpl.cleanUpThread = new Thread(new CleanUpRunnable(fileCacherImpl));
                    fileCacherImpl.cleanUpThread.start();
                }
            }
        }
    }
}
