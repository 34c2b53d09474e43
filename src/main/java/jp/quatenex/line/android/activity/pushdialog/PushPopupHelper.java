/*
 * Shows a short toast-style popup with a push sender's name, message text and profile picture.
 * show either queues a background task that loads the newest push or at once displays a fixed
 * first-message string. showPopup routes every request to showPopupView on the main thread,
 * posting through a main-looper handler when called from another thread. One Toast is created on
 * first use and reused, so each popup replaces the view of the previous one.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;
import jp.quatenex.line.android.customview.thumbnail.ThumbType;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.ChatMessage;
import unnamed.DisplayUtils;
import unnamed.StringUtils;

public final class PushPopupHelper {

    public static PushPopupHelper instance = null;
    /**
     * Main-looper handler created on the first off-main-thread call and reused for all later
     * posts.
     */
    private Handler handler;
    /**
     * Single toast reused for every popup; its duration and top placement are set once, when it is
     * created.
     */
    private Toast toast;

    public static PushPopupHelper getInstance() {
        if (instance == null) {
            instance = new PushPopupHelper();
        }
        return instance;
    }

    public final void show(Context context, boolean showLatest) {
        // A null context shows nothing; with showLatest the push history is read on a pool thread
        // instead of the caller's.
        if (context != null) {
            if (showLatest) {
                ExecutorFactory.getCachedThreadPool(ExecutorType.PUSH_SERVICE).execute(new LatestPushPopupTask(this, context));
            } else {
                showPopup(context, null, null, null, context.getString(R.string.line_push_first_message), null);
            }
        }
    }

    final boolean showPopup(Context context, ChatMessage profile, String senderName, String groupName, String content, String chatId) {
        // On the main thread the view is built at once and its result returned; elsewhere the work
        // is posted and true is returned before anything is shown.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return showPopupView(context, profile, senderName, content);
        }
        if (this.handler == null) {
            // The second check inside the lock keeps two threads from each creating a handler.
            synchronized (this) {
                if (this.handler == null) {
                    this.handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        this.handler.post(new ShowPopupRunnable(this, context, profile, senderName, groupName, content, chatId));
        return true;
    }

    /**
     * Must run on the main thread. Returns false only when inflation yields no view.
     */
    final boolean showPopupView(Context context,  ChatMessage profile, String senderName, String content) {
        View rootView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.toast_push_view, null);
        if (rootView != null) {
            TextView title = (TextView) rootView.findViewById(R.id.push_popup_title);
            if (title != null) {
                // Title and message are hidden when their text is empty, so the layout collapses
                // rather than showing blank lines.
                if (StringUtils.isNotEmpty(senderName)) {
                    title.setText(senderName);
                    title.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.GONE);
                }
            }
            TextView message = (TextView) rootView.findViewById(R.id.push_popup_message);
            if (message != null) {
                if (StringUtils.isNotEmpty(content)) {
                    message.setText(content);
                    message.setVisibility(View.VISIBLE);
                } else {
                    message.setVisibility(View.GONE);
                }
            }
            ThumbImageView picture = (ThumbImageView) rootView.findViewById(R.id.push_popup_picture);
            ImageView profileImageBgView = (ImageView) rootView.findViewById(R.id.push_popup_picture_bg);
            ImageView defaultPicture = (ImageView) rootView.findViewById(R.id.push_popup_default_picture);
            if (picture != null) {
                // A profile shows its thumbnail over the background image; without one only the
                // default picture is visible.
                if (profile != null) {
                    picture.setVisibility(View.VISIBLE);
                    picture.setProfileImage(profile.getName(), profile.getThumbnailUrl(), profile.getLabel(), ThumbType.PUSH_POPUP);
                    profileImageBgView.setVisibility(View.VISIBLE);
                    defaultPicture.setVisibility(View.GONE);
                } else {
                    picture.setVisibility(View.GONE);
                    profileImageBgView.setVisibility(View.GONE);
                    defaultPicture.setVisibility(View.VISIBLE);
                }
            }
            if (this.toast == null) {
                this.toast = new Toast(context);
                this.toast.setDuration(0);
                // 48 is Gravity.TOP and duration 0 is Toast.LENGTH_SHORT; the offset places the
                // popup 72 dp below the top, converted to pixels for the screen density.
                this.toast.setGravity(48, 0, DisplayUtils.dpToPx(72.0f));
            }
            // The view is set on every call, so the reused toast always shows the newest popup's
            // content.
            this.toast.setView(rootView);
            this.toast.show();
            return true;
        }
        return false;
    }
}
