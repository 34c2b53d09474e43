package unnamed;

/**
 * Told by the filter panel of its edit actions.
 */
public interface EditControllerListener {
}
