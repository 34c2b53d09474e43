/*
 * Agreement dialog that requires the user to tick both a terms box and a guidelines box before the
 * confirm button is enabled. onCreate wires the views and turns the underlined phrases in the two
 * texts into LinkSpans that open the matching page. onStart clears both boxes each time the dialog
 * is shown. Each checkbox change recomputes whether the button is enabled, and a confirm click
 * goes to the listener set with setListener, which decides what happens next.
 */
package com.linecorp.lineat.android.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.linecorp.lineat.android.R;

public final class LoginAgreementDialog extends Dialog implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Button confirmButton;
    private CheckBox guidelinesCheckBox;
    private TextView guidelinesText;
    private LoginConfirmListener listener;
    private CheckBox termsCheckBox;
    private TextView termsText;

    public LoginAgreementDialog(final Context context) {
        super(context, 2131689554);
    }

    /**
     * Returns this so the call can be chained after the constructor; without a listener, confirm
     * clicks are ignored.
     */
    public final LoginAgreementDialog setListener(final LoginConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2130903275);

        // Each view is null-checked, so a layout without one of them leaves that part unwired
        // instead of crashing.
        termsText = (TextView) findViewById(R.id.entry_lineat_terms);
        if (termsText != null) {
            underlineLinks(termsText);
        }
        guidelinesText = (TextView) findViewById(R.id.entry_lineat_guidelines);
        if (guidelinesText != null) {
            underlineLinks(guidelinesText);
        }
        termsCheckBox = (CheckBox) findViewById(R.id.entry_lineat_terms_checkbox);
        if (termsCheckBox != null) {
            termsCheckBox.setOnCheckedChangeListener(this);
        }
        guidelinesCheckBox = (CheckBox) findViewById(R.id.entry_lineat_guidelines_checkbox);
        if (guidelinesCheckBox != null) {
            guidelinesCheckBox.setOnCheckedChangeListener(this);
        }
        confirmButton = (Button) findViewById(R.id.entry_lineat_confirm);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(this);
        }
    }

    @Override
    protected final void onStart() {
        super.onStart();
        
        // Unchecking fires onCheckedChanged when the state changes, which disables the confirm
        // button until both boxes are ticked again.
        if (guidelinesCheckBox != null) {
            guidelinesCheckBox.setChecked(false);
        }
        if (termsCheckBox != null) {
            termsCheckBox.setChecked(false);
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }
    
    // Replaces underlined parts of the text with clickable link spans
    private static void underlineLinks(final TextView textView) {
        if (textView != null) {
            final CharSequence text = textView.getText();
            if (text != null && text instanceof SpannedString) {
                final SpannedString spannedString = (SpannedString) text;
                // The copy holds only plain text, so the original underline spans are dropped and
                // LinkSpan draws the underline instead.
                final SpannableString spannable = new SpannableString(spannedString.toString());
                final UnderlineSpan[] underlineSpans = spannedString.getSpans(0, text.length(), UnderlineSpan.class);
                // Text with no underline spans is left as it was.
                if (underlineSpans != null && underlineSpans.length > 0) {
                    for (final UnderlineSpan underlineSpan : underlineSpans) {
                        if (underlineSpan != null) {
                            final int spanStart = spannedString.getSpanStart(underlineSpan);
                            final int spanEnd = spannedString.getSpanEnd(underlineSpan);
                            final int spanFlags = spannedString.getSpanFlags(underlineSpan);
                            spannable.setSpan(new LinkSpan(), spanStart, spanEnd, spanFlags);
                        }
                    }
                    textView.setText(spannable);
                    // A ClickableSpan only receives clicks when its TextView uses
                    // LinkMovementMethod.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // The button is enabled only when both boxes are checked, and an absent checkbox counts as
        // unchecked; for example, terms checked with a null guidelines box gives false.
        int n = 0;
        if (termsCheckBox != null) {
            n = (termsCheckBox.isChecked() ? 1 : 0);
        }
        int n2 = 0;
        if (guidelinesCheckBox != null) {
            n2 = (guidelinesCheckBox.isChecked() ? 1 : 0);
        }
        if (confirmButton != null) {
            confirmButton.setEnabled((n != 0 && n2 != 0));
        }
    }

    @Override
    public final void onClick(final View view) {
        // Only the confirm button counts. The dialog is not dismissed here, so the listener must
        // close it if needed.
        if (view == confirmButton) {
            if (listener != null) {
                listener.onConfirm(this);
            }
        }
    }
}
