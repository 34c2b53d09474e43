/*
 * Renders one post as a row in the merged post list and opens that post's detail screen when the
 * row is tapped. The constructor inflates the row and looks up its child views once. bind() stores
 * the Post from args[0] and fills in the writer image, the body text with mention spans, the date,
 * the group badge and the note, hiding each part that has nothing to show. recycle() hands the
 * writer image back to the activity's shared image loader. onClick() reads the post last bound, so
 * a tap does nothing until bind has run.
 */
package jp.quatenex.myhome.android.activity.mergepostend;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.myhome.android.activity.postend.PostEndActivity;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model.TextContent;
import jp.quatenex.myhome.android.model2.AudienceType;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.AbstractViewWrapper;
import jp.quatenex.myhome.android.view.ClickableStyleSpanTextView;
import jp.quatenex.myhome.android.view.TextStyle;

import unnamed.MentionSpanner;
import unnamed.PostValidator;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.NullSafeViewUtils;

final class MergeItemView extends AbstractViewWrapper implements View.OnClickListener {
    private final MergePostEndActivity activity;
    private final ImageView imageView;
    private final ClickableStyleSpanTextView contentView;
    private final TextView dateView;
    private final View groupBadgeView;
    private final TextView noteView;
    /**
     * The post last passed to bind; it is null until the first bind, so onClick and updateDate do
     * nothing before then.
     */
    private Post item;

    MergeItemView(final MergePostEndActivity activity) {
        this.activity = activity;
        this.itemView = LayoutInflater.from(activity).inflate(2130903626, null);
        // The body text view gets the same listener in the constructor, so taps on the row and
        // taps on the text both reach onClick.
        this.itemView.setOnClickListener(this);

        // タッチONエフェクト
        this.itemView.setBackgroundResource(2130839018);

        this.imageView = (ImageView) this.itemView.findViewById(R.id.writer_image);
        this.contentView = (ClickableStyleSpanTextView) this.itemView.findViewById(R.id.postend_text);
        this.contentView.setOnClickListener(this);
        this.dateView = (TextView) this.itemView.findViewById(R.id.postend_date);
        this.groupBadgeView = this.itemView.findViewById(R.id.postend_group_badge);
        this.noteView = (TextView) this.itemView.findViewById(R.id.postend_note);
    }

    @Override
    public final void recycle() {
        // Lets go of the image tied to this row's ImageView when the list recycles the row, before
        // the next bind loads another writer's picture.
        activity.imageLoader.releaseImage(this.imageView);
    }

    @Override
    public final void onClick(final View v) {
        if (item != null) {
            // Opens the detail screen for the bound post, tagged as coming from the merged
            // timeline; the result returns to the activity's onActivityResult under request code
            // 2300010.
            Intent intent = PostEndActivity.createIntent(activity, item.homeId, item.postId, PostSource.TIMELINE_MERGE_END);
            activity.startActivityForResult(intent, 2300010);
        }
    }

    @Override
    public final void bind(final Object... args) {
        // Only the first argument is read, and it must be a Post: another type throws
        // ClassCastException and an empty argument list throws ArrayIndexOutOfBoundsException.
        this.item = (Post) args[0];

        activity.imageLoader.loadImage(this.imageView, item.profileImageUrl);
        TextContent textContent = item.body;
        // The body is shown only when the validator accepts it; otherwise the view is hidden so a
        // recycled row does not keep text from the post bound before.
        if (PostValidator.isDisplayable(textContent)) {
            MentionSpanner.setTextWithSpans(null, this.contentView,
                    textContent.text, textContent.mentions, TextStyle.BOLD_ALT, null);
            NullSafeViewUtils.setVisibility(contentView, View.VISIBLE);
        } else {
            NullSafeViewUtils.setVisibility(contentView, View.GONE);
        }
        // Date handling lives in its own method so the date can be refreshed without binding the
        // whole row again.
        updateDate();
        // item.postFlags must not be null here. The badge appears only for the GROUP audience.
        NullSafeViewUtils.setVisibility(groupBadgeView, item.postFlags.readType == AudienceType.GROUP ? View.VISIBLE : View.GONE);

        // The note shows item.contents.text only when contents exists and its text is non-empty; a
        // null contents and an empty text both hide the note.
        if (item.contents != null && StringUtils.isNotEmpty(item.contents.text)) {
            noteView.setText(item.contents.text);
            NullSafeViewUtils.setVisibility(noteView, View.VISIBLE);
        } else {
            NullSafeViewUtils.setVisibility(noteView, View.GONE);
        }
    }

    /**
     * Not private, so callers can refresh the date alone. A zero or negative updatedTime hides the
     * date view, and with no bound post nothing changes.
     */
    final void updateDate() {
        if (item != null) {
            if (0L < item.updatedTime) {
                dateView.setText(UiUtils.formatFileSize(item.updatedTime));
                NullSafeViewUtils.setVisibility(dateView, View.VISIBLE);
            } else {
                NullSafeViewUtils.setVisibility(dateView, View.GONE);
            }
        }
    }
}
