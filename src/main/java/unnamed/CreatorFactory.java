/*
 * Picks a Parcelable.Creator wrapper by platform level: ModernCreator on API 13 and later,
 * LegacyCreator below that.
 */
package unnamed;

import android.os.Build;
import android.os.Parcelable;

public final class CreatorFactory {
	public static Parcelable.Creator createCreator(CreatorCallbacks creatorFactory) {
		if (Build.VERSION.SDK_INT >= 13) {
			return new ModernCreator(creatorFactory);
		} else {
			return new LegacyCreator(creatorFactory);
		}
	}
}
