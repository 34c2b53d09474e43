package jp.quatenex.line.android.common.access.remote;

import jp.quatenex.line.android.common.access.LineAccessService;

/**
 * Its run method discards the value returned by LineAccessService.getService().
 */
final class ServiceReleaseTask implements Runnable {
	final RemoteAccessHost owner;
	ServiceReleaseTask(RemoteAccessHost owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		LineAccessService.getService();
	}
}
