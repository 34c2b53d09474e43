package jp.quatenex.line.android.common.access.remote;

import android.os.RemoteException;

import java.util.List;

import jp.quatenex.line.android.common.access.LineAccessService;

public class RemoteAccessManager {

	private static RemoteAccessManager instance;

	/**
	 * Built once per manager; it sets service when a binding completes.
	 */
	private RemoteServiceConnection connection;

	/**
	 * Null until onServiceConnected runs; calls made before then do nothing.
	 */
	LineRemoteAccessService service;

	public static synchronized RemoteAccessManager getInstance() {
		if (instance == null) {
			synchronized (RemoteAccessManager.class) {
				if (instance == null) {
					instance = new RemoteAccessManager();
				}
			}
		}
		return instance;
	}

	public RemoteAccessManager() {
		connection = new RemoteServiceConnection(this);
	}

	/**
	 * Does nothing when unbound, and a RemoteException is only printed, never rethrown.
	 */
	public final void prepare() {
		try {
			if (service != null) {
				service.prepare();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public final void release() {
		try {
			if (service != null) {
				service.release();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}


	public final void activate() {
		try {
			if (service != null) {
				service.activate();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public final void deactivate() {
		try {
			if (service != null) {
				service.deactivate();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * When unbound, falls back to LineAccessService. Any exception, not only RemoteException,
	 * yields null.
	 */
	public final List findContacts(List targets) {
		// fail safe lookup
		List result = null;
		try {
			if (service != null) {
				result = service.findContacts(targets);
			} else {
				LineAccessService access = LineAccessService.getService();
				result = access.findContacts(targets);
			}
		} catch (Exception ignore) {
		}
		return result;
	}

	/**
	 * Does nothing when unbound, and every exception is swallowed.
	 */
	public final void removeItem(String pKey) {
		try {
			if (service != null) {
				service.removeItem(pKey);
			}
		} catch (Exception ignore) {
		}
	}

}
