/*
 * Runs off the UI thread to look up the user's contact by mid. It then posts the result to the UI
 * thread as a ProfileDisplayTask, which reads this task's fields, decides what to show and reports
 * to the callback.
 */
package jp.quatenex.myhome.android.activity;

import android.app.Activity;

import jp.quatenex.myhome.android.model.User;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.ChatMessage;
import unnamed.ContactQueries;

final class ProfileCheckTask implements Runnable
{
    final Activity activity;
    final User user;
    final Post post;
    final ResultCallback callback;

    ProfileCheckTask(Activity activity, User user, Post post, ResultCallback callback)
    {
        this.activity = activity;
        this.user = user;
        this.post = post;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        ChatMessage contact = ContactQueries.findContact(activity, user.mid);
        activity.runOnUiThread(new ProfileDisplayTask(this, contact));
    }

}
