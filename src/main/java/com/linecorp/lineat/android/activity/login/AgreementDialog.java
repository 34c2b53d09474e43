/*
 * Shows a dialog with two texts whose underlined parts become links, and two check boxes that gate
 * an agree button. onCreate finds the views, turns the underlines into AgreementLinkSpan links,
 * and registers the dialog as listener of both boxes and the button. onStart clears both boxes
 * each time the dialog is shown. onCheckedChanged enables the button only while both boxes are
 * checked, and a click on it goes to the listener set through setListener, which receives the
 * dialog itself.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.linecorp.lineat.android.R;

public final class AgreementDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    /**
     * Passed to every link span created here; each span hands them on when it opens a page.
     */
    private final String serviceName;
    private final String languageCode;
    private TextView termsOfUseView;
    private TextView guidelinesView;
    private CheckBox policyCheckBox;
    private CheckBox termsCheckBox;
    private Button agreeButton;
    /**
     * Null until setListener is called, and agree clicks are dropped while it is null.
     */
    private LineAppLoginClickListener listener;

    public AgreementDialog(final Context context, final String serviceName, final String languageCode) {
        super(context, R.style.LineAtTheme_Agreement);
        this.serviceName = serviceName;
        this.languageCode = languageCode;
    }
    
    /**
     * Returns this so the call can be chained after the constructor.
     */
    public final AgreementDialog setListener(final LineAppLoginClickListener listener) {
        this.listener = listener;
        return this;
    }
    
    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        this.setContentView(R.layout.lineat_dialog_agreement);
        this.termsOfUseView = (TextView)this.findViewById(R.id.lineat_agreement_terms_of_use);
        // Each view lookup is null-checked, so a layout without one of these ids still opens and
        // only that feature is absent.
        if (this.termsOfUseView != null) {
            this.linkifyUnderlines(this.termsOfUseView);
        }
        this.guidelinesView = (TextView)this.findViewById(R.id.lineat_agreement_guidelines);
        if (this.guidelinesView != null) {
            this.linkifyUnderlines(this.guidelinesView);
        }
        this.termsCheckBox = (CheckBox)this.findViewById(R.id.lineat_agreement_terms_of_user_check_box);
        if (this.termsCheckBox != null) {
            this.termsCheckBox.setOnCheckedChangeListener(this);
        }
        this.policyCheckBox = (CheckBox)this.findViewById(R.id.lineat_agreement_guidelines_check_box);
        if (this.policyCheckBox != null) {
            this.policyCheckBox.setOnCheckedChangeListener(this);
        }
        this.agreeButton = (Button)this.findViewById(R.id.agree_button);
        if (this.agreeButton != null) {
            this.agreeButton.setOnClickListener(this);
        }
    }
    
    @Override
    protected final void onStart() {
        super.onStart();
        // Unchecking fires onCheckedChanged for any box that was checked, which disables the agree
        // button, so a dialog shown again starts unconfirmed.
        if (this.policyCheckBox != null) {
            this.policyCheckBox.setChecked(false);
        }
        if (this.termsCheckBox != null) {
            this.termsCheckBox.setChecked(false);
        }
    }
    
    @Override
    public final void dismiss() {
        super.dismiss();
    }
    
    // Replaces every underlined part of the text with a clickable link span.
    private void linkifyUnderlines(final TextView textView) {
        if (textView != null) {
            final CharSequence text = textView.getText();
            // Only styled text, such as a string resource with underline markup, arrives as
            // SpannedString; plain text is left as it is.
            if (text != null && text instanceof SpannedString) {
                final SpannedString spannedString = (SpannedString)text;
                // The copy keeps only the characters, so every other style of the original is
                // dropped and the underline is drawn again by AgreementLinkSpan.updateDrawState.
                final SpannableString spannableString = new SpannableString(spannedString.toString());
                final UnderlineSpan[] spans = spannedString.getSpans(0, text.length(), UnderlineSpan.class);
                if (spans != null && spans.length > 0) {
                    for (final UnderlineSpan underlineSpan : spans) {
                        if (underlineSpan != null) {
                            // Each link keeps the start, end and flags of its underline; an
                            // underline over characters 10 to 22 becomes a link over the same 10
                            // to 22.
                            spannableString.setSpan(new AgreementLinkSpan(this.serviceName, this.languageCode), spannedString.getSpanStart(underlineSpan), spannedString.getSpanEnd(underlineSpan), spannedString.getSpanFlags(underlineSpan));
                        }
                    }
                    // Text is replaced only when at least one underline was found; without
                    // LinkMovementMethod the spans would draw but ignore taps.
                    textView.setText(spannableString);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        // Reads both boxes rather than the one that changed, so the result is the same whichever
        // box fired: both checked gives enabled, any other mix gives disabled.
        boolean enabled = true;
        final boolean b2 = this.termsCheckBox != null && this.termsCheckBox.isChecked();
        final boolean b3 = this.policyCheckBox != null && this.policyCheckBox.isChecked();
        if (this.agreeButton != null) {
            final Button agreeButton = this.agreeButton;
            if (!b2 || !b3) {
                enabled = false;
            }
            agreeButton.setEnabled(enabled);
        }
    }
    
    @Override
    public final void onClick(final View view) {
        // The dialog is not dismissed here; what follows agreement is left to the listener.
        if (view == this.agreeButton && this.listener != null) {
            this.listener.onAgreeClicked(this);
        }
    }
}
