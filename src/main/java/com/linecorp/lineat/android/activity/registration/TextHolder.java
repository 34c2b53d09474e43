/*
 * Inflates a TextView from a layout resource and tags it with its holder so the holder can be
 * recovered from the view; the one-argument constructor uses a default layout.
 */
package com.linecorp.lineat.android.activity.registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

class TextHolder
{
    TextView textView;

    TextHolder(ViewGroup parent)
    {
        this(parent, 2130903365);
    }

    TextHolder(ViewGroup parent, int layoutResId)
    {
        final Context c = parent.getContext();
        final LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Not attached to the parent, so the caller adds the view; the layout's root must be a
        // TextView or the cast fails.
        textView = (TextView) inflater.inflate(layoutResId, parent, false);
        textView.setTag(this);
    }

    final void setText(CharSequence text)
    {
        // A null text leaves the current text unchanged.
        if (textView != null && text != null) {
            textView.setText(text);
        }
    }
}
