/*
 * Click listener that takes the query typed into the activity's edit field and reloads the
 * activity's data with it.
 */
package jp.quatenex.line.android.activity.test;

import android.view.View;

final class TestDatabaseQueryClickListener implements View.OnClickListener
{
	final TestDatabaseViewerActivity owner;

	TestDatabaseQueryClickListener(TestDatabaseViewerActivity owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
        // The text is stored on the activity before reload runs, so the reload sees the new query.
        this.owner.queryText = this.owner.queryEditText.getText().toString();
        this.owner.reload(false);
    }
}
