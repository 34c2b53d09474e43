package unnamed;

/**
 * Log levels whose messages the build stripped; every call is a no-op.
 */
final class LifecycleController {

    static void initialize() {
    }

    static void release() {
    }

    static void reset() {
    }

    static void flush() {
    }
}
