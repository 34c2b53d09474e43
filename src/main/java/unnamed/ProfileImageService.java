package unnamed;

import android.net.Uri;

import jp.quatenex.line.android.util.ExecutorFactory;

/**
 * Runs uploads on its own cached thread pool and hands back the task for callers to listen on.
 */
public final class ProfileImageService extends BaseSettings implements ProfileImageApi
{
	/**
	 * Initializes the service with a thread pool.
	 */
	public ProfileImageService()
	{
		super(ExecutorFactory.createCachedThreadPool());
	}

	/**
	 * Uploads the profile image asynchronously.
	 */
	public final AccountSession uploadProfileImage(String completeUrl, Uri data)
	{
		// completeUrl becomes the task's objectId.
		ProfileImageUploadTask session = new ProfileImageUploadTask(completeUrl, data);

		submit(session);
		return session;
	}
}
