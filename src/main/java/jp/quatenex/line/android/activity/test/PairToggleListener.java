/*
 * Check-box listener that enables or disables a pair of views together and passes the new state to
 * DebugSettings.setOverrideEnabled. The first element of the pair is used as any View. The second
 * is cast to EditText and also loses or regains focusability.
 */
package jp.quatenex.line.android.activity.test;

import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import unnamed.DebugSettings;

final class PairToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final TestMenuOptionBuilder owner;
    final Pair views;
    
    PairToggleListener(final TestMenuOptionBuilder owner, final Pair views) {
        this.owner = owner;
        this.views = views;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean enabled) {
        ((View)this.views.first).setEnabled(enabled);
        ((EditText)this.views.second).setFocusableInTouchMode(enabled);
        ((EditText)this.views.second).setFocusable(enabled);
        DebugSettings.setOverrideEnabled(enabled);
    }
}
