package unnamed;

/** Stand-in: the tasks run at the end of app start are not in the tree. */
public final class StartupTasks {

    private StartupTasks() {
    }

    public static void run() {
    }
}
