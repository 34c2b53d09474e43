/*
 * Handles clicks on the link dialog's cancel, confirm and paste buttons, chosen by view id.
 * Confirm trims the input and closes on blank. It passes allowed links to the dialog's listener
 * with a default scheme added, and shows a message for other schemes. Paste copies the link held
 * in clipboardText into the field with the cursor at the end.
 */
package jp.quatenex.linecafe.android.view;

import android.view.View;

import unnamed.CommonDialogs;
import unnamed.StringUtils;

final class LinkInputClickListener implements View.OnClickListener {

    @Override
    public final void onClick(final View v) {
        switch(v.getId()) {
        case 2131624471:
            dialog.cancel();
            break;

        case 2131624472:
            // A null Editable is read as empty. trimOrNull may itself return null, which the next
            // check turns back into an empty string.
            String inputText = StringUtils.trimOrNull(dialog.inputField.getText() == null ? "" : dialog.inputField.getText().toString());
            if(inputText == null) {
                inputText = "";
            }

            // A blank entry closes the dialog without calling the listener.
            if(StringUtils.isBlank(inputText)) {
                dialog.dismiss();
            } else if(LinkInputDialog.isAllowedLink(inputText)) {
                if(dialog.listener != null) {
                    if(!inputText.contains("://")) {
                        inputText = "http://" + inputText;
                    }

                    dialog.listener.onLinkEntered(inputText);
                }
                dialog.dismiss();
            } else {
                // A link with any other scheme shows a message dialog and leaves this dialog open
                // for editing.
                CommonDialogs.showConfirmDialog(dialog.getContext(), 2131165464, null);
            }
            break;

        case 2131624473:
            // clipboardText is filled only by LinkInputDialog.onStart; in listeners created
            // elsewhere it is null and paste does nothing.
            if(clipboardText instanceof String) {
                String text = (String)clipboardText;
                dialog.inputField.setText(text);
                dialog.inputField.setSelection(text.length());
            }
            break;

        default:
            break;
        }
    }

    LinkInputClickListener(final LinkInputDialog linkInputDialogFragment) {
        super();
        dialog = linkInputDialogFragment;
    }

    final LinkInputDialog dialog;
    Object clipboardText;
}
