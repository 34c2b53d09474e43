package jp.quatenex.line.android.activity.choosemember;

import android.app.Activity;
import android.content.Intent;

/**
 * Member picker. Its result carries the picked member ids.
 */
public class ChooseMemberActivity extends Activity {

    static final String EXTRA_SELECTED_MEMBERS = "selected_members";

    public static String[] getSelectedMembers(Intent data) {
        return data == null ? null : data.getStringArrayExtra(EXTRA_SELECTED_MEMBERS);
    }
}
