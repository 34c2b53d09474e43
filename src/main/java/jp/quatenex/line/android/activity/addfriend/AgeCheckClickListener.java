/*
 * Dialog button handler that opens CheckUserAgeActivity for a result with request code 1000, so
 * the outcome comes back to the activity's onActivityResult under that same code.
 */
package jp.quatenex.line.android.activity.addfriend;

import android.content.DialogInterface;
import android.content.Intent;

import com.linecorp.lineat.android.activity.agecheck.CheckUserAgeActivity;

final class AgeCheckClickListener implements DialogInterface.OnClickListener {
    final AddFriendByUserIdActivity activity;

    AgeCheckClickListener(AddFriendByUserIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.startActivityForResult(new Intent(this.activity, CheckUserAgeActivity.class), 1000);
    }
}
