/*
 * Single no-argument callback for notifying a listener of an event.
 */
package jp.quatenex.grouphome.android.view.post;

public interface PostEventListener {
	void onEvent();
}
