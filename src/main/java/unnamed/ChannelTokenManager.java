/*
 * Process-wide singleton that keeps channel access tokens and the channel domain list. A token is
 * looked up first in an in-memory cache of (token, expiry millis) pairs, then in the contact
 * database, then fetched through ChannelManager, and each hit is written back to the cache.
 * Domains, the sync revision and the sync expiry are loaded lazily from app settings and saved
 * when they change. refreshTokens checks every share destination and, guarded by the fetching
 * flag, starts at most one channel update, whose RefreshCallback clears the flag.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.AppConfig;
import jp.quatenex.line.android.activity.chathistory.videoaudio.VideoServiceType;
import jp.quatenex.line.android.common.access.ServerType;
import jp.quatenex.line.android.common.access.ShareDestination;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelTokenManager
{
    private static ChannelTokenManager instance;
    /**
     * Mirrors the stored sync revision: loadDomains reads it, and setSyncRev updates both the
     * field and the setting.
     */
    private long syncRev;
    private long syncExpire;
    private List pendingDomains;
    /**
     * Mutated and copied under lock, kept in insertion order and without duplicates.
     */
    private List domains;
    /**
     * Set by compareAndSet in refreshTokens and reset by RefreshCallback on both outcomes, so only
     * one update runs at a time.
     */
    AtomicBoolean fetching;
    /**
     * Maps a channel id to a Pair of token and expiry in epoch millis. The map is synchronized
     * because getTokenForType and refreshTokens read it without holding this object's monitor.
     */
    private Map tokenCache;
    private Object lock;
    
    static {
        ChannelTokenManager.instance = null;
    }
    
    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static final synchronized ChannelTokenManager getInstance() {
        if (ChannelTokenManager.instance == null) {
            ChannelTokenManager.instance = new ChannelTokenManager();
        }
        return ChannelTokenManager.instance;
    }
    
    private ChannelTokenManager() {
        this.syncRev = 0L;
        this.syncExpire = 0L;
        this.pendingDomains = new ArrayList();
        this.domains = new ArrayList();
        this.fetching = new AtomicBoolean(false);
        this.tokenCache = Collections.synchronizedMap(new HashMap());
        this.lock = new Object();
    }
    
    public final List getDomains() {
        // The emptiness check runs outside the lock. The copy that is returned lets callers
        // iterate while updateDomains changes the list.
        if (this.domains.isEmpty()) {
            this.loadDomains();
        }
        synchronized (this.lock) {
            return new ArrayList(this.domains);
        }
    }
    
    /**
     * A cached token counts only if it is non-empty and its expiry is not before now. A pair
     * expiring at 1000 read at time 1001 gives null, and so does an unknown id.
     */
    private String getCachedToken(final String s) {
        String s2 = null;
        final Pair<String, Long> pair = (Pair<String, Long>)this.tokenCache.get(s);
        if (pair != null) {
            final long longValue = (long)pair.second;
            final String s3 = pair.first;
            s2 = s3;
            if (longValue < System.currentTimeMillis()) {
                s2 = null;
            }
            if (StringUtils.isEmpty(s3)) {
                s2 = null;
            }
        }
        return s2;
    }
    
    /**
     * A null in any argument is ignored, and a later call for the same id overwrites the earlier
     * pair.
     */
    public final void cacheToken(final String s, final String s2, final Long n) {
        if (s == null || s2 == null || n == null) {
            return;
        }
        this.tokenCache.put(s, new Pair(s2, n));
    }
    
    /**
     * Tries the cache, then the database. Unlike getToken it never reaches the network, so a miss
     * in both returns null.
     */
    public final String getTokenForType(final ShareDestination shareDestination) {
        final String idForChannel = shareDestination.getIdForChannel(AppConfig.releaseType);
        String s;
        if ((s = this.getCachedToken(idForChannel)) == null) {
            final SQLiteDatabase sharedDatabase = DatabaseManager.getSharedReadableDatabase(DbType.MAIN);
            ContactDao.getInstance();
            final Contact ifValid = ContactDao.getIfValid(sharedDatabase, idForChannel);
            if (ifValid != null) {
                this.cacheToken(idForChannel, ifValid.getToken(), ifValid.getExpirationTime().getTime());
                s = ifValid.getToken();
            }
            else {
                s = null;
            }
        }
        return s;
    }
    
    /**
     * Synchronized, so concurrent misses reach the network one at a time. The final step calls
     * fetchChannel without a callback; a TokenException is printed and null is returned.
     */
    public final synchronized String getToken(final String s) {
        String s2;
        if ((s2 = this.getCachedToken(s)) == null) {
            final SQLiteDatabase sharedDatabase = DatabaseManager.getSharedReadableDatabase(DbType.MAIN);
            ContactDao.getInstance();
            final Contact ifValid = ContactDao.getIfValid(sharedDatabase, s);
            if (ifValid != null) {
                this.cacheToken(s, ifValid.getToken(), ifValid.getExpirationTime().getTime());
                s2 = ifValid.getToken();
            }
            else {
                String token = null;
                try {
                    final TokenInfo fetchChannel = ChannelManager.getInstance().fetchChannel(s, null, true, null);
                    this.cacheToken(s, fetchChannel.token, fetchChannel.expireTime);
                    token = fetchChannel.token;
                }
                catch (TokenException ex) {
                    ex.printStackTrace();
                }
                s2 = token;
            }
        }
        return s2;
    }
    
    /**
     * Always asks the network with the flag false, skipping both cache and database, and caches
     * the fresh token.
     */
    public final synchronized String fetchToken(final String s) {
        String token = null;
        try {
            final TokenInfo fetchChannel = ChannelManager.getInstance().fetchChannel(s, null, false, null);
            this.cacheToken(s, fetchChannel.token, fetchChannel.expireTime);
            token = fetchChannel.token;
        }
        catch (TokenException ex) {
            ex.printStackTrace();
        }
        return token;
    }
    
    private static String getAuthServerHost() {
        String s;
        // A fixed host is used when the server manager has no URL for the auth server.
        if (StringUtils.isEmpty(s = ServerManager.getInstance().getServerUrl(ServerType.TIMELINE_AUTH_SERVER))) {
            s = "tauth.example";
        }
        return s;
    }
    
    /**
     * Maps MYHOME and CAFE to a share destination and a path segment; any other type returns null
     * without a request. The GET carries the destination's channel token from getToken, which may
     * itself hit the network. A failure returns a TokenResult whose error is set and whose token
     * is null.
     */
    public final TokenResult getTokenForHomeOrCafe(final VideoServiceType videoServiceType) {
        final TokenResult tokenResult = new TokenResult(this);
        ShareDestination shareDestination;
        String s;
        if (videoServiceType == VideoServiceType.MYHOME) {
            shareDestination = ShareDestination.HOME;
            s = "myhome";
        }
        else if (videoServiceType == VideoServiceType.CAFE) {
            shareDestination = ShareDestination.NOTE;
            s = "cafe";
        }
        else {
            s = null;
            shareDestination = null;
        }
        TokenResult tokenResult2 = null;
        if (shareDestination != null) {
            try {
                final HttpRequestExecutor httpRequestExecutor = new HttpRequestExecutor();
                final HttpUriRequest httpGet = new HttpGet("https://" + getAuthServerHost() + "/getToken/" + s);
                httpGet.addHeader("X-Line-ChannelToken", getInstance().getToken(shareDestination.getIdForChannel(AppConfig.releaseType)));
                final String s2 = (String)httpRequestExecutor.execute(RequestType.TIMELINE_AUTH, httpGet, false, new TokenResponseHandler(this));
                try {
                    // optString returns an empty string, not null, when the result field is
                    // missing.
                    tokenResult.token = new JSONObject(s2).optString("result");
                    return tokenResult;
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                    tokenResult.error = ex;
                }
            }
            catch (IOException ex4) {
                ex4.printStackTrace();
                tokenResult.error = ex4;
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
                tokenResult.error = ex2;
            }
            tokenResult2 = tokenResult;
        }
        return tokenResult2;
    }
    
    public final long getSyncRev() {
        return this.syncRev;
    }
    
    /**
     * The setting is written only when the value actually changes.
     */
    public final synchronized void setSyncRev(final long syncRev) {
        if (this.syncRev != syncRev) {
            this.syncRev = syncRev;
            AppContext.getAppSettings().putLong(AppSettingKey.CHANNEL_SYNC_CHANNEL_DATA_REV, this.syncRev);
        }
    }
    
    public final synchronized void clearSyncExpire() {
        if (this.syncExpire != 0L) {
            this.syncExpire = 0L;
            AppContext.getAppSettings().putLong(AppSettingKey.CHANNEL_SYNC_CHANNEL_DATA_EXPIRE, this.syncExpire);
        }
    }
    
    /**
     * Does work only while the list is empty. If reading settings runs out of memory, syncExpire
     * keeps its value, and a domain string read before the error is still parsed. The stored
     * string "a,b,a" yields [a, b].
     */
    public final void loadDomains() {
        if (this.domains.isEmpty()) {
            String string = null;
            long long1;
            try {
                this.syncRev = AppContext.getAppSettings().getLong(AppSettingKey.CHANNEL_SYNC_CHANNEL_DATA_REV, 0L);
                string = AppContext.getAppSettings().getString(AppSettingKey.CHANNEL_DOMAINS);
                long1 = AppContext.getAppSettings().getLong(AppSettingKey.CHANNEL_SYNC_CHANNEL_DATA_EXPIRE, 0L);
            }
            catch (OutOfMemoryError outOfMemoryError) {
                long1 = this.syncExpire;
            }
            this.syncExpire = long1;
            if (StringUtils.isNotEmpty(string)) {
                synchronized (this.lock) {
                    this.domains.clear();
                    final String[] split = string.split(",");
                    for (int i = 0; i < split.length; ++i) {
                        if (!this.domains.contains(split[i])) {
                            this.domains.add(split[i]);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * With b true the list is cleared first and rebuilt from the changes. Each change adds or
     * removes a domain, and changes that would do nothing are skipped.
     */
    public final void updateDomains(final boolean b, final List list) {
        if (list == null) {
            return;
        }
        boolean b2 = false;
        synchronized (this.lock) {
            if (b) {
                this.domains.clear();
            }
            for (final DomainChange domainChange : (List<DomainChange>)list) {
                if (domainChange.remove) {
                    if (!this.domains.contains(domainChange.domain)) {
                        continue;
                    }
                    this.domains.remove(domainChange.domain);
                    b2 = true;
                }
                else {
                    if (this.domains.contains(domainChange.domain)) {
                        continue;
                    }
                    this.domains.add(domainChange.domain);
                    b2 = true;
                }
            }
        }
        // The list is joined with commas only when something changed and it is non-empty. An
        // emptied list is never saved, so the previous stored string stays.
        final StringBuilder sb = new StringBuilder();
        synchronized (this.lock) {
            if (this.domains.size() > 0 && b2) {
                final Iterator<String> iterator2 = this.domains.iterator();
                while (iterator2.hasNext()) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(iterator2.next());
                }
            }
        }
        if (sb.length() > 0) {
            AppContext.getAppSettings().putString(AppSettingKey.CHANNEL_DOMAINS, sb.toString());
        }
    }
    
    public final void refreshAll() {
        this.refreshTokens(0, null);
    }
    
    final void refreshTokens(final int n, final ChannelResultCallback resultCallback2) {
        // Refresh only when some destination lacks a valid cached token
        boolean b = false;
        final ShareDestination[] values = ShareDestination.values();
        for (int i = 0; i < values.length; ++i) {
            final String idForChannel = values[i].getIdForChannel(AppConfig.releaseType);
            final Pair<String, Long> pair = (Pair<String, Long>)this.tokenCache.get(idForChannel);
            String s = null;
            if (pair != null) {
                final long longValue = (long)pair.second;
                final String s2 = pair.first;
                s = s2;
                if (longValue < System.currentTimeMillis()) {
                    s = null;
                }
                if (StringUtils.isEmpty(s2)) {
                    s = null;
                }
            }
            if (StringUtils.isEmpty(s)) {
                b = true;
                break;
            }
        }
        // When every destination already has a valid token, the callback succeeds at once with
        // null on the calling thread.
        if (!b) {
            if (resultCallback2 != null) {
                resultCallback2.onSuccess(null);
            }
        }
        else if (this.fetching.compareAndSet(false, true)) {
            ChannelManager.getInstance();
            ChannelManager.updateAllNativeChannels(new RefreshCallback(this, n, resultCallback2));
        }
    }
}
