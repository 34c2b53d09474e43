/*
 * Derives the volume state from the sign of the ultrasonic setting: positive is ENABLED, negative
 * is ENABLED_NO_VOLUME_CONTROL, and zero is DISABLED.
 */
package unnamed;

public final class VolumeStateHelper {
	public static VolumeState getVolumeState() {
		VolumeState state = VolumeState.DISABLED;
		int volume = LocalizationManager.getInstance().data.ultrasonic;
		if (volume > 0) {
			state = VolumeState.ENABLED;
		} else if (volume < 0) {
			state = VolumeState.ENABLED_NO_VOLUME_CONTROL;
		}
		return state;
	}
}
