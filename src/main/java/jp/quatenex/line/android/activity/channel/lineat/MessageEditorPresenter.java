package jp.quatenex.line.android.activity.channel.lineat;

import android.app.Dialog;

/**
 * The editor's delete mode: the open delete confirmation and whether a deletion is running.
 */
final class MessageEditorPresenter {
    final MessageEditorActivity activity;
    Dialog dialog;
    boolean deleting;

    MessageEditorPresenter(MessageEditorActivity activity) {
        this.activity = activity;
    }
}
