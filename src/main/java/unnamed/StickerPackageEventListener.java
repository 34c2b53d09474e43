/*
 * Listener for StickerPackage events. It turns the action code in the dispatched Bundle into one
 * of five callbacks, which subclasses implement.
 */
package unnamed;

import android.os.Bundle;

public abstract class StickerPackageEventListener extends BundleEventListener {

	public StickerPackageEventListener() {
		super(EventType.StickerPackage);
	}

	@Override
	protected final void onEvent(Bundle bundle) {
		// A null bundle is ignored. A missing action reads as 0 from Bundle.getInt and matches no
		// case, as does any code outside 1 to 5.
		if (bundle != null) {
			switch (bundle
					.getInt("StickerPackageEvent.action")) {
			case 1: {
				// The package id is read but not passed on. The callbacks take no arguments.
				bundle.getLong("StickerPackageEvent.packageId");
				onPackageAdded();
				break;
			}

			case 2: {
				bundle.getLong("StickerPackageEvent.packageId");
				onPackageUpdated();
				break;
			}

			case 3: {
				bundle.getLong("StickerPackageEvent.packageId");
				onPackageEnabled();
				break;
			}

			case 4: {
				bundle.getLong("StickerPackageEvent.packageId");
				onPackageDeleted();
				break;
			}

			case 5:
				onPackageListChanged();
				break;
			} 
		}
	}

	protected abstract void onPackageAdded();


	protected abstract void onPackageUpdated();
	

	protected abstract void onPackageEnabled();

	protected abstract void onPackageDeleted();
	
	protected abstract void onPackageListChanged();

}
