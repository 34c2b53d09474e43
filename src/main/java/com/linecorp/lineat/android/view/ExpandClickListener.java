/*
 * Forwards every click on the owner to toggle, which drops clicks while an animation runs.
 */
package com.linecorp.lineat.android.view;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {
    final ExpandableContentView owner;

    @Override
    public final void onClick(View v) {
        ExpandableContentView.toggle(owner);
    }

    ExpandClickListener(ExpandableContentView view) {
        this.owner = view;
    }
}
