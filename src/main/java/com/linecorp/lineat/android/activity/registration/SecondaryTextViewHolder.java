/*
 * Inflates the secondary text item layout instead of the default, reusing TextViewHolder's
 * inflation and text setting.
 */
package com.linecorp.lineat.android.activity.registration;

import android.view.ViewGroup;

import com.linecorp.lineat.android.R;

final class SecondaryTextViewHolder extends TextViewHolder
{
    SecondaryTextViewHolder(ViewGroup viewGroup)
    {
        super(viewGroup, R.layout.am_registration_secondary_text_item);
    }
}
