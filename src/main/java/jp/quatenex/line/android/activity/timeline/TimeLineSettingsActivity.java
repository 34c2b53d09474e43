package jp.quatenex.line.android.activity.timeline;

import jp.quatenex.line.android.common.CommonBaseActivity;

/**
 * The timeline's home settings screen, opened from the privacy group settings.
 */
public class TimeLineSettingsActivity extends CommonBaseActivity {
}
