/*
 * Receives the profile dialog's asynchronous values and applies them to its views. A non-empty
 * string is loaded into the cover image. A boolean sets the badge on the last button. A string
 * table fills up to three post thumbnails on the cover. The fade listener and post click listener
 * are created once and reused across calls; the cover click listener is reused unless the profile
 * is the user's own.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.view.View;

import jp.quatenex.line.android.common.access.ValueCallback;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.LineApiRequestFilter;
import unnamed.StringUtils;

final class ProfileDataListener implements ValueCallback
{
    final ProfileDialog dialog;
    private ProfileImageFadeListener imageListener;
    private ProfileCoverEditClickListener clickListener;
    private ProfilePostClickListener postClickListener;
    
    ProfileDataListener(ProfileDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public final void onStringResult(String string)
    {
        // Nothing happens for a null or empty string, or when the cover is disabled.
        if (!StringUtils.isEmpty(string) && dialog.coverEnabled)
        {
            if (imageListener == null)
            {
                imageListener = new ProfileImageFadeListener(dialog);
            }
            // By operator precedence this reads as own profile, or coverEditable with no listener
            // yet; for an own profile a new listener is created and set on every call.
            if (dialog.profile != null && dialog.profile.isOwnProfile() 
                    || dialog.coverEditable && clickListener == null)
            {
                clickListener = new ProfileCoverEditClickListener(dialog);
                dialog.coverView.setOnClickListener(clickListener);
            }
            // The string is wrapped in a request filter and loaded into the cover with the fade
            // listener.
            LineApiRequestFilter filter = new LineApiRequestFilter(string);
            dialog.imageLoader.displayImage(dialog.coverImageView, filter, imageListener);
        }
    }
    
    @Override
    public final void onBooleanResult(boolean flag)
    {
        // A null targetMid, or display type 7 or 10, leaves the badge untouched, including
        // badgeVisible.
        if (dialog.targetMid != null && dialog.displayType != 7 && dialog.displayType != 10)
        {
            dialog.badgeVisible = flag;
            int childCount = dialog.buttonLayout.getChildCount();
            if (childCount != 0)
            {
                // The badge is looked up only inside the last child of the button layout.
                View badgeView = dialog.buttonLayout.getChildAt(childCount - 1).findViewById(2131625044);
                // A badge already GONE stays GONE. Otherwise false uses INVISIBLE, so the
                // layout keeps its space.
                if (badgeView != null && badgeView.getVisibility() != View.GONE)
                {
                    badgeView.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }
    
    @Override
    public final void onTableResult(String[][] table)
    {
        // Thumbnails need the cover to be both enabled and editable; a null table changes nothing.
        if (table != null && dialog.coverEnabled && dialog.coverEditable)
        {
            if (postClickListener == null)
            {
                postClickListener = new ProfilePostClickListener(dialog);
            }
            ProfileDialog profileDialog = dialog;
            // Slots are held in index order 0, 1, 2, and the loop below runs from 2 down to 0.
            View[] postViews = new View[]{profileDialog.coverView.findViewById(2131625020), profileDialog.coverView.findViewById(2131625019), profileDialog.coverView.findViewById(2131625017)};
            // rows are placed into the last slots; leading slots stay hidden
            int offset = 3 - table.length;
            // Example: with 2 rows the offset is 1, so slot 2 shows row 1, slot 1 shows row 0 and
            // slot 0 stays hidden. With 4 rows the offset is -1, and only rows 1 to 3 are shown.
            int index = 2;
            while (index >= 0) 
            {
                View postView = postViews[index];
                // Each slot starts INVISIBLE; ProfileImageLoadListener makes the thumbnail's
                // parent VISIBLE once its load completes.
                postView.setVisibility(View.INVISIBLE);
                int row = index - offset;
                if (row >= 0)
                {
                    DImageView thumbnailView = (DImageView)postView.findViewById(2131625018);
                    // Column 0 is loaded as the thumbnail, and column 1 becomes the tag read by
                    // ProfilePostClickListener, so each row needs at least two entries.
                    LineApiRequestFilter request = new LineApiRequestFilter(table[row][0]);
                    dialog.imageLoader.displayImage(thumbnailView, request, new ProfileImageLoadListener(dialog, thumbnailView));
                    if (StringUtils.isNotEmpty(table[row][1]))
                    {
                        // With an empty value in column 1, the slot keeps whatever tag it had
                        // before.
                        postView.setTag(table[row][1]);
                    }
                    postView.setOnClickListener(postClickListener);
                }
                index -= 1;
            }
        }
    }
    
}
