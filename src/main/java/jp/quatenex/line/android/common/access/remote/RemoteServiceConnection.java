package jp.quatenex.line.android.common.access.remote;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import jp.quatenex.line.android.common.ApplicationHolder;
import unnamed.BroadcastUtil;

public final class RemoteServiceConnection implements ServiceConnection {

	final RemoteAccessManager manager;

	public RemoteServiceConnection(RemoteAccessManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {

		// Fills in the manager's service, which the manager's calls check for null before using.
		manager.service = LineRemoteAccessStub.asInterface(service);

		// The connected broadcast is sent only when the host application has this one package
		// name.
		if ("com.linecorp.linepay".equals(ApplicationHolder.getApplication().getPackageName())) {
			BroadcastUtil.sendBroadcast(ApplicationHolder.getApplication(), new Intent("jp.quatenex.line.android.common.CONNECTED_REMOTE_SERVICE"));
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName service) {
		manager.service = null;
	}
}
