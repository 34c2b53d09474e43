package jp.quatenex.line.android.common.access.remote;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class LineRemoteAccessStub extends Binder implements LineRemoteAccessService {
	/**
	 * Both sides must use this exact token; enforceInterface rejects calls written with a
	 * different one.
	 */
	static final String DESCRIPTOR = "jp.quatenex.line.android.common.access.remote.ILineRemoteAccessService";

	/**
	 * Transaction codes are the wire protocol: the proxy sends the same constants, so renumbering
	 * one breaks peers built against the old numbering.
	 */
	static final int TRANSACTION_getSessionId = 0x1;

	static final int TRANSACTION_getLaunchIntent = 0x2;

	static final int TRANSACTION_prepare = 0x3;

	static final int TRANSACTION_release = 0x4;

	static final int TRANSACTION_activate = 0x5;

	static final int TRANSACTION_deactivate = 0x6;

	static final int TRANSACTION_reset = 0x7;

	static final int TRANSACTION_findContacts = 0x8;

	static final int TRANSACTION_lookupValue = 0x9;

	static final int TRANSACTION_getMatchingIds = 0xa;

	static final int TRANSACTION_removeItem = 0xb;

	/**
	 * Null binder yields null. Within the same process the local stub is returned directly, so
	 * calls skip parceling; otherwise a proxy wraps the binder.
	 */
	public static LineRemoteAccessService asInterface(IBinder pBinder) {
		if (pBinder == null) {
			return null;
		}
		IInterface inteface = pBinder.queryLocalInterface(DESCRIPTOR);
		if (inteface != null && inteface instanceof LineRemoteAccessService) {
			return (LineRemoteAccessService) inteface;
		}
		return new LineRemoteAccessProxy(pBinder);
	}

	public LineRemoteAccessStub() {

		// Registers this object under DESCRIPTOR so queryLocalInterface can find it in-process.
		this.attachInterface(this, DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {

		return this;
	}

	public boolean onTransact(int pCode, Parcel pData, Parcel pReply, int pFlags) throws RemoteException {

		switch (pCode) {
			// Answered without enforceInterface, since callers use it to learn the descriptor.
			case INTERFACE_TRANSACTION: {

				pReply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getSessionId: {

				// Each case checks the token before reading arguments, which must be read in the
				// order the proxy wrote them.
				pData.enforceInterface(DESCRIPTOR);

				String sessionKey = getSessionId();

				pReply.writeNoException();
				pReply.writeString(sessionKey);

				return true;
			}
			case TRANSACTION_getLaunchIntent: {

				pData.enforceInterface(DESCRIPTOR);

				String sessionKey = pData.readString();
				String applicationId = pData.readString();

				Intent result = getLaunchIntent(sessionKey, applicationId);

				pReply.writeNoException();
				// Writes 0 for null, or 1 followed by the Intent, matching the proxy's flag check.
				if (result == null) {

					pReply.writeInt(0);
				} else {

					pReply.writeInt(1);

					// Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking this as a return
					// value.
					result.writeToParcel(pReply, 1);
				}

				return true;
			}
			case TRANSACTION_prepare: {

				pData.enforceInterface(DESCRIPTOR);
				prepare();
				pReply.writeNoException();
				return true;
			}
			case TRANSACTION_release: {

				pData.enforceInterface(DESCRIPTOR);
				release();
				pReply.writeNoException();
				return true;
			}
			case TRANSACTION_activate: {

				pData.enforceInterface(DESCRIPTOR);
				activate();
				pReply.writeNoException();
				return true;
			}
			case TRANSACTION_deactivate: {

				pData.enforceInterface(DESCRIPTOR);
				deactivate();
				pReply.writeNoException();
				return true;
			}
			case TRANSACTION_reset: {

				pData.enforceInterface(DESCRIPTOR);
				reset();
				pReply.writeNoException();
				return true;
			}
			case TRANSACTION_findContacts: {

				pData.enforceInterface(DESCRIPTOR);

				// Mirrors the proxy's writeStringList.
				List terms = pData.createStringArrayList();

				List result = findContacts(terms);

				pReply.writeNoException();
				// The proxy decodes this with SimpleContactDto.CREATOR, so elements must be that
				// type.
				pReply.writeTypedList(result);
				return true;
			}
			case TRANSACTION_lookupValue: {

				pData.enforceInterface(DESCRIPTOR);

				String valueKey = pData.readString();

				String result = lookupValue(valueKey);

				pReply.writeNoException();
				pReply.writeString(result);

				return true;
			}
			case TRANSACTION_getMatchingIds: {

				pData.enforceInterface(DESCRIPTOR);

				String contactId = pData.readString();

				List result = getMatchingIds(contactId);

				pReply.writeNoException();
				pReply.writeStringList(result);

				return true;
			}
			case TRANSACTION_removeItem: {

				pData.enforceInterface(DESCRIPTOR);
				String key = pData.readString();
				this.removeItem(key);
				pReply.writeNoException();
				return true;
			}
		}

		// Unknown codes go to Binder's default handling.
		return super.onTransact(pCode, pData, pReply, pFlags);
	}
}
