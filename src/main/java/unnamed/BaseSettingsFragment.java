/*
 * Base settings fragment that allows back navigation by default and supplies no default dialog,
 * returning null.
 */
package unnamed;

import android.app.Dialog;
import android.support.v4.app.Fragment;

public class BaseSettingsFragment extends Fragment {
	public boolean isBackEnabled() {
		return true;
	}

	public static Dialog createDefaultDialog() {
		return null;
	}
}
