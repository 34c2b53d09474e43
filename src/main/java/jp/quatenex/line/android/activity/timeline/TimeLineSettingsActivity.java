package jp.quatenex.line.android.activity.timeline;

import android.app.Activity;

/**
 * The timeline's home settings screen, opened from the privacy group settings.
 */
public class TimeLineSettingsActivity extends Activity {
}
