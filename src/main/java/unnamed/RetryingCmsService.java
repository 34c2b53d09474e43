/*
 * Some methods call the delegate directly, so their errors reach the caller unchanged. The others
 * build a task and wrap it in a RetryingFuture, which starts the delegate call at once and, on
 * SERVER_NEED_TO_REFRESH_CMS_TOKEN, runs the task's refresh step and calls again. Tasks built on
 * CmsRefreshTask refresh and store the CMS access token. Those built on ServiceTokenTask instead
 * obtain a new cookie for the "YOUR_CHANNEL_ID" channel.
 */
package unnamed;

import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;

/**
 * Delegates to another service; calls that need a fresh token are wrapped in a retrying future.
 */
public final class RetryingCmsService implements LineAtCmsService {
	/**
	 * Also read by every task, which makes both the first call and the refresh calls through it.
	 */
	final LineAtCmsService delegate;

    public RetryingCmsService(final LineAtCmsService delegate) {
		this.delegate = delegate;
	}
    
    @Override
    public final CmsFuture issueCmsToken(final String udidHash, final String cid) {
        // Not wrapped, so an expired-token error from this call is not retried here.
        return this.delegate.issueCmsToken(udidHash, cid);
    }
    
    @Override
    public final CmsFuture refreshCmsToken(final String refreshToken, final String cid) {
        return this.delegate.refreshCmsToken(refreshToken, cid);
    }
    
    @Override
    public final CmsFuture getAccountList(final String accessToken) {
        return new RetryingFuture(new AccountListTask(this, accessToken, "getAccountList"));
    }
    
    @Override
    public final CmsFuture getMembers(final String mid) {
        return this.delegate.getMembers(mid);
    }

    @Override
    public final CmsFuture getCoupons(final String atCc) {
        return this.delegate.getCoupons(atCc);
    }
    
    @Override
    public final CmsFuture prepareRegistration(final String at_cc) {
        return new RetryingFuture(new PrepareRegisterTask(this, at_cc, "prepareToRegisterNewAccount"));
    }
    
    @Override
    public final CmsFuture registerAccount(final String cid, final String name, final String nameKana, final LineAtAccountCategory category, final LineAtAccountCategory category2, final String phoneNumber, final String text, final boolean searchable) {
        // Arguments are passed on by position, and the task's fields receive them in this order.
        return new RetryingFuture(new RegisterPublicAccountTask(this, cid, "registerPublicAccount", name, nameKana, category, category2, phoneNumber, text, searchable));
    }
    
    @Override
    public final CmsFuture issueUdid(final String at_cc) {
        return this.delegate.issueUdid(at_cc);
    }
    
    @Override
    public final CmsFuture authenticateLineToken(final String udidHash, final String cid, final String cms) {
        return new RetryingFuture(new IssueAccessTokenTask(this, udidHash, "issueLINEAccessToken", cid, cms));
    }
    
    @Override
    public final CmsFuture authenticateAtCc(final String udidHash, final String mid, final String serviceToken) {
        return new RetryingFuture(new IssueAtCcCookieTask(this, udidHash, "issueAtCCCookie", mid, serviceToken));
    }
    
    @Override
    public final CmsFuture getTopCms(final String at_cc) {
        // With the "YOUR_CHANNEL_ID" channel, a refreshed cookie is saved in the session rather
        // than in the database.
        return new RetryingFuture(new MoreTabMenuTask(this, at_cc, "YOUR_CHANNEL_ID", "getMoreTabMenu"));
    }
    
    @Override
    public final CmsFuture logout(final String mid, final String cid) {
        // mid serves both as the task's token and as logout's first argument. Only the latter
        // reaches the delegate.
        return new RetryingFuture(new LogoutTask(this, mid, "logout", mid, cid));
    }
    
    @Override
    public final CmsFuture resignAccount(final String udidHash) {
        return new RetryingFuture(new ResignTask(this, udidHash, "YOUR_CHANNEL_ID", "resign"));
    }
    
    @Override
    public final CmsFuture notifyProfileImage(final String cid) {
        return this.delegate.notifyProfileImage(cid);
    }
    
    @Override
    public final CmsFuture measure(final String mid) {
        // mid is passed as the token and as the measure argument. Only the latter reaches the
        // delegate.
        return new RetryingFuture(new TrackingInfoTask(this, mid, "getTrackingInformation", mid));
    }
}
