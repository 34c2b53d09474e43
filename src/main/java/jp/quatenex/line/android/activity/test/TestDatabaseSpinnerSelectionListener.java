/*
 * Records the selected position of the activity's second spinner without reloading anything.
 */
package jp.quatenex.line.android.activity.test;

import android.view.View;
import android.widget.AdapterView;

final class TestDatabaseSpinnerSelectionListener implements AdapterView.OnItemSelectedListener
{
    final TestDatabaseViewerActivity owner;

    TestDatabaseSpinnerSelectionListener(TestDatabaseViewerActivity owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Only the stored position changes; it takes effect on the activity's next reload.
        this.owner.secondaryPosition = position;
    }

    @Override
    public final void onNothingSelected(AdapterView parent){
    }
}
