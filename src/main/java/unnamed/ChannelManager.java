/*
 * Coordinates channel tokens between the remote service (ChatRecordRepository), the MAIN SQLite
 * database (ContactDao, ChannelDao) and ChannelTokenManager's sync revision. Public static entry
 * points queue ChannelCommand tasks on a ChannelTaskRunner. The instance methods fetch, load and
 * store tokens either synchronously, returning the TokenInfo, or asynchronously, answering through
 * callbacks posted on a handler bound to the main looper. fetchChannel first runs a blocking
 * channel-data refresh while no sync revision is stored, then prefers a still-valid cached token,
 * and only then asks the service. fetchChannelList chains token fetches over a list of share
 * destinations one at a time.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import jp.quatenex.line.android.AppConfig;
import jp.quatenex.line.android.common.access.ShareDestination;

public class ChannelManager
{
    /**
     * Lazily created singleton. volatile makes the double-checked locking in getInstance publish a
     * fully constructed instance.
     */
    private static volatile ChannelManager instance;

    private ChannelManager()
    {

    }

    public static final ChannelManager getInstance()
    {
        if (instance == null)
        {
            synchronized (ChannelManager.class)
            {
                if (instance == null)
                    instance = new ChannelManager();
            }
        }

        return instance;
    }

    /**
     * Created on first use, also by double-checked locking. Every callback class posts through
     * this one handler, so callers are answered on the main looper.
     */
    private volatile ChannelCallbackHandler mainHandler;

    final ChannelCallbackHandler getMainHandler()
    {
        if (mainHandler == null)
        {
            synchronized (this)
            {
                if (mainHandler == null)
                    mainHandler = new ChannelCallbackHandler(Looper.getMainLooper());
            }
        }

        return mainHandler;
    }

    /**
     * Queues an ISSUE_CHANNEL_TOKEN task whose arguments are ordered id, domain, axle. The runner
     * is built with the given callback.
     */
    public static void issueChannelToken(final String id, final String domain, final boolean axle, final ChannelAuthCallback callback)
    {
        ChannelTaskRunner taskRunner = new ChannelTaskRunner(callback);
        ChannelCommand command = ChannelCommand.ISSUE_CHANNEL_TOKEN;
        // Flags the command as needing a callback before it is wrapped in a task and queued.
        command.callbackRequired = true;
        taskRunner.execute(new ChannelTask[] {
                new ChannelTask(command, new Object[] { id, domain, axle })
        });
    }

    /**
     * Queues APPROVE_ISSUE_CHANNEL_TOKEN with only id and domain as arguments.
     */
    public static void approveIssueChannelToken(final String id, final String domain, final ChannelAuthCallback callback)
    {
        ChannelTaskRunner taskRunner = new ChannelTaskRunner(callback);
        ChannelCommand command = ChannelCommand.APPROVE_ISSUE_CHANNEL_TOKEN;
        command.callbackRequired = true;
        taskRunner.execute(new ChannelTask[] {
                new ChannelTask(command, new Object[] { id, domain })
        });
    }

    /**
     * Queues REVOKE_CHANNEL for a single channel id.
     */
    public static void revokeChannel(final String id, final ChannelResultCallback callback)
    {
        ChannelTaskRunner taskRunner = new ChannelTaskRunner(callback);
        ChannelCommand command = ChannelCommand.REVOKE_CHANNEL;
        command.callbackRequired = true;
        taskRunner.execute(new ChannelTask[] {
            new ChannelTask(command, new Object[] { id })
        });
    }

    /**
     * Queues GET_APPROVED_CHANNELS with an empty argument array, and the list arrives through the
     * callback.
     */
    public static void getApprovedChannels(final ListResultCallback callback)
    {
        ChannelTaskRunner taskRunner = new ChannelTaskRunner(callback);
        ChannelCommand command = ChannelCommand.GET_APPROVED_CHANNELS;
        command.callbackRequired = true;
        taskRunner.execute(new ChannelTask[] {
            new ChannelTask(command, new Object[]{})
        });
    }

    public static void getChannelInfo(String channelId, ChannelInfoCallback callback) {
        ChannelTaskRunner taskRunner = new ChannelTaskRunner(callback);
        ChannelCommand command = ChannelCommand.GET_CHANNEL_INFO;
        command.callbackRequired = true;
        taskRunner.execute(new ChannelTask[]{
                new ChannelTask(command, new Object[]{ channelId })
        });
    }

    public static void getAllChannelNotiSettings(ListResultCallback callback) {
        ChannelTaskRunner taskRunner = new ChannelTaskRunner(callback);
        ChannelCommand command = ChannelCommand.GET_CHANNEL_NOTI_SETTINGS;
        command.callbackRequired = true;
        taskRunner.execute(new ChannelTask[]{new ChannelTask(command, new Object[0])});
    }

    /**
     * Unlike its neighbours, this skips the task runner. It asks ChatRecordRepository for one
     * channel item, and SingleToListCallback wraps it in a one-element list, so callers get a list
     * shape here too.
     */
    public static void getChannelNotiSettings(String channelId, final ListResultCallback callback) {
        ChannelManager manager = ChannelManager.getInstance();
        ChatRecordRepository.getInstance().getChannelItem(channelId, new SingleToListCallback(manager, callback));
    }

    /**
     * The whole list of settings travels as a single task argument.
     */
    public static void updateChannelNotiSettings(List item, BooleanCallback callback) {
        ChannelTaskRunner taskRunner = new ChannelTaskRunner(callback);
        ChannelCommand command = ChannelCommand.UPDATE_CHANNEL_NOTI_SETTINGS;
        command.callbackRequired = true;
        taskRunner.execute(new ChannelTask[]{
                new ChannelTask(command, new Object[]{ item })
        });
    }

    /**
     * Unlike the other entry points, this passes no callback and does not set callbackRequired on
     * its command.
     */
    public static void syncChannelsAndDomain()
    {
        ChannelTaskRunner taskRunner = new ChannelTaskRunner(null);
        ChannelCommand command = ChannelCommand.SYNC_CHANNELS_AND_DOMAIN;
        taskRunner.execute(new ChannelTask[] {
            new ChannelTask(command)
        });
    }

    public static void updateAllNativeChannels(ChannelResultCallback callback) {
        ChannelTaskRunner taskRunner = new ChannelTaskRunner(callback);
        ChannelCommand command = ChannelCommand.UPDATE_ALL_NATIVE_CHANNEL;
        command.callbackRequired = true;
        taskRunner.execute(new ChannelTask[] {
                new ChannelTask(command, new Object[]{})
        });
    }

    /**
     * With a null callback it blocks and returns the TokenInfo. With a callback it returns null
     * and posts the token later. Example: checkExpiry true and a valid cached contact with a token
     * returns that token with no service call, syncing cookies first when domain is non-empty.
     */
    public final TokenInfo fetchChannel(final String channelId, final String domain, boolean checkExpiry, final ChannelResultCallback callback)
    {
        ChannelTokenManager.getInstance();
        boolean eligibleForFallback = false;
        // A channel id matching a share destination for the current release type skips the sync
        // below. Any other id forces a blocking refreshChannelData(false) while the stored sync
        // revision is still 0.
        for (final ShareDestination destination : ShareDestination.values()) {
            if (destination.getIdForChannel(AppConfig.releaseType).equals(channelId)) {
                eligibleForFallback = true;
                break;
            }
        }

        if (!eligibleForFallback) {
            long localSyncRev = ChannelTokenManager.getInstance().getSyncRev();
            if (localSyncRev == 0) {
                refreshChannelData(false);
            }
        }

        if (checkExpiry) {
            // getIfValid decides validity. Only a non-empty token counts as a cache hit; otherwise
            // the code falls through to the service.
            Contact contact = ContactDao.getInstance().getIfValid(DatabaseManager.getDatabase(DbType.MAIN), channelId);
            if (contact != null && StringUtils.isNotEmpty(contact.getToken())) {
                long expiry = contact.getExpirationTime().getTime();
                TokenInfo tokenInfo = new TokenInfo();
                tokenInfo.tokenType = contact.getTokenType();
                tokenInfo.token = contact.getToken();
                tokenInfo.secret = contact.getSecret();
                tokenInfo.expireTime = expiry;
                tokenInfo.normalize();

                if (StringUtils.isNotEmpty(domain)) {
                    CookieSync.syncCookies(domain, tokenInfo.token, tokenInfo.secret);
                }

                if (callback == null) {
                    return tokenInfo;
                } else {
                    // Even a cache hit is posted through the main handler rather than invoked
                    // inline, so the callback runs on the main looper.
                    getMainHandler().postResult(callback, tokenInfo);
                    return null;
                }
            }
        }

        // Synchronous path: reads the token on the calling thread and stores it before returning.
        // Any exception from reading or storing propagates to the caller.
        if (callback == null) {
            TokenInfo tokenInfo = ChatRecordRepository.getInstance().readToken(channelId);
            storeChannel(channelId, tokenInfo, domain);
            return tokenInfo;
        }

        // ChannelFetchCallback stores the fetched token before posting it.
        ChatRecordRepository.getInstance().fetchTokenAsync(channelId, new ChannelFetchCallback(this, channelId, domain, callback));
        return null;
    }

    /**
     * Writes a token to the contact table and ChannelDao, then syncs cookies for a non-empty
     * domain. An existing contact row is updated inside a transaction. A missing row is created
     * after the transaction ends, using the IssuedToken read from the service. Example: an id with
     * no row gives isNew true, one readIssuedToken call, a save, and ChannelDao.save with that
     * token's permissions. An existing row passes null permissions.
     */
    static void storeChannel(String id, TokenInfo tokenInfo, String domain) {
        ContactDao.getInstance();
        SQLiteDatabase db = DatabaseManager.getDatabase(DbType.MAIN);

        boolean isNew = false;
        try {
            db.beginTransaction();

            Cursor cursor = null;
            try {
                cursor = ContactDao.queryById(db, id);
                int count = cursor.getCount();
                isNew = count <= 0;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // The update reuses the open transaction, so the existence check and the write commit
            // together.
            if (!isNew) {
                Contact contact = new Contact();
                contact.setChannelId(id);
                contact.setToken(tokenInfo.token);
                contact.setTokenType(tokenInfo.tokenType);
                contact.setSecret(tokenInfo.secret);
                contact.setExpirationTime(new Date(tokenInfo.expireTime));
                contact.setDomain(domain);
                ContactDao.update(db, contact);
            }

            db.setTransactionSuccessful();
        } finally {
            // endTransaction runs even if the query or update throws, and rolls back when
            // setTransactionSuccessful was not reached.
            db.endTransaction();
        }

        IssuedToken issuedToken = null;
        // The insert happens outside the transaction, after the service read of the issued token.
        if (isNew) {
            issuedToken = ChatRecordRepository.getInstance().readIssuedToken(id);

            Contact contact = new Contact();
            contact.setIssuedToken(issuedToken);
            contact.setToken(tokenInfo.token);
            contact.setTokenType(tokenInfo.tokenType);
            contact.setSecret(tokenInfo.secret);
            contact.setExpirationTime(new Date(tokenInfo.expireTime));
            contact.setDomain(domain);
            ContactDao.save(db, contact);
        }

        ChannelDao.save(id, tokenInfo.token, tokenInfo.expireTime, domain, issuedToken != null ? issuedToken.permissions : null);
        if (StringUtils.isNotEmpty(domain)) {
            CookieSync.syncCookies(domain, tokenInfo.token, tokenInfo.secret);
        }
    }

    /**
     * Saves every IssuedToken as a contact and a ChannelDao entry within one database transaction.
     * ChannelDao gets no token, expiry 0 and the redirect URL in the domain position. Returns true
     * only when at least one item was processed, so a null or empty list gives false.
     */
    private static boolean storeChannels(List data)
    {
        boolean result = false;
        if (data != null) {
            Iterator i = data.iterator();

            SQLiteDatabase db = DatabaseManager.getDatabase(DbType.MAIN);
            db.beginTransaction();
            try {
                while (i.hasNext())
                {
                    IssuedToken it = (IssuedToken) i.next();

                    Contact contact = new Contact();
                    contact.setIssuedToken(it);
                    ContactDao.getInstance().save(db, contact);
                    ChannelDao.save(it.channelId, null, 0, it.redirectUrl, it.permissions);
                    result = true;
                }
                db.setTransactionSuccessful();
            } finally {
                // If any save throws, endTransaction rolls back every contact row written in this
                // batch.
                db.endTransaction();
            }
        }
        return result;
    }

    /**
     * Same as fetchChannel's last step but without the sync or cache checks. A null callback loads
     * and stores synchronously and returns the token. Otherwise it returns null, and
     * ChannelFetchExceptionCallback stores and posts the result.
     */
    public final TokenInfo loadChannel(String channelId, String domain, ChannelResultCallback callback)
    {
        if (callback == null)
        {
            TokenInfo tokenInfo = ChatRecordRepository.getInstance().loadToken(channelId);

            storeChannel(channelId, tokenInfo, domain);

            return tokenInfo;
        }
        else
        {
            ChatRecordRepository.getInstance().loadTokenAsync(channelId, new ChannelFetchExceptionCallback(this, channelId, domain,
                    callback));
            return null;
        }
    }

    /**
     * Requests channel data newer than the stored sync revision. The synchronous branch holds this
     * object's lock across the service call and the apply. The async branch holds it only while
     * issuing the request, and the reply re-enters through deliverChannelData, which locks again
     * to apply.
     */
    public final synchronized void refreshChannelData(boolean async)
    {
        long localSyncRev = ChannelTokenManager.getInstance().getSyncRev();

        if (!async)
        {
            ChannelData channelData = ChatRecordRepository.getInstance().loadChannelData(localSyncRev);
            applyChannelData(channelData, localSyncRev);
        }
        else
        {
            ChatRecordRepository.getInstance().loadChannelDataAsync(localSyncRev, new ChannelUpdateCallback(this, localSyncRev));
        }
    }

    // lets the asynchronous sync callback reach the private applyChannelData
    static void deliverChannelData(ChannelManager manager, ChannelData channelData, long localSyncRev)
    {
        manager.applyChannelData(channelData, localSyncRev);
    }

    /**
     * A null reply leaves everything unchanged. The revision is written last, after channels and
     * domains, so a throw before then keeps the old revision and the next refresh asks from it
     * again. updateDomains gets true when the request started from revision 0.
     */
    private synchronized void applyChannelData(ChannelData channelData, long localSyncRev)
    {
        if (channelData != null)
        {
            storeChannels(channelData.channels);

            ChannelTokenManager.getInstance().updateDomains(localSyncRev == 0L, channelData.domains);
            ChannelTokenManager.getInstance().setSyncRev(channelData.syncRev);
        }
    }

    /**
     * Precondition: a non-empty list, since get(0) throws on an empty one. It fetches the head
     * with checkExpiry true and hands off to ChannelListSyncCallback, which removes the head and
     * calls back here for the rest.
     */
    final void fetchChannelList(final List shareDestinations, ChannelResultCallback callback)
    {
        ShareDestination destination = (ShareDestination) shareDestinations.get(0);

        final String channelId = destination.getIdForChannel(AppConfig.releaseType);

        ChannelResultCallback next = new ChannelListSyncCallback(this, channelId, shareDestinations, callback);
        try {
            fetchChannel(channelId, null, true, next);
        } catch (Exception err) {
            // A synchronous throw from fetchChannel goes down the same error path as an
            // asynchronous failure.
            next.onError(err);
        }
    }

    /**
     * Fetches tokens for timeline, home, note and album, in that order, one after another.
     */
    final void fetchDefaultChannels(ChannelResultCallback callback)
    {
        List shareDestinations = new ArrayList();
        shareDestinations.add(ShareDestination.TIMELINE);
        shareDestinations.add(ShareDestination.HOME);
        shareDestinations.add(ShareDestination.NOTE);
        shareDestinations.add(ShareDestination.ALBUM);
        fetchChannelList(shareDestinations, callback);
    }

}
