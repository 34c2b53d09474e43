/*
 * Implements the account business object. Most operations wrap a task object, queue it on the
 * inherited background executor and return it, so the caller can wait on it or observe it.
 * Refreshes and registrations share a lazily created single-thread executor, so they run one at a
 * time, and lookups run on the callback executor. The identity getters and per-account updates
 * choose a source by process state: either a local AccountSession installed by switchAccount, or
 * the LineAtAccountContext created by init. Updates for the session's own account go over its
 * connection, and updates for other accounts are written straight to the account table.
 */
package com.linecorp.lineat.android.bo.account.impl;

import android.content.Context;
import android.content.Intent;

import com.linecorp.lineat.android.LineAtConfig;
import com.linecorp.lineat.android.ProcessState;
import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import jp.quatenex.line.android.AppBuildInfo;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.util.ThreadPoolProvider;

import unnamed.AppContext;
import unnamed.AsyncBo;
import unnamed.BoTask;
import unnamed.ChannelPool;
import unnamed.ChatRequestManager;
import unnamed.ContactSourceFactory;
import unnamed.ContactSourceType;
import unnamed.LineAtAccountBo;
import unnamed.LineAtAccountColumns;
import unnamed.LineAtAccountDao;
import unnamed.LocalCache;
import unnamed.NetworkException;
import unnamed.SendErrorCode;
import unnamed.ServiceException;
import unnamed.SettingKey;
import unnamed.StringUtils;
import unnamed.UpdateListBuilder;
import unnamed.UserProfile;
import unnamed.UserSettings;
import unnamed.UserTicket;

public final class LineAtAccountManager extends AsyncBo implements LineAtAccountBo {

    /**
     * The session used when the process state selects local sessions. switchAccount replaces it,
     * and all reads happen under lock.
     */
    private AccountSession session;
    /**
     * Volatile, so the double-checked creation in getExecutor hands a fully built executor to
     * other threads.
     */
    private volatile Executor executor = null;
    /**
     * Guards only the session field; the executor and cachedAccount use this object's own monitor
     * instead.
     */
    private final Object lock = new Object();
    /**
     * The refresh in progress, or the most recent one. refreshAccounts reuses it while it is
     * unfinished.
     */
    private AccountRefreshTask cachedAccount;
    private Executor callbackExecutor = ThreadPoolProvider.getCallbackExecutor();
    /**
     * Set by init. The context path of the getters and updates needs init to have run first.
     */
    private UserSettings accountContext;

    public LineAtAccountManager() {
        super(ThreadPoolProvider.getBackgroundExecutor());
    }

    @Override
    public final BoTask loadAccountState(Intent intent, boolean knotProxyUrlScheme, String currentMid) {
        LoadAccountStateTask task = new LoadAccountStateTask(intent, knotProxyUrlScheme, currentMid);
        execute((BoTask) task);
        return task;
    }

    @Override
    public final BoTask requestDownloadTag(String downloadTag) {
        DownloadTagTask task = new DownloadTagTask(downloadTag);
        execute((BoTask) task);
        return task;
    }

    @Override
    public final BoTask refreshAccounts(boolean ignoreLastTime) {
        boolean start = false;
        AccountRefreshTask task;
        // The check and the replacement happen under the monitor, so concurrent callers share one
        // task. If a refresh is already running, a second call returns that same task and its own
        // ignoreLastTime flag has no effect.
        synchronized (this) {
            if (this.cachedAccount == null || this.cachedAccount.isFinished()) {
                this.cachedAccount = new AccountRefreshTask();
                if (ignoreLastTime) {
                    this.cachedAccount.ignoreLastTime();
                }
                start = true;
            }
            task = this.cachedAccount;
        }
        // The task is started outside the monitor, and only the caller that created it starts it.
        if (start) {
            executeOn((BoTask) task, getExecutor());
        }
        return task;
    }

