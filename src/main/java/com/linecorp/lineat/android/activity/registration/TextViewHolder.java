/*
 * Inflates one TextView from a layout resource and keeps it so its text can be updated later; the
 * one-argument constructor uses the registration text item layout.
 */
package com.linecorp.lineat.android.activity.registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.linecorp.lineat.android.R;

class TextViewHolder
{
    TextView textView;

    TextViewHolder(final ViewGroup root)
    {
        this(root, R.layout.am_registration_text_item);
    }

    TextViewHolder(final ViewGroup root, int layout)
    {
        // With attachToRoot false, the root only supplies layout parameters and the view is not
        // added to it.
        textView = (TextView) ((LayoutInflater) root.getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
            layout, root, false);
        textView.setTag(this);
    }

    final void setText(CharSequence text)
    {
        TextView textView = this.textView;
        // A null text leaves the current text unchanged.
        if ((textView != null) && (text != null))
        {
            textView.setText(text);
        }
    }
}
