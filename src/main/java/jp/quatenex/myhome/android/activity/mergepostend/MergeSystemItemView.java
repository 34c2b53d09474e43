/*
 * Renders a system-type post in the merged list as a thumbnail with a badge and a title taken from
 * its additional contents, and opens the post's detail screen when tapped. bind() stores the Post
 * and hides the whole row when the additional contents fail validation. Otherwise the thumbnail
 * and the badge show or hide together, depending on whether a thumbnail URL exists, and the title
 * depends on the contents' own text. recycle() releases the thumbnail through the activity's
 * shared image loader, and onClick() acts only after a post has been bound.
 */
package jp.quatenex.myhome.android.activity.mergepostend;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.myhome.android.activity.postend.PostEndActivity;
import jp.quatenex.myhome.android.model.PhotoSize;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model2.AdditionalContents;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.AbstractViewWrapper;

import unnamed.PostValidator;
import unnamed.StringUtils;
import unnamed.NullSafeViewUtils;

final class MergeSystemItemView extends AbstractViewWrapper implements View.OnClickListener {
    private final MergePostEndActivity activity;
    private final ImageView imageView;
    private final ImageView badgeView;
    private final TextView titleView;
    /**
     * Null until bind runs, which keeps onClick from starting a detail screen for a row that has
     * no post yet.
     */
    private Post item;

    MergeSystemItemView(final MergePostEndActivity activity) {
        this.activity = activity;
        this.itemView = LayoutInflater.from(activity).inflate(2130903625, null);
        // Only the whole row listens for taps; unlike the normal post row, no child view gets its
        // own listener.
        this.itemView.setOnClickListener(this);

        // タッチONエフェクト
        this.itemView.setBackgroundResource(2130839018);

        this.imageView = (ImageView) this.itemView.findViewById(R.id.merge_postend_image);
        this.badgeView = (ImageView) this.itemView.findViewById(R.id.merge_postend_image_badge);
        this.titleView = (TextView) this.itemView.findViewById(R.id.merge_postend_title);
    }

    @Override
    public final void recycle() {
        activity.imageLoader.releaseImage(this.imageView);
    }

    @Override
    public final void onClick(final View v) {
        if (item != null) {
            Intent intent = PostEndActivity.createIntent(activity, item.homeId, item.postId, PostSource.TIMELINE_MERGE_END);
            // Uses the same request code and PostSource as the normal post row, so the result
            // reaches the activity's onActivityResult the same way for both row kinds.
            activity.startActivityForResult(intent, 2300010);
        }
    }

    @Override
    public final void bind(final Object... args) {
        // Only the first argument is read, and it must be a Post.
        this.item = (Post) args[0];
        AdditionalContents content = item.additionalContents;
        if (PostValidator.isDisplayable(content)) {
            String photoUrl = content.getThumbnailUrl(PhotoSize.ADDITIONAL_CONTENT);
            // The badge follows the thumbnail: both are shown for a non-empty URL and both are
            // hidden otherwise.
            if (StringUtils.isNotEmpty(photoUrl)) {
                activity.imageLoader.loadImage(imageView, photoUrl);
                NullSafeViewUtils.setVisibility(imageView, View.VISIBLE);
                NullSafeViewUtils.setVisibility(badgeView, View.VISIBLE);
            }
            else {
                // Clearing the drawable keeps a recycled row from holding the previous post's
                // thumbnail in the hidden view.
                imageView.setImageDrawable(null);
                NullSafeViewUtils.setVisibility(imageView, View.GONE);
                NullSafeViewUtils.setVisibility(badgeView, View.GONE);
            }

            if (PostValidator.isDisplayable(content.textContent)) {
                titleView.setText(content.textContent.text);
                NullSafeViewUtils.setVisibility(titleView, View.VISIBLE);
            } else {
                NullSafeViewUtils.setVisibility(titleView, View.GONE);
            }
            // The row is made visible again on purpose, because an earlier bind of this recycled
            // view may have hidden it.
            NullSafeViewUtils.setVisibility(itemView, View.VISIBLE);
        } else {
            NullSafeViewUtils.setVisibility(itemView, View.GONE);
        }
    }
}
