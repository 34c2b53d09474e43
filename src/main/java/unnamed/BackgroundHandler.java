package unnamed;

/** Stand-in: the work done when the app goes to the background is not in the tree. */
public final class BackgroundHandler {

    private BackgroundHandler() {
    }

    public static void onBackground() {
    }
}
