/*
 * Coordinates a BLE advertiser and an ultrasonic audio link that publish caller-supplied strings.
 * Public methods record data, timeouts and the listener, then post tasks to a dedicated handler,
 * which creates, starts, updates and stops the modules. Each module's timeout task and timed-out
 * flag decide whether its stop event reports a timeout. setData must be called for a type before
 * start is called for it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.linecorp.android.offlinelink.ble.util.HandlerFactory;
import jp.quatenex.line.android.util.AudioLinkBlocker;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class NearbyLinkController {
	static final String TAG = NearbyLinkController.class.getSimpleName();

	final Context context;
	final Handler handler;

	/**
	 * Created, started and set to null only by handler tasks; null means the module is not
	 * running.
	 */
	BleAdvertiser bleAdvertiser;
	AudioLink audioLink;

	private String bleData;
	private String audioData;

	private final Map<LinkType, Long> timeouts = new TimeoutMap(this,
			LinkType.class);

	private ControllerListener callback;
	private final Object lock = new Object();

	/**
	 * Set by the timeout tasks before stopping and read by the stop callbacks to choose between
	 * the STOPPED and STOPPED_BY_TIMEOUT events.
	 */
	final AtomicBoolean audioTimedOut = new AtomicBoolean();
	final AtomicBoolean bleTimedOut = new AtomicBoolean();

	final Runnable audioTimeoutTask = new AudioTimeoutRunnable(this);
	final Runnable bleTimeoutTask = new BleTimeoutRunnable(this);

	public NearbyLinkController(Context context) {
		this.context = context;
		this.handler = HandlerFactory.createHandler(TAG);
	}

	private boolean isAudioLinkEnabled() {
		// Audio needs a volume state other than DISABLED, an enabled uSender threshold in the
		// config, platform support and no block.
		if (VolumeStateHelper.getVolumeState() != VolumeState.DISABLED) {
			Threshold audio = ConfigManager.getInstance(this.context)
					.getConfig().getParams().uSender;
			return audio != null && audio.enabled
					&& AudioLink.isSupported(this.context)
					&& !AudioLinkBlocker.isBlocked(this.context);
		}
		return false;
	}

	public final boolean isAudioAvailable() {
		if (!isAudioLinkEnabled()) {
			return false;
		}

		return true;
	}

	public final boolean isBleAvailable() {
		if (!this.isBleLinkEnabled()) {
			return false;
		}

		// BLE needs the peripheral threshold enabled, API 21 or later, and the Bluetooth LE system
		// feature.
		return Build.VERSION.SDK_INT >= 21
				&& this.context.getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_BLUETOOTH_LE);
	}

	private boolean isBleLinkEnabled() {
		Threshold ble = ConfigManager.getInstance(this.context)
				.getConfig().getParams().peripheral;
		return ble != null && ble.enabled;
	}

	public final void setData(String data, LinkType type) {
		if (data == null) {
			throw new IllegalArgumentException("no data");
		}
		if (type == LinkType.BLE) {
			this.bleData = data;
			// Each setData restarts the timeout from now; with BLE's default of 0, the pending
			// task is only cancelled.
			this.handler.removeCallbacks(bleTimeoutTask);
			final long timeout = getTimeout(LinkType.BLE);
			if (timeout > 0) {
				this.handler.postDelayed(bleTimeoutTask, timeout);
			}
		} else if (type == LinkType.AUDIO) {
			this.audioData = data;
			this.handler.removeCallbacks(audioTimeoutTask);
			final long timeout = getTimeout(LinkType.AUDIO);
			if (timeout > 0) {
				this.handler.postDelayed(audioTimeoutTask, timeout);
			}
		}

		this.handler.post(new DataUpdateRunnable(this, data, type));
	}

	// 動作中のモジュールにだけ新しいデータを反映する
	void updateData(String data, LinkType type) {
		if (type == LinkType.BLE && this.bleAdvertiser != null
				&& this.bleAdvertiser.isStarted()) {
			this.bleAdvertiser.setData(data);
			notifyListener(LinkEvent.BLE_ADVERTISE_DATA_CHANGED);
		}
		if (type == LinkType.AUDIO && this.audioLink != null
				&& this.audioLink.isStarted()) {
			this.audioLink.setData(data.getBytes());
		}
	}

	public final void setTimeout(LinkType module, long timeout) {
		this.timeouts.put(module, Long.valueOf(timeout));
	}

	long getTimeout(LinkType type) {
		Long timeout = this.timeouts.get(type);
		// Types missing from the map read as 0, which callers treat as no timeout.
		return timeout != null ? timeout : 0;
	}

	public final void start(Set<LinkType> types, ControllerListener callback) {
		synchronized (lock) {
			this.callback = callback;
		}

		// The listener is replaced even when no types are given, so a null or empty set only swaps
		// the callback.
		if (types == null || types.isEmpty()) {
			return;
		}

		if (types.contains(LinkType.BLE)) {
			// Checked on the caller's thread so missing data fails fast; if AUDIO data is missing,
			// the BLE task has already been posted.
			if (this.bleData == null) {
				throw new IllegalStateException("no data set for ble");
			}
			this.handler.post(new BleStartRunnable(this, this.bleData));
		}

		if (types.contains(LinkType.AUDIO)) {
			if (this.audioData == null) {
				throw new IllegalStateException("no data set for ultrasonic");
			}
			this.handler.post(new AudioDataRunnable(this, this.audioData));
		}
	}

	public final void stop(Set<LinkType> types) {
		if (types.contains(LinkType.BLE)) {
			this.handler.removeCallbacks(bleTimeoutTask);
			this.handler.post(new BleStopRunnable(this));
		}

		if (types.contains(LinkType.AUDIO)) {
			this.handler.removeCallbacks(audioTimeoutTask);
			this.handler.post(new AudioStopRunnable(this));
		}
	}

	public final boolean isBleActive() {
		return this.bleAdvertiser == null ? false : this.bleAdvertiser
				.isStarted();
	}

	public final boolean isAudioActive() {
		return this.audioLink == null ? false : this.audioLink.isStarted();
	}

	void notifyListener(LinkEvent event) {
		ControllerListener l;
		// The listener is read under lock and then called outside it; events are dropped while no
		// listener is set.
		synchronized (lock) {
			l = this.callback;
		}
		if (l != null) {
			l.onEvent(event);
		}
	}
}
