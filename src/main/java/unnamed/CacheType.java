/*
 * Lists cache areas; each maps to a directory under the base directory's obse folder and has a
 * maximum file age, and all are marked encrypted and not internal.
 */
package unnamed;

import java.io.File;

public enum CacheType {

	/**
	 * 7*24*60*60*1000 = 604,800,000 ms, one week; 0 means clearExpired never removes these files.
	 */
	HOME("home", 7 * 24 * 60 * 60 * 1000L),

	NOTICENTER("noticenter", 0L),

	POST_END("post", 7 * 24 * 60 * 60 * 1000L),

	TIMELINE("timeline", 0L);

	public final String path;
	public final long maxAgeMillis;
	public final boolean encrypted;
	public final boolean internal;

	CacheType(String path, long maxAgeMillis) {
		// Adds a separator before path only when it lacks one, so "home" gives base/obse/home.
		this.path = new StringBuilder().append(IoUtils.getBaseDirectory()).append(File.separatorChar).append("obse").append(path.charAt(0) != File.separatorChar ? File.separatorChar : "").append(path).toString();
		this.encrypted = true;
		this.internal = false;
		// Negative ages are clamped to 0.
		this.maxAgeMillis = 0L > maxAgeMillis ? 0L : maxAgeMillis;
	}
}
