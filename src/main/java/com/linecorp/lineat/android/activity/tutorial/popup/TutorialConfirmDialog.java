package com.linecorp.lineat.android.activity.tutorial.popup;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Confirm dialog over TutorialDialogViewModel. When it closes, the result listener hears true if
 * the confirm button closed it (the view model is marked dismissed) and false for the cancel
 * button or back.
 */
public final class TutorialConfirmDialog extends DialogFragment {
    private TutorialDialogViewModel viewModel;
    private Function1<Boolean, Unit> onResultListener;

    public final void setOnResultListener(Function1<Boolean, Unit> listener) {
        this.onResultListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        viewModel = new TutorialDialogViewModel(getActivity().getLayoutInflater(), getArguments());
        return viewModel.getDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onResultListener != null && viewModel != null) {
            onResultListener.invoke(viewModel.isDismissed());
        }
    }
}
