package jp.quatenex.line.android.activity.profiledialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.channel.ChannelAgreementListener;
import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;
import jp.quatenex.line.android.customview.thumbnail.ThumbType;
import jp.quatenex.myhome.android.activity.myhome.MyHomeActivity;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.AppContext;
import unnamed.BadgeItemKey;
import unnamed.ChannelEvent;
import unnamed.ChatMessage;
import unnamed.ChatNotifier;
import unnamed.CommonImageManager;
import unnamed.ContactStatus;
import unnamed.RemoteContact;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.MyProfile;
import unnamed.OperationQueueManager;
import unnamed.AsyncOperationCallback;
import unnamed.SearchTaskManager;
import unnamed.StatusUpdateLoader;

public class ProfileDialog extends Dialog implements ChannelAgreementListener
{
    public static ProfileDialog current;

    final Context context;
    final Handler handler = new Handler();
    final CommonImageManager imageLoader;
    final CountDownLatch latch = new CountDownLatch(1);
    ProfileDialogCallbacks callbacks;
    AsyncOperationCallback operationCallback;
    ProfileContact contact;
    ProfileInfo profile;
    CoverImage coverImage = new CoverImage();
    ChannelInfo channelInfo;
    ChannelEvent channelEvent;
    Future<?> pendingLoad;
    String pendingMid;
    String targetMid;
    String userMid;
    int displayType;
    int state;
    boolean badgeVisible;
    boolean coverEditable;
    boolean coverEnabled = true;
    boolean editable;
    boolean editNameStarted;
    boolean favoriteBusy;
    boolean fromFriendProfile;
    boolean trackEvents;
    View coverView;
    DImageView coverImageView;
    ViewGroup buttonLayout;
    private View progressView;
    private final ProfileUnregisterObserver unregisterObserver = new ProfileUnregisterObserver(this, handler);

    ProfileDialog(Context context, String mid, RemoteContact contact2)
    {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.imageLoader = new CommonImageManager(context);
        this.userMid = mid;
        this.targetMid = mid;
        setContentView(R.layout.profile_dialog);
        coverView = findViewById(R.id.profile_cover);
        coverImageView = (DImageView) findViewById(R.id.profile_cover_image);
        buttonLayout = (ViewGroup) findViewById(R.id.profile_buttons);
        progressView = findViewById(R.id.profile_progress);
        findViewById(R.id.profile_close).setOnClickListener(new CloseClickListener(this));
        String myMid = AppContext.getInstance().getUserMid();
        profile = new ProfileInfo(mid, mid == null || mid.equals(myMid));
        fromFriendProfile = !profile.isOwnProfile();
        editable = profile.isOwnProfile();
        coverEditable = profile.isOwnProfile();
        ChatMessage stored = mid == null ? null : ChatNotifier.getContact(DatabaseManager.getDatabase(DbType.MAIN), mid);
        if (contact2 != null)
        {
            contact = new ProfileContact(contact2);
        }
        loadStoredContact();
        if (contact == null && fromFriendProfile)
        {
            // A mid the device does not hold is looked up (and stored) first.
            showProgress();
            SearchTaskManager.getInstance().search(mid, new ActionCallback(this));
        }
        operationCallback = new ContactUpdateCallback(this, handler);
        coverView.setOnClickListener(new CoverImageClickListener(this));
        if (contact != null)
        {
            findViewById(R.id.profile_image).setOnClickListener(new ProfileImageClickListener(this));
        }
        if (fromFriendProfile && !ChatNotifier.isRegistered(stored))
        {
            showButton(R.id.profile_add_friend, new ProfileFriendClickListener(this, mid));
        }
        else if (fromFriendProfile && stored.getContactStatus() == ContactStatus.RECOMMENDED)
        {
            showButton(R.id.profile_block, new ProfileSendContactClickListener(this, mid, stored));
        }
        else if (fromFriendProfile && stored.getContactStatus() == ContactStatus.BLOCKED_RECOMMENDED)
        {
            showButton(R.id.profile_unblock, new ProfileSendMessageAltClickListener(this, stored));
        }
        else if (fromFriendProfile && stored.isBlockedContact())
        {
            showButton(R.id.profile_unblock, new ProfileSendMessageClickListener(this, stored));
        }
        else if (fromFriendProfile)
        {
            showButton(R.id.profile_chat, new ProfileChatClickListener(this, stored));
            showButton(R.id.profile_favorite, new FavoriteClickListener(this));
            showButton(R.id.profile_edit_name, new EditNameClickListener(this));
            showButton(R.id.profile_share, new SelectChatClickListener(this));
            showButton(R.id.profile_block, new ProfileShareClickListener(this, mid, stored));
            showButton(R.id.profile_home, new LineProfileClickListener(this));
        }
        else
        {
            MyProfile mine = AppContext.getInstance().getMyProfile();
            if (mine != null)
            {
                findViewById(R.id.profile_image).setOnClickListener(new ImageClickListener(this, mine));
            }
            AppContext.getMoreTabApi().requestMoreTabInfo(AppContext.getAuthInfo().getToken(), userMid).addListener(new ProfileLoadListener(this));
            showButton(R.id.profile_home, new LineProfileClickListener(this));
        }
        refreshView();
        // The home's cover, new-post badge and recent photos.
        StatusUpdateLoader.loadStatusUpdate(targetMid, new ProfileDataListener(this));
    }

