/*
 * A TextHolder that inflates its TextView from a different layout resource than the default one.
 */
package com.linecorp.lineat.android.activity.registration;

import android.view.ViewGroup;

final class HeaderTextHolder extends TextHolder
{
    HeaderTextHolder(ViewGroup parent)
    {
        super(parent, 2130903366);
    }
}
