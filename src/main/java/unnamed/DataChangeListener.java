package unnamed;

/**
 * Implementations run on an executor thread, not the caller's thread.
 */
public abstract interface DataChangeListener {
    /**
     * this method dispatch from background thread.
     */
    public abstract void onDataChanged();
}
