/*
 * Saves a newly issued channel token as a Contact in the database given at construction, then
 * posts the IssuedToken on the main-thread handler.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class ChannelInsertCallback implements TalkServiceCallback
{
    final ChannelManager manager;
    final SQLiteDatabase database;
    final ChannelResultCallback callback;

    ChannelInsertCallback(ChannelManager manager, SQLiteDatabase database,
            ChannelResultCallback callback)
    {
        this.manager = manager;
        this.database = database;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object object)
    {
        IssuedToken issuedToken = (IssuedToken)object;

        try {
            Contact contact = new Contact();
            contact.setIssuedToken(issuedToken);
            ContactDao.getInstance().save(database, contact);

        } catch (Exception e) {
            // An Exception from the save is posted as the error, and the token is not delivered.
            manager.getMainHandler().postError(callback, e);
            return;

        } catch (Throwable t) {
            // Any other Throwable still delivers the token before propagating, so the caller is
            // answered even when an Error escapes the save.
            manager.getMainHandler().postResult(callback, (Object) issuedToken);
            throw t;
        }
        manager.getMainHandler().postResult(callback, (Object) issuedToken);
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        manager.getMainHandler().postError(callback, throwable);
    }

}
