package unnamed;

import android.content.Context;

/**
 * Start-up settings of the image and network layer: the application context and its log level.
 */
public final class ConfigInitializer {
	private static Context context;
	private static LogLevel logLevel = LogLevel.INFO;

	public static void init(Context appContext) {
		context = appContext.getApplicationContext();
	}

	public static void initialize(Context appContext) {
		init(appContext);
	}

	public static void setLogLevel(LogLevel level) {
		logLevel = level;
	}
}
