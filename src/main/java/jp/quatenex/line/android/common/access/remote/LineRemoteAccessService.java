package jp.quatenex.line.android.common.access.remote;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder contract shared by the in-process stub and the cross-process proxy; every method can
 * throw RemoteException when the remote process dies.
 */
public interface LineRemoteAccessService extends IInterface {

	public String getSessionId() throws RemoteException;

	/**
	 * May return null; the stub and proxy carry a presence flag so null survives the trip.
	 */
	public Intent getLaunchIntent(String pSessionKey, String pApplicationId) throws RemoteException;

	public void prepare() throws RemoteException;

	public void release() throws RemoteException;

	public void activate() throws RemoteException;

	public void deactivate() throws RemoteException;

	public void reset() throws RemoteException;

	/**
	 * Targets travel as a string list; the proxy reads results back as SimpleContactDto.
	 */
	public List findContacts(List targets) throws RemoteException;

	public String lookupValue(String valueKey) throws RemoteException;

	public List getMatchingIds(String contactId) throws RemoteException;

	public void removeItem(String pKey) throws RemoteException;
}
