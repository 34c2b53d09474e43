/*
 * Combines menu and action callbacks into one listener type without adding methods.
 */
package jp.quatenex.grouphome.android.view.post;

import unnamed.PostMenuListener;
import unnamed.ActionHandler;

public interface PostMovieListener extends PostMenuListener, ActionHandler {

}
