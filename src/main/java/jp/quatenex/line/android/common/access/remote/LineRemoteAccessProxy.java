package jp.quatenex.line.android.common.access.remote;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Client side of the contract; each call writes the interface token, then arguments in the order
 * the stub reads them.
 */
final class LineRemoteAccessProxy implements LineRemoteAccessService {

	private IBinder binder;

	LineRemoteAccessProxy(IBinder pBinder) {

		binder = pBinder;
	}

	@Override
	public final IBinder asBinder() {

		return binder;
	}

	@Override
	public final String getSessionId() throws RemoteException {

		String sessionId = null;

		// Pooled parcels are recycled in finally so they return to the pool even when transact or
		// readException throws.
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try{

			_data.writeInterfaceToken(LineRemoteAccessStub.DESCRIPTOR);

			// Flag 0 makes the call synchronous, waiting for the reply.
			binder.transact(LineRemoteAccessStub.TRANSACTION_getSessionId, _data, _reply, 0);

			// Rethrows any exception the stub recorded before the payload is read; the stub writes
			// no exception marker only on success.
			_reply.readException();

			sessionId = _reply.readString();

		} finally {

			_reply.recycle();
			_data.recycle();
		}

		return sessionId;
	}

	@Override
	public final Intent getLaunchIntent(String pSessionKey, String pApplicationId) throws RemoteException {

		Intent result = null;

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try{

			data.writeInterfaceToken(LineRemoteAccessStub.DESCRIPTOR);

			data.writeString(pSessionKey);

			data.writeString(pApplicationId);

			binder.transact(LineRemoteAccessStub.TRANSACTION_getLaunchIntent, data, reply, 0);

			reply.readException();

			// A nonzero flag means an Intent follows; zero leaves the result null.
			int flag = reply.readInt();

			if(flag != 0){

				result = Intent.CREATOR.createFromParcel(reply);
			}

		} finally {

			reply.recycle();
			data.recycle();
		}

		return result;
	}

	@Override
	public final void prepare() throws RemoteException {

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try{

			data.writeInterfaceToken(LineRemoteAccessStub.DESCRIPTOR);

			binder.transact(LineRemoteAccessStub.TRANSACTION_prepare, data, reply, 0);

			reply.readException();

		} finally {

			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void release() throws RemoteException {

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try{

			data.writeInterfaceToken(LineRemoteAccessStub.DESCRIPTOR);

			binder.transact(LineRemoteAccessStub.TRANSACTION_release, data, reply, 0);

			reply.readException();

		} finally {

			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void activate() throws RemoteException {

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try{

			data.writeInterfaceToken(LineRemoteAccessStub.DESCRIPTOR);

			binder.transact(LineRemoteAccessStub.TRANSACTION_activate, data, reply, 0);

			reply.readException();

		} finally {

			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void deactivate() throws RemoteException {

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try{

			data.writeInterfaceToken(LineRemoteAccessStub.DESCRIPTOR);

			binder.transact(LineRemoteAccessStub.TRANSACTION_deactivate, data, reply, 0);

			reply.readException();

		} finally {

			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void reset() throws RemoteException {

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try{

			data.writeInterfaceToken(LineRemoteAccessStub.DESCRIPTOR);

			binder.transact(LineRemoteAccessStub.TRANSACTION_reset, data, reply, 0);

			reply.readException();

		} finally {

			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final List findContacts(List pTargets) throws RemoteException {

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		List result;

		try{

			data.writeInterfaceToken(LineRemoteAccessStub.DESCRIPTOR);

			// Must stay a string list, since the stub reads it with createStringArrayList.
			data.writeStringList(pTargets);

			binder.transact(LineRemoteAccessStub.TRANSACTION_findContacts, data, reply, 0);

			reply.readException();

			// Must match the stub's writeTypedList of SimpleContactDto.
			result = reply.createTypedArrayList(SimpleContactDto.CREATOR);

		} finally {

			reply.recycle();
			data.recycle();
		}

		return result;
	}

	@Override
	public final String lookupValue(String pValueKey) throws RemoteException {

		String sessionId = null;

		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try{

			_data.writeInterfaceToken(LineRemoteAccessStub.DESCRIPTOR);

			_data.writeString(pValueKey);

			binder.transact(LineRemoteAccessStub.TRANSACTION_lookupValue, _data, _reply, 0);

			_reply.readException();

			sessionId = _reply.readString();

		} finally {

			_reply.recycle();
			_data.recycle();
		}

		return sessionId;
	}

	@Override
	public final List getMatchingIds(String pContactId) throws RemoteException {

		List matchingIds;

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try{

			data.writeInterfaceToken(LineRemoteAccessStub.DESCRIPTOR);

			data.writeString(pContactId);

			binder.transact(LineRemoteAccessStub.TRANSACTION_getMatchingIds, data, reply, 0);

			reply.readException();

			matchingIds = reply.createStringArrayList();

		} finally {

			reply.recycle();
			data.recycle();
		}

		return matchingIds;
	}

	@Override
	public final void removeItem(String pValueKey) throws RemoteException {

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try{

			data.writeInterfaceToken(LineRemoteAccessStub.DESCRIPTOR);
			data.writeString(pValueKey);
			binder.transact(LineRemoteAccessStub.TRANSACTION_removeItem, data, reply, 0);

			reply.readException();

		} finally {

			reply.recycle();
			data.recycle();
		}
	}
}
