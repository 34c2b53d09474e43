package unnamed;

/**
 * Writes the cacher's id index to disk, run on its own thread.
 */
final class SaveRunnable implements Runnable {
    final FileCacherImpl fileCacherImpl;
    SaveRunnable(FileCacherImpl fileCacherImpl) {
        this.fileCacherImpl = fileCacherImpl;
    }

    @Override
    public void run() {
        fileCacherImpl.saveIndex();
    }
}
