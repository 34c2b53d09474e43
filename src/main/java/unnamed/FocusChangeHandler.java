/*
 * Reacts to focus changes on the text field. On focus gain it marks the field selected and turns
 * on auto-scroll, unless showPanel has just focused it, in which case keyboardRequested is used up
 * once instead. Losing focus turns auto-scroll off.
 */
package unnamed;

import android.view.View;

final class FocusChangeHandler implements View.OnFocusChangeListener {
    final CommentInputController owner;

    FocusChangeHandler(CommentInputController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            PostUtils.showCopiedNotice(this.owner.activity, this.owner.activity.post, true, this.owner.selectionState);
            v.setSelected(hasFocus);
            if(this.owner.keyboardRequested) {
                this.owner.setScrollToBottom(false);
                this.owner.keyboardRequested = false;
            }
            else {
                this.owner.setScrollToBottom(true);
            }
        }
        else {
            this.owner.setScrollToBottom(false);
        }
    }
}
