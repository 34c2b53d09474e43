package unnamed;

/**
 * Analytics events of the post write screen.
 */
final class WriteEventTracker {

    static void trackShowMap() {
        AppContext.getAnalytics().trackEvent("Write", "Tap", "ShowMap");
    }
}
