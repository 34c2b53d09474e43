package jp.quatenex.line.android.common.access.remote;

import jp.quatenex.line.android.common.access.LineAccessService;

/**
 * Its run method discards the value returned by LineAccessService.getService().
 */
final class ServiceSyncTask implements Runnable {
	final RemoteAccessHost owner;
	ServiceSyncTask(RemoteAccessHost owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		LineAccessService.getService();
	}
}
