/*
 * Result handle for a CMS call, read through getResult or execute, or delivered to a callback.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface CmsFuture {

	@Nullable
	Object getResult() throws CmsApiException;

	void setCallback(@NonNull CmsResultCallback callback);

	/**
	 * An alias of getResult that returns and throws the same.
	 */
	default Object execute() throws CmsApiException {
		return getResult();
	}
}
