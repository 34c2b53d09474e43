/*
 * A background task that resolves an id to a mid and then opens a screen chosen by type.
 * onPreExecute shows a cancellable loading dialog, and doInBackground resolves the id through
 * loadMid. onPostExecute dismisses the dialog, then either routes on success or shows an error,
 * and finishes the activity in both cases. Resolved mids are stored in a cached id map, so a
 * repeated id skips the service call.
 */
package jp.quatenex.myhome.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.myhome.android.activity.postend.PostEndActivity;
import jp.quatenex.myhome.android.model.PostSource;

import unnamed.AppSetup;
import unnamed.AttachmentSource;
import unnamed.IdMapCache;
import unnamed.MyHomeConfig;
import unnamed.StringUtils;
import unnamed.TimelineCacheDirs;

final class LineSchemeTask extends AsyncTask
{
    private static final String TAG = LineSchemeTask.class.getSimpleName();
    private final Activity activity;
    /**
     * Picks the destination in onPostExecute: 1 opens the main screen, 2 opens a profile URI, 3
     * opens the post end screen, and any other value opens nothing.
     */
    private final int type;
    private final String id;
    /**
     * Built in the constructor with this task, so pressing back while loading cancels the task and
     * finishes the activity.
     */
    private final CancellableProgressDialog progressDialog;

    @Override
    final protected Object doInBackground(Object... aobj)
    {
        return loadMid();
    }

    @Override
    final protected void onPostExecute(Object obj)
    {
        AttachmentSource attachmentsource = (AttachmentSource)obj;
        
        if (progressDialog != null) {
            // Dismissing can throw IllegalArgumentException; it is swallowed so that routing and
            // finishing still run.
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException illegalargumentexception) { }
        }
        // A result counts as success only when its first value, the mid, is non-empty; that mid is
        // then the key for routing.
        if (attachmentsource != null && StringUtils.isNotEmpty((String)attachmentsource.first)) {
            String key = (String)attachmentsource.first;
            Intent intent = activity.getIntent();
            switch (type) {
                case 1:
                    LineSchemeActivity.getPostSource(intent);
                    ActivityNavigator.openMain(activity);
                    break;
                case 2: {
                    String appKey = MyHomeConfig.getInstance().getAppKey();
                    String scheme;
                    // RC and RELEASE build phases get one URI scheme, and every other phase gets
                    // the other.
                    switch (AppSetup.getBuildPhase()) {
                        case RC:
                        case RELEASE:
                            scheme = "line://";
                            break;
                        default:
                            scheme = "lineb://";
                            break;
                    }
                    Uri uri = Uri.parse(String.format("%sch/%s/official/profile.html#%s", scheme, appKey, key));
                    LineSchemeActivity.logger.debug("[LineSchemeActivity] Processing URI: {0}", uri);
                    activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                    break;
                }
                case 3: {
                    String postId = intent.getStringExtra("postId");
                    PostSource postSource = LineSchemeActivity.getPostSource(intent);
                    // The post end screen gets the resolved mid together with the postId and post
                    // source from the launching intent.
                    Intent nextIntent = PostEndActivity.createIntent(activity, key, postId, postSource);
                    activity.startActivity(nextIntent);
                    break;
                }
                default:
                    break;
            }
        } else {
            LineSchemeActivity.showError(activity, (Exception)attachmentsource.second);
        }
        // Runs on both the success and the error path, so this screen never stays open after the
        // task completes.
        activity.finish();
    }

    LineSchemeTask(Activity activity, int type, String id)
    {
        this.activity = activity;
        this.type = type;
        this.id = id;
        // The dialog has to exist before onPreExecute, which sets its message and shows it.
        progressDialog = new CancellableProgressDialog(activity, this);
    }

    @Override
    protected final void onPreExecute()
    {
        progressDialog.setMessage(activity.getString(R.string.myhome_loading));
        progressDialog.show();
    }

    // Resolves the id to a mid, checking the cached id map first.
    private AttachmentSource loadMid()
    {
        AttachmentSource attachmentsource;

        IdMapCache idmapcache = (IdMapCache)TimelineCacheDirs.getCache(TAG, IdMapCache.class);
        
        // A cached non-empty mid returns at once, with no error and no service call. A missing
        // cache is replaced by a new empty one, so that a fresh resolution can still be stored.
        if (idmapcache != null) {
            String s = (String)idmapcache.get(id);
            if (StringUtils.isNotEmpty(s)) {
                LineSchemeActivity.logger.debug("[LineSchemeActivity] ID map key hit!! id: {0} -> mid: {1}", id, s);
                return new AttachmentSource(s, null);
            }
        } else {
            idmapcache = new IdMapCache(500L);
        }
        
        try {
            attachmentsource = ObsMediaFacade.getService().resolveMid(id);
            // A response with neither a mid nor an error is turned into an exception, so the catch
            // below reports it like any other failure.
            if (StringUtils.isEmpty((String)attachmentsource.first) && attachmentsource.second == null) {
                throw new IllegalArgumentException("No mid nor exception returned");
            }
            // Only successful resolutions are cached, and the whole map is written back under this
            // class's tag each time.
            if (StringUtils.isNotEmpty((String)attachmentsource.first)) {
                LineSchemeActivity.logger.debug("[LineSchemeActivity] Storing ID map key - id: {0} -> mid: {1}", id, attachmentsource.first);
                idmapcache.put(id, attachmentsource.first);
                TimelineCacheDirs.putCache(TAG, idmapcache);
            }
        } catch (Exception exception) {
            LineSchemeActivity.logger.error(exception);
            // Every failure, including the service throwing, comes back as a null mid with the
            // exception as second value, which onPostExecute passes to showError.
            attachmentsource = new AttachmentSource(null, exception);
        }
        return attachmentsource;
    }
}
