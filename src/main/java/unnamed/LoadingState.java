/*
 * Loading outcome that updateStatus uses to choose failure and placeholder visibility.
 */
package unnamed;

public enum LoadingState {
    LOADING_FAILED,
    LOADING_FINISHED
}
