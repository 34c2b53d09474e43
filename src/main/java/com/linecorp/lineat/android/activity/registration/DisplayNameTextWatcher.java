/*
 * Manages the display-name field of the registration screen. It limits input to 20 characters,
 * shows a count such as 5/20, and shows a clear button only while the field has focus and text.
 * bind must run first, because it finds the views and registers this object as text, focus and
 * click listener; unbind removes those registrations and drops the views. Every text change and
 * focus change goes through updateCounter, which sets the counter text, the right padding and the
 * clear button's visibility together. saveState and restoreState keep the typed text across a
 * recreated activity under the key display-name.
 */
package com.linecorp.lineat.android.activity.registration;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.line.android.util.text.InputFilters;
import jp.quatenex.line.android.util.text.MaxLengthInputFilter;

final class DisplayNameTextWatcher
    implements TextWatcher, android.view.View.OnClickListener, android.view.View.OnFocusChangeListener
{
    public final void afterTextChanged(Editable editable)
    {
        // Runs after every edit, including setText from the clear button or from restoreState, so
        // the counter always matches the text.
        updateCounter();
    }

    public final void onClick(View view)
    {
        switch (view.getId())
        {
        // Only a click on the view with this id clears the field. The clear then fires
        // afterTextChanged, which hides the button again.
        case 2131624035: 
            if (editText != null)
            {
                editText.setText("");
            }
            return;
        }
    }

    public final void onFocusChange(View view, boolean flag)
    {
        switch (view.getId())
        {
        // Losing focus also runs updateCounter, which hides the clear button because the button
        // needs focus.
        case 2131624031: 
            updateCounter();
            // The soft keyboard is requested only when the field gains focus, not when it loses
            // it.
            if (flag && editText != null && activity != null)
            {
                ((InputMethodManager)activity.getSystemService("input_method")).showSoftInput(editText, 0);
            }
            break;
        }
    }

    private TextView counterView;
    private EditText editText;
    private ImageView clearButton;
    /**
     * Right padding for the field without and with the clear button, read in bind.
     */
    private int paddingNormal;
    private int paddingWithClear;
    private InputListener listener;
    private LineAtRegisterAccountActivity activity;

    DisplayNameTextWatcher(LineAtRegisterAccountActivity activity)
    {
        this.activity = activity;
    }

    final void bind()
    {
        if (activity != null)
        {
            Resources resources = activity.getResources();
            paddingNormal = resources.getDimensionPixelOffset(0x7f090071);
            paddingWithClear = resources.getDimensionPixelOffset(0x7f090072);
        }
        if (activity != null)
        {
            editText = (EditText)activity.findViewById(0x7f0e005f);
            if (editText != null)
            {
                editText.addTextChangedListener(this);
                editText.setOnFocusChangeListener(this);
                // InputFilters.create() runs first and the 20-character cap second; setFilters
                // replaces any filters set in the layout.
                InputFilter ainputfilter[] = new InputFilter[2];
                ainputfilter[0] = InputFilters.create();
                ainputfilter[1] = new MaxLengthInputFilter(20);
                editText.setFilters(ainputfilter);
            }
            clearButton = (ImageView)activity.findViewById(0x7f0e0063);
            if (clearButton != null)
            {
                clearButton.setOnClickListener(this);
            }
            counterView = (TextView)activity.findViewById(0x7f0e0061);
        }
        // Runs even if some views were not found, since updateCounter checks each view for null.
        updateCounter();
    }

    final void unbind()
    {
        // counterView is kept, but with editText gone any later updateCounter would show 0/20.
        activity = null;
        if (editText != null)
        {
            editText.removeTextChangedListener(this);
            editText.setOnFocusChangeListener(null);
            editText = null;
        }
        if (clearButton != null)
        {
            clearButton.setOnClickListener(null);
            clearButton = null;
        }
    }

    final CharSequence getText()
    {
        // Returns the field's live Editable, so later edits show through it; returns null after
        // unbind.
        return editText == null ? null : editText.getText();
    }

    final void setListener(InputListener inputlistener)
    {
        listener = inputlistener;
    }

    final void hideKeyboard()
    {
        if (editText != null && activity != null)
        {
            ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private void updateCounter()
    {
        int i = View.VISIBLE;
        int j;
        String s;
        if (editText == null)
        {
        	j = 0;
        }
        else
        {
        	j = editText.length();
        }
        // The shown length is paired with the fixed cap of 20, the same limit the
        // MaxLengthInputFilter in bind enforces.
        s = String.format("%d/%d", new Object[] {
            Integer.valueOf(j), Integer.valueOf(20)
        });
        if (counterView != null)
        {
            counterView.setText(s);
        }
        boolean flag;
        // All three conditions must hold. Focused with 3 characters gives 3/20, the wider right
        // padding and a visible button; focused but empty gives 0/20 and the normal padding.
        if (editText != null && editText.hasFocus() && j > 0)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        if (clearButton != null && editText != null)
        {
            int k = editText.getPaddingLeft();
            int l = editText.getPaddingTop();
            int i1;
            int j1;
            if (flag)
            {
                i1 = paddingWithClear;
            } else
            {
                i1 = paddingNormal;
            }
            j1 = editText.getPaddingBottom();
            if (!flag)
            {
                // GONE rather than INVISIBLE, so a hidden button takes no space. Only
                // the right padding changes to make room for it.
                i = View.GONE;
            }
            editText.setPadding(k, l, i1, j1);
            clearButton.setVisibility(i);
        }
    }

    final void saveState(Bundle bundle)
    {
        if (editText != null)
        {
            // Saves only while bound; the key must match the one restoreState reads.
            bundle.putString("display-name", editText.getText().toString());
        }
    }

    final void restoreState(Bundle bundle)
    {
        if (editText != null)
        {
            String s = bundle.getString("display-name");
            // A missing key leaves the field as it is. Setting text fires afterTextChanged, which
            // updates the counter.
            if (s != null)
            {
                editText.setText(s);
            }
        }
    }

	/**
	 * Only afterTextChanged is needed; this callback and onTextChanged do nothing.
	 */
	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1,
			int arg2, int arg3) {
	}

	@Override
	public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

}
