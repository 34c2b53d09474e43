/*
 * Chooses whether auto-scroll steps once per move event or on a timer thread.
 */
package jp.quatenex.linecafe.android.view.dragndrop;

public enum DragMode {
	BY_TOUCH_MOVE,
	BY_TIMER,
}
