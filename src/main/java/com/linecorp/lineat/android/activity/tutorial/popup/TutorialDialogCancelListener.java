package com.linecorp.lineat.android.activity.tutorial.popup;

import android.view.View;

/** Cancel button of the tutorial dialog: closes it as a cancel (the view model stays not dismissed). */
class TutorialDialogCancelListener implements View.OnClickListener {
    final TutorialDialogViewModel viewModel;

    TutorialDialogCancelListener(TutorialDialogViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View view) {
        viewModel.getDialog().cancel();
    }
}
