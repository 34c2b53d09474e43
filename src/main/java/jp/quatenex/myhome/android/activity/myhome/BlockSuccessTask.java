/*
 * After a plain success, closes the progress dialog and gives the activity a new relation with
 * blocked set and hidden cleared, through setMembership.
 */
package jp.quatenex.myhome.android.activity.myhome;

import jp.quatenex.myhome.android.model.UserRelation;

final class BlockSuccessTask implements Runnable {

    final BlockRequestCallback callback;


    BlockSuccessTask(BlockRequestCallback callback) {
        this.callback = callback;
    }


    @Override
public final void run() {
        callback.dialog.dismiss();
        // A fresh relation is built, so every other field keeps UserRelation's defaults.
        UserRelation relation = new UserRelation();
        relation.hidden = false;
        relation.blocked = true;
        callback.listener.activity.setMembership(relation);
    }
}
