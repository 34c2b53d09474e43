/*
 * Owns one LE server binding and the JSON payload it serves. start2 binds the server;
 * AdvertiseStartListener later creates gattServer and starts it; stop tears both down. A non-null
 * advertiser is what counts as started. The payload is guarded by lock, since
 * BleGattServerCallback reads it whenever a client reads the characteristic.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.linecorp.android.offlinelink.ble.api.GattServerCallback;
import com.linecorp.android.offlinelink.ble.api.LeServer;

public class BleAdvertiser {
	static final String TAG = BleAdvertiser.class.getSimpleName();

	private final Context context;
	final AdvertiseListener listener;
	private final Handler handler;
	LeServer advertiser = null;
	GattServerCallback gattServer;

	private String data = null;
	private final Object lock = new Object();

	public BleAdvertiser(Context context, AdvertiseListener listener) {
		this.context = context;
		this.handler = new Handler();
		this.listener = listener;
	}

	public final void setData(String data) {
		synchronized (lock) {
			// toJson may yield null, which onCharacteristicRead then turns into a null reply.
			this.data = new UrlPayload(data).toJson();
		}
	}

	public final boolean isStarted() {
		return this.advertiser != null;
	}

	public final boolean start2() {
		if (this.advertiser != null) {
			Log.w(TAG, "start() called, but already started.");
			return false;
		} else {
			this.advertiser = new LeServer(context);
			return this.advertiser.bind(new AdvertiseStartListener(this));
		}
	}

	public final void stop() {
		if (this.advertiser != null) {
			if (this.gattServer != null) {
				this.advertiser.stopServer2(this.gattServer);
			}
			this.advertiser.unbind();
			this.advertiser = null;
		}
		this.gattServer = null;
	}

	final String getData() {
		synchronized (lock) {
			return this.data;
		}
	}
}
