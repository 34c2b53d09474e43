package unnamed;

/**
 * VolumeStateHelper derives this from the sign of audioLinkMode.
 */
public enum VolumeState {
	/** 無効な場合 */
	DISABLED,
	/** 有効で、音量調整もできる場合 */
	ENABLED,
	/** 有効だが音量調整はできない場合 */
	ENABLED_NO_VOLUME_CONTROL
}
