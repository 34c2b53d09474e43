/*
 * Collects screen referrers in the order they are added, keeping duplicates; getReferrers returns
 * the collecting list itself, so later additions show through it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ReferrerPathBuilder {

	private final List<ScreenReferrer> referrers;

	public ReferrerPathBuilder() {
		this.referrers = new ArrayList<ScreenReferrer>();
	}

	public final ReferrerPathBuilder addReferrer(ScreenReferrer screenReferrer) {
		referrers.add(screenReferrer);
		return this;
	}

	public final List<ScreenReferrer> getReferrers() {
		return referrers;
	}
}
