/*
 * Sends the comment when the keyboard's action key reports IME_ACTION_SEND (4), the label set in
 * CommentInputController. Any other action is left unconsumed for default handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionHandler implements TextView.OnEditorActionListener {
    final CommentInputController owner;

    EditorActionHandler(CommentInputController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        boolean consumed = false;
        switch(actionId) {
            case 4: {
                this.owner.sendMessage();
                consumed = true;
            }
        }

        return consumed;
    }
}
