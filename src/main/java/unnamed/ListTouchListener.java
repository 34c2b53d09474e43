/*
 * Passes each touch on the input container to the comment list and always reports it consumed, so
 * the container handles none itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class ListTouchListener implements View.OnTouchListener {
    final CommentInputController owner;

    ListTouchListener(CommentInputController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        this.owner.commentList.onTouchEvent(e);
        return true;
    }
}
