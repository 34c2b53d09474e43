package com.linecorp.lineat.android.activity.tutorial.popup;

import android.os.Bundle;

/**
 * Builds a TutorialConfirmDialog: the arguments carry the five keys TutorialDialogViewModel reads
 * (empty texts and no cancel button unless set).
 */
public final class TutorialConfirmDialogBuilder {
    private final Bundle arguments = new Bundle();

    public TutorialConfirmDialogBuilder() {
        arguments.putString(TutorialDialogViewModel.TITLE, "");
        arguments.putString(TutorialDialogViewModel.DESCRIPTION, "");
        arguments.putString(TutorialDialogViewModel.CONFIRM_BUTTON_TEXT, "");
        arguments.putString(TutorialDialogViewModel.CANCEL_BUTTON_TEXT, "");
        arguments.putBoolean(TutorialDialogViewModel.SHOW_CANCEL_BUTTON, false);
    }

    public final void setTitle(String title) {
        arguments.putString(TutorialDialogViewModel.TITLE, title);
    }

    public final void setDescription(String description) {
        arguments.putString(TutorialDialogViewModel.DESCRIPTION, description);
    }

    public final void setConfirmButtonText(String text) {
        arguments.putString(TutorialDialogViewModel.CONFIRM_BUTTON_TEXT, text);
    }

    public final void setCancelButtonText(String text) {
        arguments.putString(TutorialDialogViewModel.CANCEL_BUTTON_TEXT, text);
    }

    public final void enableCancelButton() {
        arguments.putBoolean(TutorialDialogViewModel.SHOW_CANCEL_BUTTON, true);
    }

    public final TutorialConfirmDialog build() {
        TutorialConfirmDialog dialog = new TutorialConfirmDialog();
        dialog.setArguments(new Bundle(arguments));
        return dialog;
    }
}
