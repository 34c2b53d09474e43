package com.linecorp.lineat.android.activity.tutorial.popup;

import android.view.View;

/** Confirm button of the tutorial dialog: marks the view model dismissed and closes the dialog. */
final class TutorialDialogConfirmListener extends TutorialDialogCancelListener {

    TutorialDialogConfirmListener(TutorialDialogViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public void onClick(View view) {
        viewModel.markDismissed();
        viewModel.getDialog().dismiss();
    }
}
