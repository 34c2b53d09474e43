/*
 * Records a newly selected table and reloads the activity's data from a fresh state.
 */
package jp.quatenex.line.android.activity.test;

import android.view.View;
import android.widget.AdapterView;

final class TestDatabaseTableSelectionListener implements AdapterView.OnItemSelectedListener
{
    final TestDatabaseViewerActivity owner;

    TestDatabaseTableSelectionListener(TestDatabaseViewerActivity owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        this.owner.tablePosition = position;
        // A new table resets the second spinner position to 0 and clears the query text, so
        // neither is carried over from the previous table before the reload.
        this.owner.secondaryPosition = 0;
        this.owner.queryText = "";
        this.owner.reload(false);
    }

    @Override
    public final void onNothingSelected(AdapterView parent)
    {
    }
}
