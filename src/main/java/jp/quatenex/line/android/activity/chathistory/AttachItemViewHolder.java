/*
 * Keeps the views of one attach grid cell and fills them for an AttachItemType. For NONE or null,
 * bind clears the cell. Otherwise it sets the label and a themed icon. For entries tied to another
 * app, it asks the package manager whether the app exists and shows the matching badge. Last, it
 * shows or hides the new mark according to the controller's isNew.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;

final class AttachItemViewHolder {
    final AttachMenuController owner;
    private final View newMarkView;
    private final ImageView imageView;
    private final TextView labelView;
    final View notInstalledBadge;
    final View installedBadge;

    public AttachItemViewHolder(AttachMenuController owner2, View item) {
        this.owner = owner2;
        this.imageView = (ImageView) item.findViewById(R.id.chathistory_attach_item_image);
        this.labelView = (TextView) item.findViewById(R.id.chathistory_attach_item_label);
        this.newMarkView = item.findViewById(R.id.chathistory_attach_item_check);
        this.notInstalledBadge = item.findViewById(R.id.chathistory_attach_item_notinstall_badge);
        this.installedBadge = item.findViewById(R.id.chathistory_attach_item_install_badge);
    }

    public final void bind(AttachItemType item) {
        if (item == null || item.equals(AttachItemType.NONE)) {
            this.imageView.setImageDrawable(null);
            this.labelView.setText("");
            this.newMarkView.setVisibility(View.GONE);
            return;
        }
        this.labelView.setText(item.labelRes);
        if (item.usesPackage) {
            // The theme may supply the icon; the plain resource is set only when applyViewTypeById
            // returns false.
            if (!ThemeManager.applyViewTypeById(this.imageView, ThemeKey.CHATHISTORY_ATTACH_ITEM_IMAGE, item.iconRes)) {
                this.imageView.setImageResource(item.iconRes);
            }
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, and the
                // catch turns that into the not-installed badge.
                this.owner.context.getPackageManager().getPackageInfo(item.packageName, 0);
                this.notInstalledBadge.setVisibility(View.GONE);
                // When installed, SNAP_MOVIE shows neither badge, while the other package entries
                // show the installed badge.
                if (item == AttachItemType.SNAP_MOVIE) {
                    this.installedBadge.setVisibility(View.GONE);
                } else {
                    this.installedBadge.setVisibility(View.VISIBLE);
                }
            } catch (PackageManager.NameNotFoundException e) {
                this.notInstalledBadge.setVisibility(View.VISIBLE);
                this.installedBadge.setVisibility(View.GONE);
            }
        } else {
            if (!ThemeManager.applyViewTypeById(this.imageView, ThemeKey.CHATHISTORY_ATTACH_ITEM_IMAGE, item.iconRes)) {
                this.imageView.setImageResource(item.iconRes);
            }
            this.notInstalledBadge.setVisibility(View.GONE);
            this.installedBadge.setVisibility(View.GONE);
        }
        // Items that are not new hide the mark as INVISIBLE, so the cell keeps its layout
        // space.
        this.newMarkView.setVisibility(!this.owner.isNew(item) ? View.INVISIBLE: View.VISIBLE);
    }
}
