package unnamed;

import android.view.View;

abstract class ViewHolderBase
{
    private final View view;

    ViewHolderBase(final View view) {
        this.view = view;
    }

    protected final View findView(final int id) {
        return this.view.findViewById(id);
    }
}
