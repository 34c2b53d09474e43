/*
 * Three view modes; ModeSwitchMap numbers them by ordinal for switches.
 */
package unnamed;

enum ViewMode
{
	ALL, MINE, SHOW_ONLY
}
