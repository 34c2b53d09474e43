/*
 * Pairs a refresh step, which may throw CmsApiException, with a call that starts the request and
 * returns its future.
 */
package unnamed;

interface Task {
	void execute()
		throws CmsApiException;

	Object getResult();
}
