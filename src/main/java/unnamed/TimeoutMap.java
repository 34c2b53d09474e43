/*
 * EnumMap of per-link timeouts in milliseconds. AUDIO starts at 180000, and BLE starts at 0,
 * meaning no automatic stop.
 */
package unnamed;

import java.util.EnumMap;

final class TimeoutMap extends EnumMap<LinkType, Long> {
	final NearbyLinkController owner;

	TimeoutMap(NearbyLinkController owner, Class<LinkType> keyType) {
		super(keyType);
		this.owner = owner;
		// デフォルトのタイムアウトを設定する
		put(LinkType.AUDIO, Long.valueOf(180000L));
		put(LinkType.BLE, Long.valueOf(0L));
	}
}
