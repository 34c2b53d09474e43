/*
 * Leaves delete mode when the view it is attached to is clicked, by calling setDeleteMode(false)
 * on the presenter's activity.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.view.View;

final class EditorClickListener implements View.OnClickListener
{
    final MessageEditorPresenter editor;

    EditorClickListener(final MessageEditorPresenter editor) {
        super();
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        this.editor.activity.setDeleteMode(false);
    }
}
