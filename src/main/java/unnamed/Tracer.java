package unnamed;

/**
 * Debug trace point whose output the build stripped; the call is a no-op.
 */
public final class Tracer {
    public static void trace() {
    }
}
