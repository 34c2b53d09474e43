/*
 * isLoggedIn reports whether a profile is present, and treats an ApiRuntimeException as logged
 * out. ensureInitialized has an empty body, so it only takes the class lock.
 */
package unnamed;

public final class LoggedInSettingsBO extends SettingsBaseBO
{
	public static final boolean isLoggedIn() {
		try {
			return AppContext.getInstance().getMyProfile() != null;
		} catch (ApiRuntimeException e) {}
		return false;
	}

	static synchronized void ensureInitialized(){}
}