    private void showButton(int id, View.OnClickListener listener)
    {
        View button = buttonLayout.findViewById(id);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    public static ProfileDialog create(Context context, String mid)
    {
        return new ProfileDialog(context, mid, null);
    }

    public static ProfileDialog create(Context context, RemoteContact contact)
    {
        return new ProfileDialog(context, contact.mid, contact);
    }

    public static ProfileDialog create(Context context)
    {
        return new ProfileDialog(context, AppContext.getInstance().getUserMid(), null);
    }

    public static ProfileDialog createForMyProfile(Activity activity)
    {
        return create(activity);
    }

    static void setFriendCount(ProfileDialog dialog, long count)
    {
        TextView countView = (TextView) dialog.findViewById(R.id.profile_friend_count);
        if (countView != null)
        {
            countView.setText(String.valueOf(count));
            countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public final void setCallbacks(ProfileDialogCallbacks callbacks)
    {
        this.callbacks = callbacks;
    }

    @Override
    public void show()
    {
        current = this;
        // A target who leaves the service closes the popup.
        OperationQueueManager.getInstance().addListener(unregisterObserver, BadgeItemKey.NOTIFIED_UNREGISTER_USER);
        super.show();
    }

    @Override
    public void dismiss()
    {
        OperationQueueManager.getInstance().removeListener(unregisterObserver);
        if (current == this)
        {
            current = null;
        }
        super.dismiss();
        if (callbacks != null)
        {
            callbacks.onDismissed();
        }
    }

    public final void close()
    {
        if (isShowing())
        {
            dismiss();
        }
    }

    final void onActionClicked()
    {
        close();
    }

    /** The contact stored on the device, once there is one (read again after a change, such as the favourite). */
    private void loadStoredContact()
    {
        ChatMessage stored = userMid == null ? null : ChatNotifier.getContact(DatabaseManager.getDatabase(DbType.MAIN), userMid);
        if (stored != null)
        {
            RemoteContact contact2 = new RemoteContact();
            contact2.mid = userMid;
            contact2.displayName = stored.getBody();
            contact2.statusMessage = stored.getFooter();
            contact2.favoriteTime = stored.getTimeoutMillis();
            contact2.pictureStatus = stored.getLabel();
            contact2.picturePath = stored.getThumbnailUrl();
            contact = new ProfileContact(contact2);
        }
    }

    final void refreshView()
    {
        loadStoredContact();
        TextView nameView = (TextView) findViewById(R.id.profile_name);
        TextView statusView = (TextView) findViewById(R.id.profile_status);
        if (contact != null)
        {
            nameView.setText(contact.getName());
            statusView.setText(contact.getStatusText());
            ((ThumbImageView) findViewById(R.id.profile_image)).setProfileImage(contact.getMid(), contact.getImageHash(), contact.getImageUrl(), ThumbType.DEFAULT_LARGE);
        }
    }

    final void showProgress()
    {
        progressView.setVisibility(View.VISIBLE);
    }

    final void hideProgress()
    {
        progressView.setVisibility(View.GONE);
    }

    final void hideLoading()
    {
        hideProgress();
    }

    final void showNotFound(String mid)
    {
        ((TextView) findViewById(R.id.profile_name)).setText(R.string.receiver_not_found);
    }

    final void editCover()
    {
        coverEditable = true;
    }

    final void openLineProfile()
    {
        context.startActivity(MyHomeActivity.createIntent(context, targetMid, PostSource.LINE_PROFILE));
        close();
    }

    @Override
    public void onAllowed(String mid)
    {
        if (channelInfo != null)
        {
            channelInfo.needsAgreement = false;
        }
        View addButton = buttonLayout.findViewById(R.id.profile_add_friend);
        if (addButton != null)
        {
            addButton.performClick();
        }
    }

    @Override
    public void onCancelled()
    {
        hideProgress();
    }

    static final class ProfileInfo
    {
        private final String mid;
        private final boolean own;

        ProfileInfo(String mid, boolean own)
        {
            this.mid = mid;
            this.own = own;
        }

        final String getMid()
        {
            return mid;
        }

        final boolean isOwnProfile()
        {
            return own;
        }
    }

    static final class CoverImage
    {
        String objectId;
        String path;
        String url;
    }

    static final class ChannelInfo
    {
        boolean needsAgreement;
        String channelId;
        String channelMid;
    }
}
