package unnamed;

import android.net.Uri;

/**
 * Profile image upload interface with asynchronous mode.
 */
public interface ProfileImageApi
{
	/**
	 * Uploads the profile image asynchronously.
	 *
	 * @return the upload task
	 */
	AccountSession uploadProfileImage(String completeUrl, Uri sessionData);
}
