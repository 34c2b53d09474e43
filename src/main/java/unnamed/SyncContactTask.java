/*
 * Runs contact sync for the user id and blocks the task thread until the callback completes. It
 * then rethrows any exception the callback reports, unchanged, through sneakyThrow. The
 * single-argument constructor uses record id -1.
 */
package unnamed;

/**
 * アドレス帳との同期処理．
 */
public final class SyncContactTask extends RecordedTask {

	private final String userId;

	public SyncContactTask(int id, String userId) {
		super(id, SyncTaskType.SYNC_CONTACT);
		this.userId = userId;
	}

	public SyncContactTask(String userId) {
		this(-1, userId);
	}

	@Override
	public final Object doWork() {
		try {
			BlockingCallback callback = new BlockingCallback();

			// アドレス帳の同期
			ContactSyncManager.getInstance().syncContacts(callback, userId);

			callback.await();
			Exception e = callback.getResult();
			if(e != null) {
				throw e;
			}
			
			return null;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * チェック例外を宣言せずにそのまま投げる．
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
