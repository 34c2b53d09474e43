/*
 * Inflates a layout holding an icon and a badge and gives simple setters: selection and image go
 * to the icon, visibility to the badge.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

final class ToggleButtonView {
    private ImageView iconView;
    private View badgeView;
    public final View rootView;

    ToggleButtonView(Activity activity) {
        super();
        // The layout is inflated with no parent, so the XML root's layout params are not applied.
        // The caller must add rootView to a view hierarchy itself.
        View root = activity.getLayoutInflater().inflate(2130903338, null);
        this.rootView = root;
        this.iconView = ((ImageView)root.findViewById(2131625236));
        this.badgeView = this.rootView.findViewById(2131625237);
    }

    public final void setSelected(boolean selected) {
        this.iconView.setSelected(selected);
    }

    public final void setIconResource(int resId) {
        this.iconView.setImageResource(resId);
    }

    public final void setBadgeVisible(boolean visible) {
        // Hidden badges use GONE, so they take no space.
        NullSafeViewUtils.setVisibility(this.badgeView, visible ? View.VISIBLE: View.GONE);
    }
}
