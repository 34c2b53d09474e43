/*
 * Static helpers for post screens: copy-permission notices, count and badge text, comment-state
 * updates after API errors, profile image cache eviction, a cancellable loading dialog,
 * highlighted template text, and conversion from sticker info to an attachment item. The class has
 * no fields, so each method works on its arguments alone.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model2.Post;

public final class PostUtils {

	public static void showCopiedToast(Activity activity, Post post, boolean hasPermission){
		if (post != null && post.postFlags != null) {
			boolean showToast = false;
			String authorId = post.writer.mid;
			// The notice is shown only for posts that allow comments and copying and were written
			// by someone else, or when the current user id is unknown.
			if (MyHomeHelper.getMyMid() == null || !MyHomeHelper.getMyMid().equals(authorId)) {
				if (post.postFlags.allowComment && post.postFlags.copyable) {
					showToast = true;
				}
			}

			if (showToast) {
				String message = "";
				if (hasPermission) {
					message = activity.getString(R.string.copied_able_notice);
				} else {
					message = activity.getString(R.string.copied_disable_notice);
				}
				final Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                        activity.getResources().getDimensionPixelSize(
                                R.dimen.toast_simple_margin_top));
				toast.show();
			}
		}
	}

	public static void showCopiedNotice(Activity activity, Post post,
	        boolean hasPermission, ToastHelper toaster) {
		// Uses the same rule as showCopiedToast, but returns early on a null toaster and shows the
		// message through ToastHelper instead of a Toast.
		if (post == null || post.postFlags == null || toaster == null) {
			return;
		}

		boolean showToast = false;
		final String authorId = post.writer.mid;
		if (MyHomeHelper.getMyMid() == null || !MyHomeHelper.getMyMid().equals(authorId)) {
			if (post.postFlags.allowComment && post.postFlags.copyable) {
				showToast = true;
			}
		}

		if (showToast) {
			final String message;
			if (hasPermission) {
				message = activity.getString(R.string.copied_able_notice);
			} else {
				message = activity.getString(R.string.copied_disable_notice);
			}
			toaster.showMessageAt(
					message, true, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
					activity.getResources().getDimensionPixelSize(
					        R.dimen.toast_simple_margin_top));
		}
	}

	public static void updateCommentState(Post post, ApiException e) {
		// NOT_AVAILABLE_COMMENT_LIKE disables comments and clears liked. NOT_AVAILABLE_COMMENT
		// disables comments and returns before liked is touched. Any other code only clears liked.
		ApiErrorCode result = ApiErrorCode.fromCode(e.code);
		if (result == ApiErrorCode.NOT_AVAILABLE_COMMENT_LIKE) {
			post.postFlags.allowComment = false;
		} else if (result == ApiErrorCode.NOT_AVAILABLE_COMMENT) {
			post.postFlags.allowComment = false;
			return;
		}
		post.liked = false;
	}

	public static void setCountText(TextView text, long count) {
		// The grouping pattern formats 1234567 as 1,234,567, using the separators of the default
		// locale.
		final DecimalFormat formatter = new DecimalFormat("###,###");
		text.setText(formatter.format(count));
	}

	public static void setCountWithBadge(TextView textView, long count, int badge){
	    String badgeText = "";

	    // Examples: count 120000 with badge 1500 gives 99999+(999+); count 0 with badge 3 gives
	    // (3); zero or negative values for both give an empty string.
	    if(badge > 999){
	        badgeText = String.format("(%d+)", 999L);
	    }else if(badge > 0){
	        badgeText = String.format("(%d)", badge);
	    }

	    if (count > 99999L) {
            textView.setText("99999+" + badgeText);
        }else if(count > 0){
            textView.setText(String.valueOf(count) + badgeText);
        } else {
            textView.setText(badgeText);
        }
	}

	public static void setLikeCount(TextView text, long count, boolean likeAdded) {
        // Above 99999 the full number is shown unless likeAdded is set, in which case it is
        // capped; for example, 123456 shows as 123456, or as 99999+.
        if (count > 99999L) {
        	String text2 = String.valueOf(count);
        	if(likeAdded){
        	    text2 = "99999+";
        	}
            text.setText(text2);
        } else {
            text.setText(String.valueOf(count));
        }
    }

	public static void updateProfileImage(AttachmentItem stickerInfo,
			String mid, TimelineImageLoader imageLoader) {
		// Applies only to available items. A missing image URL is first set to the mid, so the mid
		// itself becomes the cache key that is evicted, and the item is changed as a side effect.
		if(stickerInfo.type.isAvailable()){
			if (stickerInfo.imageUrl == null) {
			    stickerInfo.imageUrl = mid;
			}
			// キャッシュを削除
			String cacheUri = stickerInfo.imageUrl;
			imageLoader.evictImage(cacheUri);
		}
	}


	public static ProgressDialog createLoadingDialog(Context context, AsyncTask loadTask){
	    // Returned unshown with the loading message already set; the caller is responsible for
	    // showing it.
	    CancellableProgressDialog dialog = new CancellableProgressDialog(context, loadTask);
        final CharSequence message = context.getText(R.string.loading);
        dialog.setMessage(message);
        return dialog;
	}

	public static SpannableStringBuilder createHighlightedText(
			String template, String value) {
		// Example: template "Hi %s!" with value "Bob" gives "Hi ", then "Bob" coloured and bold,
		// then "!". Only the first %s is replaced, and a %s at index 0 produces no prefix.
		int startIndex = template.indexOf("%s");
		SpannableStringBuilder sb = new SpannableStringBuilder();
		if (startIndex > 0) {
			String prefix = template.substring(0, startIndex);
			sb.append(prefix);
		}

		SpannableString ss = new SpannableString(value);
		ss.setSpan(new ForegroundColorSpan(0xFF55607F),
				0, value.length(),
				SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The bold span is inclusive at its start, while the colour span is exclusive at both
		// ends.
		ss.setSpan(new StyleSpan(Typeface.BOLD),
				0, value.length(),
				SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		sb.append(ss);

		String suffix = template.substring(startIndex + 2);
		sb.append(suffix);

		return sb;
	}

    /**
     * A null StickerInfo gives null. Otherwise id, package, timestamp, order, variant and type are
     * copied into a new AttachmentItem, and its other fields keep their defaults.
     */
    public static AttachmentItem toPostModel(StickerInfo s) {
        AttachmentItem stickerInfo = null;
        if(s == null){
        	stickerInfo = null;
        }else{
        	stickerInfo = new AttachmentItem();
        	stickerInfo.id = (s.getStickerId());
        	stickerInfo.packageId = (s.getPackageId());
        	stickerInfo.timestamp = (s.getTimestamp());
        	stickerInfo.order = (s.getOrder());
        	stickerInfo.variant = (s.getVariant());
        	stickerInfo.stickerType = (s.getType());
        }
        return stickerInfo;
    }

}
