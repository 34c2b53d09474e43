/*
 * Loads one post and its group info by ID behind a progress dialog and merges the result into the
 * home list. The background step fetches the pair and saves the cover. The main-thread step adds a
 * displayable post, takes over a displayable cover, re-caches the adapter's page and refreshes the
 * list. ReloadRequestListener starts it with the ID it receives from the image picker.
 */
package jp.quatenex.myhome.android.activity.publichome;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import jp.quatenex.myhome.android.model.Validatable;
import jp.quatenex.myhome.android.model2.GroupInfo;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model2.PostList;

import unnamed.AsyncTaskUtils;
import unnamed.AttachmentSource;
import unnamed.ErrorHandler;
import unnamed.TimelineCache;
import unnamed.PostFetcher;
import unnamed.PostValidator;

final class LoadPostTask extends AsyncTask<Void, Void, Void>
{
    final PublicHomeUtils owner;
    private final String postId;
    private Exception error;
    private AttachmentSource result;
    
    private ProgressDialog progress;
    
    public LoadPostTask(PublicHomeUtils owner, String postId)
    {
        this.owner = owner;
        this.postId = postId;
        // If the dialog cannot be shown, progress is left null and every later dismiss is skipped.
        progress = AsyncTaskUtils.createProgressDialog(owner.activity, this);
        try
        {
            progress.show();
        }
        catch (Exception e)
        {
            progress = null;
        }
    }
    
    @Override
    protected Void doInBackground(Void... params)
    {
        try
        {
            result = PostFetcher.fetchPost(owner.homeId, postId);
            // result.first is the post and result.second the group info; a failing cast here lands
            // in error just like a fetch failure.
            owner.saveCover((GroupInfo) result.second);
        }
        catch (Exception e)
        {
            error = e;
        }
        return null;
    }
    
    @Override
    protected void onPostExecute(Void unused)
    {
        // Only the progress dialog is closed once the activity is finishing.
        if (owner.activity.isFinishing())
        {
            if (progress != null)
            {
                progress.dismiss();
            }
            return;
        }

        // Any exception from dismissing or updating the list is swallowed, which leaves the screen
        // as it was at that point.
        try
        {
            if (progress != null)
            {
                progress.dismiss();
            }

            if (error != null)
            {
                // Errors are dispatched with the first callback flag on, as in HomeEventListener's
                // load failures.
                ErrorHandler.dispatchError(error, new PublicHomeRequestCallback(owner, true, false, null));
            }
            else if (result != null)
            {
                if (PostValidator.isDisplayable((Validatable) result.first))
                {
                    owner.adapter.addPost((Post) result.first);
                }
                
                if (PostValidator.isDisplayable((Validatable) result.second))
                {
                    PublicHomeAdapter adapter = owner.adapter;
                    GroupInfo groupInfo = (GroupInfo) result.second;
                    // keep the current profile and only take over the new cover
                    if (adapter.profileInfo != null)
                    {
                        adapter.profileInfo.coverContent = groupInfo.coverContent;
                    }
                    else
                    {
                        adapter.setProfile(groupInfo);
                    }
                }

                PostList page = owner.adapter.getPage();
                // The page is re-cached only when it holds at least one post, so an empty adapter
                // never overwrites the cache here.
                if ((page != null) && (page.size() > 0))
                {
                    TimelineCache.putHomeTimeline(owner.homeId, true, page);
                }
                owner.updateList();
            }
        }
        catch (Exception e)
        {
        }
    }
}
