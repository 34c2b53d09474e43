/*
 * Receives shake search events and turns them into changes on the activity's screen. Each callback
 * that acts posts its work to the activity's handler, so the activity and its result panel are
 * touched on that handler's thread. Found candidates go to the result panel, confirmed users
 * become the adapter's excluded ids, and a finished search leads to an error, a new search or a
 * panel reset.
 */
package jp.quatenex.line.android.activity.shake;

import java.util.List;
import java.util.Set;

import unnamed.ClientException;

final class ShakeResultHandler
    implements ShakeSearchObserver
{
    final ShakeActivity activity;

    ShakeResultHandler(ShakeActivity shakeactivity)
    {
        super();
        activity = shakeactivity;
    }

    @Override
    public final void onConfirmationFinished(boolean flag)
    {
        if (flag)
        {
            activity.handler.post(new Runnable() {

                @Override
                public final void run()
                {
                    activity.showLoading();
                }

            });
        }
    }

    @Override
    public final void onCandidatesFound(final List users, final List buddies)
    {
        // Nothing is posted when both lists are null or empty, so the progress view stays up.
        if (users != null && users.size() > 0 || buddies != null && buddies.size() > 0)
        {
            activity.handler.post(new Runnable() {

                @Override
                public final void run()
                {
                    activity.progressView.hide();
                    activity.resultPanel.show(users, buddies);
                }

            });
        }
    }

    @Override
    public final void onCandidateSearchFinished(final boolean isUser)
    {
        activity.handler.post(new Runnable() {

            @Override
            public final void run()
            {
                // For user searches the error is shown with its flag set only when the panel holds
                // no contacts; otherwise an empty panel restarts the search and a filled one is
                // reset.
                if (isUser)
                {
                    activity.showError(new ClientException(), !activity.resultPanel.hasContacts());
                } else
                if (!activity.resultPanel.hasContacts())
                {
                    activity.restartSearch();
                } else
                {
                    activity.resultPanel.reset();
                }
            }

        });
    }

    @Override
    public final void onConfirmedUsers(final Set users)
    {
        if (activity.resultPanel != null)
        {
            activity.handler.post(new Runnable() {

                @Override
                public final void run()
                {
                    ShakeResultPanel panel = activity.resultPanel;
                    if (panel.adapter != null)
                    {
                        panel.adapter.setExcludedIds(users);
                    }
                }

            });
        }
    }

}