    @Override
    public final BoTask register(String registrationCode, Context activityContext) {
        RegistrationTask task = new RegistrationTask(registrationCode, activityContext);
        // Shares the single-thread executor with refreshes, so a registration waits behind any
        // refresh queued before it.
        executeOn((BoTask) task, getExecutor());
        return task;
    }

    private final Executor getExecutor() {
        // Double-checked: the unlocked read skips locking once the executor exists, and the second
        // check keeps two threads from each creating one.
        if (this.executor == null) {
            synchronized (this) {
                if (this.executor == null) {
                    this.executor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return this.executor;
    }

    @Override
    public final BoTask fetchAccount() {
        AccountFetchTask task = new AccountFetchTask();
        execute((BoTask) task);
        return task;
    }

    @Override
    public final BoTask createAccount(String uniqueName, String phoneNumberOrEmail, LineAtAccountCategory selectedCategory, LineAtAccountCategory attentionCategory, String finishReceiptGuideText, String finishReceiptStampImgUrl) {
        AccountCreationTask task = new AccountCreationTask(uniqueName, phoneNumberOrEmail, selectedCategory, attentionCategory, finishReceiptGuideText, finishReceiptStampImgUrl);
        execute((BoTask) task);
        return task;
    }

    @Override
    public final BoTask loadAccounts() {
        LoadAccountsTask task = new LoadAccountsTask();
        execute((BoTask) task);
        return task;
    }

    @Override
    public final BoTask loadStatus() {
        AccountStatusTask task = new AccountStatusTask();
        execute((BoTask) task);
        return task;
    }

    @Override
    public final String getTicketId() {
        // The stored ticket id wins. Only when it is empty is the chat request manager asked, and
        // a ticket found there is stored for later calls.
        String ticket = AppContext.getKeyValueStore().getString(SettingKey.TICKET_ID);
        if (StringUtils.isEmpty(ticket)) {
            UserTicket userTicket = ChatRequestManager.getInstance().getUserTicket();
            if (userTicket != null) {
                ticket = userTicket.getId();
                // The result of saving is ignored, so the id is returned even if the store write
                // fails.
                saveTicketId(ticket);
                return ticket;
            }
            return null;
        }
        return ticket;
    }

    @Override
    public final boolean saveTicketId(String ticket) {
        try {
            // A failed store write returns false instead of throwing.
            AppContext.getKeyValueStore().putString(SettingKey.TICKET_ID, ticket);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The base URL depends on whether this is a beta build; the ticket id is appended as is. Null
     * when there is no ticket id.
     */
    @Override
    public final String getTicketUrl() {
        String ticket = getTicketId();
        if (ticket == null) {
            return null;
        }
        String baseUrl = AppBuildInfo.isBeta() ? "http://beta-link.example/ti/p/" : "http://link.example/ti/p/";
        return baseUrl + ticket;
    }

    @Override
    public final void syncAccount() throws ServiceException, NetworkException {
        // Does nothing unless the process uses the account context. Otherwise it ensures the
        // connection before the sync call, and the checked exceptions from the sync reach the
        // caller.
        if (ProcessState.usesAccountContext()) {
            AccountSession worker = ((LineAtAccountContext) this.accountContext).worker;
            worker.ensureConnected();
            worker.connection.syncAccount();
        }
    }

    @Override
    public final void syncMessages() {
        // Same routing as syncAccount, but no checked exceptions are declared.
        if (ProcessState.usesAccountContext()) {
            AccountSession worker = ((LineAtAccountContext) this.accountContext).worker;
            worker.ensureConnected();
            worker.connection.syncMessages();
        }
    }

    @Override
    public final BoTask updateAccountSetting(String key, String value) {
        AccountSettingTask task = new AccountSettingTask(key, value);
        execute((BoTask) task);
        return task;
    }

    @Override
    public final void clearAccountSetting(String strMid) {
        boolean isConnected = false;
        // The session is updated only when the given mid is the current account's mid. In any
        // other case, including another process state, the SETTING column of that account's row is
        // set to null in the table.
        if (ProcessState.usesAccountContext()) {
            String mid = getMid();
            if (mid != null && mid.equals(strMid)) {
                ((LineAtAccountContext) this.accountContext).worker.updateSetting(strMid, null);
                isConnected = true;
            }
        }
        if (!isConnected) {
            // Written to the common main database directly, without going through any session.
            List ops = UpdateListBuilder.create().put(LineAtAccountColumns.SETTING, null).build();
            LineAtAccountDao.getInstance().update(ContactSourceFactory.open(ContactSourceType.COMMON_MAIN), strMid, ops);
        }
    }

    @Override
    public final void markAsRead(String strMid, String msgId, long lastReadTime) {
        boolean isConnected = false;
        // Same routing as clearAccountSetting. Example: with getMid() returning "A", a call for
        // "A" sends the read mark over the connection, while a call for "B" writes B's last-read
        // id and time into B's row.
        if (ProcessState.usesAccountContext()) {
            String strSessionMid = getMid();
            if (strSessionMid != null && strSessionMid.equals(strMid)) {
                AccountSession worker = ((LineAtAccountContext) this.accountContext).worker;
                worker.ensureConnected();
                worker.connection.markAsRead(msgId, lastReadTime);
                isConnected = true;
            }
        }
        if (!isConnected) {
            List ops = UpdateListBuilder.create().put(LineAtAccountColumns.LAST_READ_MESSAGE_ID, msgId).put(LineAtAccountColumns.LAST_READ_TIME, Long.valueOf(lastReadTime)).build();
            LineAtAccountDao.getInstance().update(ContactSourceFactory.open(ContactSourceType.COMMON_MAIN), strMid, ops);
        }
    }

    @Override
    public final void notifyRead(String strMid, String msgId) {
        // Unlike the other updates, there is no table fallback. Service and network failures from
        // the notify call are swallowed, so the caller never sees them.
        if (ProcessState.usesAccountContext()) {
            AccountSession worker = ((LineAtAccountContext) this.accountContext).worker;
            worker.ensureConnected();
            try {
                worker.connection.notifyRead(strMid, msgId);
            } catch (ServiceException e) {
            } catch (NetworkException e2) {
            }
        }
    }

    @Override
    public final void updateSendResult(String strMid, SendErrorCode errorCode, long sentDate) {
        // A null error code is recorded as -1, on both the connection and the table path.
        int code = errorCode == null ? -1 : errorCode.getValue();
        boolean isConnected = false;
        if (ProcessState.usesAccountContext()) {
            String strSessionMid = getMid();
            if (strSessionMid != null && strSessionMid.equals(strMid)) {
                AccountSession worker = ((LineAtAccountContext) this.accountContext).worker;
                worker.ensureConnected();
                worker.connection.updateSendResult(code, sentDate);
                isConnected = true;
            }
        }
        if (!isConnected) {
            // Both the send date and the code are written in one update to the account's row.
            List ops = UpdateListBuilder.create().put(LineAtAccountColumns.LAST_SENT_DATE, Long.valueOf(sentDate)).put(LineAtAccountColumns.LAST_SEND_ERROR_CODE, Integer.valueOf(code)).build();
            LineAtAccountDao.getInstance().update(ContactSourceFactory.open(ContactSourceType.COMMON_MAIN), strMid, ops);
        }
    }

    @Override
    public final void updateSignature(String strMid, String signature) {
        boolean isConnected = false;
        if (ProcessState.usesAccountContext()) {
            String strSessionMid = getMid();
            // Same mid match as the other updates: the session's own account is updated over the
            // connection, and any other account's signature is written to its row.
            if (strSessionMid != null && strSessionMid.equals(strMid)) {
                AccountSession worker = ((LineAtAccountContext) this.accountContext).worker;
                worker.ensureConnected();
                worker.connection.updateSignature(signature);
                isConnected = true;
            }
        }
        if (!isConnected) {
            List ops = UpdateListBuilder.create().put(LineAtAccountColumns.SIGNATURE, signature).build();
            LineAtAccountDao.getInstance().update(ContactSourceFactory.open(ContactSourceType.COMMON_MAIN), strMid, ops);
        }
    }

    @Override
    public final String getMid() {
        // In local-session mode, the value comes from the session installed by switchAccount, and
        // is null when there is none; otherwise it comes from the account context.
        if (ProcessState.usesLocalSession()) {
            return getSessionMid();
        }
        return this.accountContext.getMid();
    }

    @Override
    public final String getAuthKey() {
        if (ProcessState.usesLocalSession()) {
            return getSessionAuthKey();
        }
        return this.accountContext.getAuthKey();
    }

    @Override
    public final String getNickname() {
        if (ProcessState.usesLocalSession()) {
            return getSessionNickname();
        }
        return this.accountContext.getNickname();
    }

    @Override
    public final UserProfile getProfile() {
        if (ProcessState.usesLocalSession()) {
            return getSessionState();
        }
        return this.accountContext.getProfile();
    }

    @Override
    public final void switchAccount(String strMid) {
        // The channel pool, the key-value store and the local cache are cleared before the new
        // session is installed. The new session's run executes on the caller's thread, and any
        // error it recorded is rethrown unchanged.
        try {
            AccountSession newSession = null;
            ChannelPool.getInstance().clear();
            AppContext.getKeyValueStore().clear();
            LocalCache.getInstance().clear();
            // Only the swap happens under lock, so the getters are not blocked while the new
            // session runs. An empty mid leaves no session, and the local getters then return
            // null.
            synchronized (this.lock) {
                if (StringUtils.isEmpty(strMid)) {
                    this.session = null;
                } else {
                    newSession = new AccountSession(strMid);
                    this.session = newSession;
                }
            }
            if (newSession != null) {
                newSession.run();
                Throwable e = newSession.getError();
                if (e != null) {
                    throw e;
                }
            }
        } catch (Throwable th) {
            // The throwable, checked or not, leaves unwrapped; the declared return type only lets
            // the call sit in a throw statement.
            throw rethrowUnchecked(th);
        }
    }

    private final String getSessionMid() {
        AccountSession sess;
        synchronized (this.lock) {
            // The reference is read under lock and the call is made outside it, so a slow session
            // call does not hold up switchAccount.
            sess = this.session;
        }
        return sess == null ? null : sess.getMid();
    }

    private final String getSessionAuthKey() {
        AccountSession sess;
        synchronized (this.lock) {
            sess = this.session;
        }
        return sess == null ? null : sess.getAuthKey();
    }

    private final String getSessionNickname() {
        AccountSession sess;
        synchronized (this.lock) {
            sess = this.session;
        }
        return sess == null ? null : sess.getNickname();
    }

    private final UserProfile getSessionState() {
        AccountSession sess;
        synchronized (this.lock) {
            sess = this.session;
        }
        return sess == null ? null : sess.getProfile();
    }

    @Override
    public final BoTask lookupAccount(String str) {
        AccountLookupTask task = new AccountLookupTask(str);
        // Runs on the callback executor rather than the background executor used by most tasks.
        executeOn((BoTask) task, this.callbackExecutor);
        return task;
    }

    @Override
    public final void init(LineAtConfig config) {
        // Creating the context registers its broadcast receiver and starts the worker thread.
        this.accountContext = new LineAtAccountContext(ApplicationHolder.getContext(), config);
    }

    @Override
    public final UserSettings getAccountContext() {
        return this.accountContext;
    }

    // Rethrows the given throwable unchanged, also when it is a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so nothing is checked and the original throwable
        // propagates as it is.
        throw (T) thrown;
    }
}
