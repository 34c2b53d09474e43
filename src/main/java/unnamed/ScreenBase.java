/*
 * Three width buckets, assigned by MyHomeConfig.updateScreenBase from the display width.
 */
package unnamed;

public enum ScreenBase {
	BASE_480,
	BASE_640,
	BASE_800
}
