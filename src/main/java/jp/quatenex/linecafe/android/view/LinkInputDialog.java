/*
 * Dialog for typing or pasting a link. The constructor stores the listener and inflates the
 * layout, then initViews clears the field, disables confirm and attaches a LinkInputTextWatcher
 * and click listeners. onStart offers a paste button when the clipboard holds a link, and the
 * watcher hides it and toggles confirm as the user types. The click listener checks input with
 * isAllowedLink and hands accepted links to OnLinkEnteredListener, and dismiss closes the soft
 * keyboard first.
 */
package jp.quatenex.linecafe.android.view;

import android.app.Dialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

import jp.quatenex.linecafe.android.util.CafeTextLinkify;

import unnamed.CollectionUtils;
import unnamed.NullSafeViewUtils;

public final class LinkInputDialog extends Dialog {

    public LinkInputDialog(final Context context, final OnLinkEnteredListener linkSelectedListener) {
        super(context, 2131427362);
        this.listener = linkSelectedListener;
        this.setContentView(2130903141);
        initViews();
    }

    @Override
    public final void dismiss() {
        // Hides the soft keyboard through the focused view's window token before the dialog goes
        // away. With no focused view it dismisses directly.
        if(getCurrentFocus() != null) {
            ((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // Shows the paste button only when the clipboard holds text in which CafeTextLinkify finds
        // at least one link. The first link found is what paste inserts.
        final ClipboardManager clipboardManager = (ClipboardManager)this.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboardManager != null && !TextUtils.isEmpty(clipboardManager.getText())) {
            List<?> links = CafeTextLinkify.findLinks(clipboardManager.getText());
            if(CollectionUtils.isNotEmpty(links)) {
                LinkInputClickListener listener = new LinkInputClickListener(this);
                listener.clipboardText = links.get(0);
                pasteButton.setOnClickListener(listener);
                NullSafeViewUtils.setVisibility(pasteButton, View.VISIBLE);
            }
        }
    }

    public final void refreshViews() {
        initViews();
    }

    static final boolean isAllowedLink(final String link) {
        return !link.contains("://") || link.startsWith("http://") || link.startsWith("https://");
    }

    /**
     * Clears the field and disables confirm until the watcher sees non-blank text. Each call,
     * including through refreshViews, registers one more watcher and replaces the confirm and
     * cancel listeners.
     */
    private void initViews() {
        this.inputField = (EditText)findViewById(2131624470);
        this.inputField.setText("");
        this.inputField.addTextChangedListener(new LinkInputTextWatcher(this));

        this.confirmButton = (Button)findViewById(2131624472);
        this.confirmButton.setEnabled(false);
        this.confirmButton.setOnClickListener(new LinkInputClickListener(this));

        this.cancelButton = (Button)findViewById(2131624471);
        this.cancelButton.setOnClickListener(new LinkInputClickListener(this));

        this.pasteButton = (Button)findViewById(2131624473);
    }

    /**
     * Package-private so the click listener and text watcher can read and change these views.
     */
    EditText inputField;
    Button confirmButton;
    Button cancelButton;
    Button pasteButton;
    final OnLinkEnteredListener listener;
}
