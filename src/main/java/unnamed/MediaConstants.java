/*
 * Shared constants: a timestamp pattern with one-second resolution, and the album folder prefix,
 * which evaluates to boardalbum plus the path separator.
 */
package unnamed;

import java.io.File;
import java.text.SimpleDateFormat;

public final class MediaConstants {
	/** SimpleDateFormat */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	
	/** album folder prefix */
	public final static String albumPathPrefix = "board" + "album" + File.separatorChar;
}
