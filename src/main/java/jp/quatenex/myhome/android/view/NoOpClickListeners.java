/*
 * Holds one shared NoOpClickListener, created once at class initialization.
 */
package jp.quatenex.myhome.android.view;

import android.view.View;

public final class NoOpClickListeners {

    public static final View.OnClickListener NO_OP;

    static {
        NO_OP = new NoOpClickListener();
    }
}
