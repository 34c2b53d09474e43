package unnamed;

/**
 * Told by the filter panel when a filter is picked.
 */
public interface FilterSelectListener {
    void onFilterSelected(StillImageFilter filter);
}
