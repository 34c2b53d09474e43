package jp.quatenex.myhome.android.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the dimmed area around the write menu closes the menu.
 */
final class OverlayTouchListener implements View.OnTouchListener {
    private final PostWriteMenu menu;

    OverlayTouchListener(PostWriteMenu menu) {
        this.menu = menu;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        menu.hide();
        return true;
    }
}
