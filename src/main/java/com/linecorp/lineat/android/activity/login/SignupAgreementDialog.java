/*
 * Dialog that asks for two agreements. Underlined spans in both text views are replaced by
 * TermsLinkSpan click spans built from the two term strings, and the confirm button is enabled
 * only while both check boxes are ticked. onStart unticks both boxes each time the dialog is
 * shown, and a confirm click reports to the AgreementListener given to setListener.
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

public final class SignupAgreementDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	private final String primaryLink;
	private final String secondaryLink;
	private AgreementListener listener;
	private TextView firstTextView;
	private TextView secondTextView;
	private CheckBox firstCheckBox;
	private CheckBox secondCheckBox;
	private Button confirmButton;
	
	public SignupAgreementDialog(Context context, String lineTerm, String lineAtTerm)
	{
		super(context, 2131427404);
		this.primaryLink = lineTerm;
		this.secondaryLink = lineAtTerm;
	}
	
	/**
	 * Returns this for chaining; with no listener set, a confirm click does nothing.
	 */
	public SignupAgreementDialog setListener(AgreementListener listener)
	{
		this.listener = listener;
		return this;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must come before setContentView, as Android requires window features to be requested
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(2130903269);
	
		
		// Every view is null-checked, so a layout without one of them skips that part of the
		// setup.
		this.firstTextView = (TextView) this.findViewById(R.id.tv_signup_dialog_txt_first);
		if(this.firstTextView != null)
		{
			linkifyUnderlines(this.firstTextView);
		}
		this.secondTextView = (TextView) this.findViewById(R.id.tv_signup_dialog_txt_second);
		if(this.secondTextView != null)
		{
			linkifyUnderlines(this.secondTextView);
		}
		this.firstCheckBox = (CheckBox) this.findViewById(R.id.cb_signup_dialog_first);
		if(this.firstCheckBox != null)
		{
			this.firstCheckBox.setOnCheckedChangeListener(this);
		}
		this.secondCheckBox = (CheckBox) this.findViewById(R.id.cb_signup_dialog_second);
		if(this.secondCheckBox != null)
		{
			this.secondCheckBox.setOnCheckedChangeListener(this);
		}
		this.confirmButton = (Button) this.findViewById(R.id.btn_signup_dialog_confirm);
		if(this.confirmButton != null)
		{
			this.confirmButton.setOnClickListener(this);
		}
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		// A dialog shown again needs both ticks again; the change listener updates the button only
		// when a box actually changes state.
		if(this.secondCheckBox != null)
		{
			this.secondCheckBox.setChecked(false);
		}
		if(this.firstCheckBox != null)
		{
			this.firstCheckBox.setChecked(false);
		}
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
	}
	
	/**
	 * Only SpannedString text is processed, and plain strings are skipped. The copy starts from
	 * plain text, so every original span is dropped and only TermsLinkSpans over the old underline
	 * ranges remain, with their flags. Example: one underline over characters 5 to 12 gives one
	 * link span over 5 to 12.
	 */
	private void linkifyUnderlines(TextView target)
	{
		if(target != null)
		{
			CharSequence cSeq = target.getText();
			if(cSeq != null && cSeq instanceof SpannedString)
			{
				SpannedString span = (SpannedString) cSeq;
				SpannableString spannable = new SpannableString(span.toString());
				UnderlineSpan[] underlines = span.getSpans(0, cSeq.length(), UnderlineSpan.class);
				if(underlines != null && underlines.length > 0)
				{
					for(UnderlineSpan underline : underlines)
					{
						if(underline != null)
						{
							int start = span.getSpanStart(underline);
							int end = span.getSpanEnd(underline);
							int flag = span.getSpanFlags(underline);
							spannable.setSpan(new TermsLinkSpan(this.primaryLink, this.secondaryLink), start, end, flag);
						}
					}
					// Text and movement method are replaced only when at least one underline was
					// found; LinkMovementMethod is what makes the spans respond to taps.
					target.setText(spannable);
					target.setMovementMethod(LinkMovementMethod.getInstance());
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton sender, boolean isChecked)
	{
		// Both boxes are read directly, so it does not matter which one changed; a missing box
		// counts as unticked and keeps the button disabled.
		boolean isTermChecked = this.firstCheckBox != null && this.firstCheckBox.isChecked();
		boolean isPrivacyChecked = this.secondCheckBox != null && this.secondCheckBox.isChecked();
		
		if(this.confirmButton != null)
		{
			this.confirmButton.setEnabled(isTermChecked && isPrivacyChecked);
		}
	}

	@Override
	public void onClick(View v)
	{
		// Clicks from other views are ignored; the listener receives this dialog and decides
		// whether to dismiss it.
		if(v == this.confirmButton && this.listener != null)
		{
			this.listener.onAgree(this);
		}
	}
}
