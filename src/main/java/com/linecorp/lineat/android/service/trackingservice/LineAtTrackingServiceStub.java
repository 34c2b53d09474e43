/*
 * Binder stub for ILineAtTrackingService. asInterface returns the local object when the caller is
 * in the same process, and a proxy otherwise. onTransact unpacks incoming calls and dispatches
 * them to the abstract methods that LocalBinder implements. Each call case checks the interface
 * token, reads its arguments, calls the method and writes a no-exception reply. The token-query
 * case instead replies with the descriptor.
 */
package com.linecorp.lineat.android.service.trackingservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public abstract class LineAtTrackingServiceStub extends Binder implements ILineAtTrackingService {
	/**
	 * Interface token that senders write and that enforceInterface checks. It must be identical on
	 * both sides of the binder.
	 */
	private static final String DESCRIPTOR = "com.linecorp.lineat.android.service.trackingservice.ILineAtTrackingService";
	/**
	 * Transaction codes are offsets from FIRST_CALL_TRANSACTION. Anything sending these codes must
	 * use the same numbering, so reordering these constants breaks remote calls.
	 */
	static final int TRANSACTION_clearMid = (FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_clearLastSelectedMid = (FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_registerListeners = (FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_stopSession = (FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_startSession = (FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_setUserId = (FIRST_CALL_TRANSACTION + 5);
	static final int TRANSACTION_logEvent = (FIRST_CALL_TRANSACTION + 6);

	public LineAtTrackingServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static ILineAtTrackingService asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		// In the same process, queryLocalInterface returns the object registered by
		// attachInterface in the constructor, so calls skip parceling. Otherwise the binder is
		// wrapped in a proxy.
		IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
		if (iin != null && iin instanceof ILineAtTrackingService) {
			return (ILineAtTrackingService) iin;
		}
		return new LineAtTrackingServiceProxy(binder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_registerListeners: {
				// enforceInterface throws a SecurityException if the token in the parcel differs
				// from DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				this.registerListeners();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_startSession: {
				data.enforceInterface(DESCRIPTOR);
				this.startSession();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setUserId: {
				data.enforceInterface(DESCRIPTOR);
				// Arguments are read in the same order the sender wrote them. Here that is a
				// single string.
				String id = data.readString();
				this.setUserId(id);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_clearLastSelectedMid: {
				data.enforceInterface(DESCRIPTOR);
				this.clearLastSelectedMid();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_stopSession: {
				data.enforceInterface(DESCRIPTOR);
				this.stopSession();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_clearMid: {
				data.enforceInterface(DESCRIPTOR);
				this.clearMid();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_logEvent: {
				data.enforceInterface(DESCRIPTOR);
				String eventName = data.readString();
				@SuppressWarnings("unchecked")
				Map<String, String> values = (Map<String, String>) data.readHashMap(this.getClass().getClassLoader());
				this.logEvent(eventName, values);
				reply.writeNoException();
				return true;
			}
		}
		// Unknown codes fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
