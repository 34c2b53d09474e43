/*
 * Builds and caches an access token from the session id. The id is split on ':', its last part is
 * replaced by a JWT signed now, and the parts are rejoined. A refresh runs when either cached
 * value is null or ttlMillis has passed since lastRefreshTime; otherwise the cached token is
 * returned.
 */
package unnamed;

import jp.quatenex.line.android.common.access.ObsMediaFacade;

final class DefaultTokenSource implements TokenSource {
	private volatile String cachedToken;
	private volatile String cachedAuthToken;
	private volatile long lastRefreshTime = -1;
	private long ttlMillis = 86400000L;

	@Override
	public void resetExpiry() {
		this.ttlMillis = 86400000L;
	}

	private String fetchToken(long currentTimeMillis) {
		if (needsRefresh()) {
			// Refreshes are serialised on the AccessTokenManager class lock.
			synchronized (AccessTokenManager.class) {
				String authToken = ObsMediaFacade.getService().getSessionId();

				if (authToken == null) {
					// With no session id, returns null without touching the caches or
					// lastRefreshTime, so the next call tries again.
					return null;
				}

				if (cachedAuthToken == null
						|| !this.cachedAuthToken.equals(authToken)) {
					// 前回とauthTokenが異なったので作り直す。
					this.cachedAuthToken = authToken;
				}

				try {
					if (authToken == null) {
						throw new MissingValueException("authToken");
					}

					// authToken は ":" 区切りで 2 つまたは 3 つのデータから成る。
					String[] tokens = authToken.split(":");
					String mid = null;
					String tail = null;
					String head = null;
					// Example: "a:b" gives head a and tail b; "a:b:c" also keeps b as mid; any
					// other part count is rejected.
					if ((tokens.length == 2) || (tokens.length == 3)) {
						if (tokens.length == 2) {
							head = tokens[0];
							tail = tokens[1];
						} else {
							head = tokens[0];
							mid = tokens[1];
							tail = tokens[2];
						}
					} else {
						throw new IllegalArgumentException(
								"invalid authToken string:" + authToken);
					}
					String jwt = JwtSigner.createToken(
							System.currentTimeMillis(), tail);

					if (mid == null) {
						this.cachedToken = head + ":" + jwt;
					} else {
						this.cachedToken = head + ":" + mid + ":" + jwt;
					}
				} catch (RuntimeException e) {
					// 生成に失敗した場合は前回のトークンをそのまま使う
				}

				// Stamped even after a failed build, so any previous token stays in use for
				// another full ttl.
				lastRefreshTime = currentTimeMillis;
				ObsMediaFacade.isOnline();
			}
		}
		return this.cachedToken;
	}

	@Override
	public String getToken() {
		return fetchToken(System.currentTimeMillis());
	}

	private boolean needsRefresh() {
		return this.cachedToken == null
				|| this.cachedAuthToken == null
				|| System.currentTimeMillis() > this.lastRefreshTime
						+ this.ttlMillis;
	}

	@Override
	public boolean isTokenExpired() {
		System.currentTimeMillis();
		return this.needsRefresh();
	}

	@Override
	public void clearToken() {
		this.cachedToken = null;
		this.cachedAuthToken = null;
	}
}
