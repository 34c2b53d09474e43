/*
 * Handles a service call whose success carries no payload. It runs ContactDao.countById for the
 * channel on the MAIN database, then posts the Void result, which can only be null, through the
 * main-thread handler. A failure skips the database and posts the error.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class ChannelDeleteCallback implements TalkServiceCallback
{
    final ChannelManager manager;
    final String channelId;
    final ChannelResultCallback callback;

    ChannelDeleteCallback(ChannelManager manager, String channelId, ChannelResultCallback callback)
    {
        this.manager = manager;
        this.channelId = channelId;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object _object)
    {
        Void result = (Void)_object;

        SQLiteDatabase database = DatabaseManager.getDatabase(DbType.MAIN);
        // Deletes the channel's contact row from the MAIN cache before posting.
        ContactDao.getInstance().countById(database, this.channelId);

        manager.getMainHandler().postResult(callback, result);
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        manager.getMainHandler().postError(callback, throwable);
    }

}
