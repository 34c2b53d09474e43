/*
 * Forwards initialize, release, reset and flush to the matching static methods of
 * LifecycleController, adding no logic of its own.
 */
package unnamed;

public final class ControllerFacade {
	private static final LifecycleController controller = new LifecycleController();

	public static void initialize() {
		LifecycleController.initialize();
	}

	public static void release() {
		LifecycleController.release();
	}
	public static void reset() {
		LifecycleController.reset();
	}

	public static void flush() {
		LifecycleController.flush();
	}

}
