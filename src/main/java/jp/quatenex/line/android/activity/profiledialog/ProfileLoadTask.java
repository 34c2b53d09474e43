/*
 * Background task that fetches a contact by mid for the direct-profile activity and writes it to
 * the main database. Back on the UI thread, it then shows the profile, a not-found screen or an
 * error dialog. loadProfile records the outcome in notFound and exception, which onPostExecute
 * reads once the background work ends. A registered contact shows the profile with the mid and
 * name given at construction. An unregistered contact, a missing one or an INVALID_MID error shows
 * the not-found screen.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.os.AsyncTask;

import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.ChatRecordRepository;
import unnamed.ClientException;
import unnamed.RemoteContact;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.ServiceErrorCode;
import unnamed.FinishOnClickListener;
import unnamed.ServiceException;
import unnamed.SynchronizationUtil;

final class ProfileLoadTask extends AsyncTask
{
    private final String userMid;
    private final String name;
    /**
     * Set when the fetch fails, and passed to the error dialog.
     */
    private Exception exception = null;
    /**
     * True when the fetch returns no contact or fails with INVALID_MID.
     */
    private boolean notFound = false;
    final ProfileDirectActivity activity;
    
    @Override
    protected final Object doInBackground(Object[] params)
    {
        return loadProfile();
    }
    
    @Override
    protected final void onPostExecute(Object obj)
    {
        RemoteContact contact = (RemoteContact)obj;
        super.onPostExecute(contact);
        // Progress is hidden before any outcome is shown.
        activity.hideProgress();
        if (contact != null)
        {
            if (contact.registered)
            {
                activity.showProfile(this.userMid, this.name);
            }
            else
            {
                activity.showNotFound();
            }
        } else if (this.notFound) {
            activity.showNotFound();
        } else {
            // Any other null result lands here, with the exception that caused it stored.
            ErrorDialogs.createErrorDialog(activity.activityContext, this.exception, new FinishOnClickListener(activity));
        }
    }
    
    public ProfileLoadTask(ProfileDirectActivity activity, String userMid, String name)
    {
        super();
        this.activity = activity;
        this.userMid = userMid;
        this.name = name;
    }
    
    private RemoteContact loadProfile()
    {
        try
        {
            RemoteContact contact = ChatRecordRepository.getInstance().fetchContact(this.userMid);
            if (contact != null)
            {
                // The contact is written to the main database before it is handed back for
                // display.
                SynchronizationUtil.syncContact(contact, DatabaseManager.getDatabase(DbType.MAIN));
                return contact;
            }
            this.notFound = true;
            return null;
        }
        catch (ServiceException mde)
        {
            // INVALID_MID still stores the exception, but the not-found screen is shown instead.
            if (mde.code == ServiceErrorCode.INVALID_MID)
            {
                this.notFound = true;
            }
            this.exception = mde;
            mde.printStackTrace();
        }
        catch (ClientException e)
        {
            this.exception = e;
            e.printStackTrace();
        }
        // Reached only after an exception; the caught type decides between the not-found screen
        // and the error dialog.
        return null;
    }
}
