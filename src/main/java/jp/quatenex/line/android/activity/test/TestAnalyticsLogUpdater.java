/*
 * Runnable that copies the text gathered in a shared StringBuilder into the activity's
 * logTextView.
 */
package jp.quatenex.line.android.activity.test;

final class TestAnalyticsLogUpdater implements Runnable
{
	final TestAnalyticsLogActivity activity;
	final StringBuilder builder;
	
	TestAnalyticsLogUpdater(TestAnalyticsLogActivity activity, StringBuilder builder)
	{
		super();
		this.activity = activity;
		this.builder = builder;
	}
	
    @Override
    public final void run()
    {
        // The builder is read when run executes, not at construction, so anything appended before
        // then shows up; the method touches a View and so must run on the main thread.
        this.activity.logTextView.setText(this.builder.toString());
    }
}
