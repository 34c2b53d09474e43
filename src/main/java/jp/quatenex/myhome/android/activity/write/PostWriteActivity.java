/*
 * Composes a new post with text and up to 20 attachments, using a fixed list of sticker, photo,
 * video, link and location panels. start and startForResult both go through open, which fills
 * WriteParams and launches the screen. restoreState builds and restores the panels, and sets the
 * mode from writeParams.type. It then preloads text, stickers, media, links and location, and
 * decides which panel or field gets focus. createUploadTask builds a Post from the panels and
 * selected users. onTaskResult either returns the post to the caller or reopens MainActivity with
 * a timeline refresh flag.
 */
package jp.quatenex.myhome.android.activity.write;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import android.view.View;
import java.util.ArrayList;
import java.util.Arrays;

import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.line.android.activity.timeline.TimeLineActivity;
import jp.quatenex.line.android.util.KeyboardUtils;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model2.AdditionalContents;
import jp.quatenex.myhome.android.model2.Contents;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model2.PostFlags;

import unnamed.AppContext;
import unnamed.AttachmentPanel;
import unnamed.CafeHeavyImageLoader;
import unnamed.CancelHandle;
import unnamed.CollectionUtils;
import unnamed.LinkAttachmentPanel;
import unnamed.LocationAttachmentPanel;
import unnamed.PostAttachmentMediaType;
import unnamed.MyHomeHelper;
import unnamed.PhotoAttachmentPanel;
import unnamed.PostFetcher;
import unnamed.StickerAttachmentPanel;
import unnamed.StringUtils;
import unnamed.UploadManager;
import unnamed.VideoAttachmentPanel;

public final class PostWriteActivity extends WriteBaseActivity
{
    private CafeHeavyImageLoader lifecycleHelper;

    public PostWriteActivity()
    {
        this.hasTextInput = true;
        this.isLocationVisible = true;
        this.isEditingGroup = true;
        this.isMediaPost = true;
        this.maxAttachmentCount = 20;
    }

    public static void start(Activity activity, WriteParams param)
    {
        // 1312 is not negative, so this path launches for a result and sets isPublic. onTaskResult
        // then returns the post instead of opening MainActivity.
        open(activity, 1312, param, 't', MyHomeHelper.getMyMid(), PostSource.TIMELINE);
    }

    public static void startForResult(Activity activity, int requestCode, String mid, WriteParams param)
    {
        open(activity, requestCode, param, 'm', mid, PostSource.MYHOME);
    }

    private static void open(Activity activity, int requestCode, WriteParams param, char type, String homeId, PostSource visibility)
    {
        if (param == null) {
            param = new WriteParams();
        }

        param.type = type;
        // isPublic records whether a result is awaited. A requestCode of -1 gives false and a
        // plain startActivity, and onTaskResult later opens MainActivity.
        param.isPublic = (requestCode >= 0);
        param.text = homeId;
        // A visibility supplied by the caller wins unless it is null or UNDEFINED.
        if ((param.visibility == null) || (param.visibility == PostSource.UNDEFINED))
        {
            param.visibility = visibility;
        }

        Intent i = new Intent(activity, PostWriteActivity.class);
        i.putExtra("WP", param);
        if (requestCode >= 0)
        {
            activity.startActivityForResult(i, requestCode);
        }
        else
        {
            activity.startActivity(i);
        }
    }

    protected void onResume() {
        super.onResume();

        // Text gets focus only when the location container is gone and media is
        // not focused.
        if ((this.locationContainer.getVisibility() == View.GONE) && (!this.mediaContainer.isFocused()))
        {
            this.contentEditText.requestFocus();
        }
        else
        {
            this.mediaContainer.requestFocus();
        }
        AppContext.getTracker().trackScreen("Home_WritePost");
    }

    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // mediaHelper state comes back before the panels are built, so the panels can restore
            // against it.
            this.mediaHelper.restoreState(savedInstanceState);
        }
        setTitle(2131166456);

        // All panels share one loader, and onDestroy releases it. The order of the adds matters:
        // the saved "visible_tab_index" is an index into this list.
        this.lifecycleHelper = new CafeHeavyImageLoader();
        this.attachments.add(new StickerAttachmentPanel(this, this.locationContainer, this.lifecycleHelper));
        this.attachments.add(new PhotoAttachmentPanel(this, this.locationContainer, this.lifecycleHelper));
        this.attachments.add(new VideoAttachmentPanel(this, this.locationContainer, this.lifecycleHelper));
        this.attachments.add(new LinkAttachmentPanel(this, this.locationContainer, this.lifecycleHelper));
        this.attachments.add(new LocationAttachmentPanel(this, this.locationContainer, this.lifecycleHelper));
        for (AttachmentPanel a : (ArrayList<AttachmentPanel>) this.attachments) {
            this.mediaContainer.addView(a.getView());
            if (savedInstanceState != null) {
                a.restoreState(savedInstanceState);
            }
        }
        // 'm' allows attachments but no member selection. Other types such as 't' from start allow
        // both. 'g' needs a home id or link URL.
        switch (this.writeParams.type) {
            case 'm':
                this.hasAttachmentArea = true;
                this.allowSelectionMode = false;
                break;
            case 'g':
                if ((StringUtils.isEmpty(this.writeParams.text)) && (StringUtils.isEmpty(this.writeParams.linkUrl))) {
                    this.log.warn("group homeId or chatId are empty.");
                    showDialog(4020);
                    // The return stops the rest of setup after finish().
                    finish();
                    return;
                }
                this.hasAttachmentArea = false;
                this.allowSelectionMode = true;
                createTemporaryGroup(this.writeParams.text, this.writeParams.linkUrl);
                break;
            default:
                this.hasAttachmentArea = true;
                this.allowSelectionMode = true;
        }

        if (StringUtils.isNotEmpty(this.writeParams.source)) {
            this.contentEditText.setText(this.writeParams.source);
        }

        // Later assignments override earlier ones, so the tab priority is link, then video, then
        // photo, then sticker. For example, a sticker plus images opens the photo panel. obsCopies
        // and location never pick a tab.
        Class autoFillTab = null;
        if (this.writeParams.sticker != null) {
            offerToAttachments(this.writeParams.sticker);
            autoFillTab = StickerAttachmentPanel.class;
        }

        // One MediaUploadTask is created lazily to gather images, videos and obsCopies, and it
        // runs once at the end.
        MediaUploadTask uploadTask = null;
        if (CollectionUtils.isNotEmpty(this.writeParams.imageUris))
        {
            uploadTask = new MediaUploadTask(this).addItem(PostAttachmentMediaType.IMAGE, Arrays.asList(this.writeParams.imageUris));

            autoFillTab = PhotoAttachmentPanel.class;
        }

        if (CollectionUtils.isNotEmpty(this.writeParams.videoUris)) {
            if (uploadTask == null) {
                uploadTask = new MediaUploadTask(this);
            }

            uploadTask.addItem(PostAttachmentMediaType.VIDEO, Arrays.asList(this.writeParams.videoUris));

            autoFillTab = VideoAttachmentPanel.class;
        }

        if (CollectionUtils.isNotEmpty(this.writeParams.obsCopies)) {
            if (uploadTask == null) {
                uploadTask = new MediaUploadTask(this);
            }
            // obsCopies are added with a null media type, unlike images and videos.
            uploadTask.addItem(null, Arrays.asList(this.writeParams.obsCopies));
        }

        if (uploadTask != null) {
            uploadTask.execute(new Void[0]);
        }
        if (extractLinks(this.writeParams.source)) {
            autoFillTab = LinkAttachmentPanel.class;
        }

        if (this.writeParams.location != null) {
            offerToAttachments(this.writeParams.location);
        }

        // An auto-filled tab takes priority over the tab restored from saved state.
        if (autoFillTab != null) {
            // Stop at the first panel that opens for the tab
            for (AttachmentPanel attachment : (ArrayList<AttachmentPanel>) this.attachments) {
                if (attachment.activateFor(autoFillTab)) {
                    break;
                }
            }

            this.mediaContainer.requestFocus();
        }
        else if ((savedInstanceState != null) && (savedInstanceState.containsKey("visible_tab_index"))) {
            int showTabIndex = savedInstanceState.getInt("visible_tab_index");
            // A saved index outside the panel list is ignored. For example, 5 with five panels
            // leaves focus where it was.
            if ((showTabIndex >= 0) && (showTabIndex < this.attachments.size())) {
                ((AttachmentPanel)this.attachments.get(showTabIndex)).show2();
                this.mediaContainer.requestFocus();
            }
        } else {
            this.contentEditText.requestFocus();
        }
    }

    protected boolean canSend(boolean groupCheck)
    {
        // Without attachments, text made only of whitespace cannot be sent
        if (getAttachmentCount() == 0) {
            String text = this.contentEditText.getText().toString();
            boolean textEmpty = true;
            if ((text != null) && (text.length() != 0)) {
                int i = 0;
                for (int l = text.length(); i < l; i++)
                    if (!Character.isWhitespace(text.charAt(i))) {
                        textEmpty = false;
                        break;
                    }
            }
            else {
                textEmpty = true;
            }

            if (textEmpty) {
                return false;
            }
        }

        // Even non-blank text can be sent only if hasContent() or hasAttachments() is true.
        return (hasContent()) || (hasAttachments());
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        this.mediaHelper.saveState(outState);

        // Only the first showing panel's index is saved. restoreState reads it back.
        for (int i = 0; i < this.attachments.size(); i++) {
            if (((AttachmentPanel)this.attachments.get(i)).isShowing()) {
                outState.putInt("visible_tab_index", i);
                break;
            }
        }

        for (AttachmentPanel attachment : (ArrayList<AttachmentPanel>) this.attachments)
            attachment.saveState(outState);
    }

    protected Object createUploadTask(CancelHandle handle) {
        try {
            // The upload list comes from the UploadManager singleton and is passed to every panel
            // so each can attach its uploaded items.
            ArrayList uploadImageList = UploadManager.getInstance().getUploadList().getItems();

            Post post = new Post();

            // The selected target's home id takes priority over the one passed in WriteParams.
            post.homeId = this.targetInfo != null ? this.targetInfo.homeId : this.writeParams.text;
            post.contents = new Contents();
            post.contents.text = this.contentEditText.getText().toString();
            post.additionalContents = new AdditionalContents();
            for (AttachmentPanel attachment : (ArrayList<AttachmentPanel>) this.attachments) {
                attachment.applyToPost(post.contents, uploadImageList);
                attachment.applyToPost(post.additionalContents, new Object[0]);
            }

            // A post whose contents and additional contents are both invalid is rejected with a
            // message taken from resources.
            if ((!post.contents.isValid()) && (!post.additionalContents.isValid())) {
                throw new Exception(getString(2131165936));
            }

            // postFlags is set only when users are selected, so a post with no selection has no
            // readGids.
            if (CollectionUtils.isNotEmpty(this.selectedUsers)) {
                post.postFlags = new PostFlags();
                post.postFlags.readGids = getSelectedUserIds();
            }

            PostSource visibility = this.writeParams.visibility != PostSource.UNDEFINED ? this.writeParams.visibility : null;

            return PostFetcher.createPost(post, visibility, handle);
        } catch (Throwable t) {
            // Any Throwable, checked ones included, leaves the task unchanged and unwrapped.
            throw rethrow(t);
        }
    }

    protected void onPause() {
        // The keyboard is hidden before the base class pauses.
        KeyboardUtils.hideKeyboard(this);
        super.onPause();
    }

    protected void onDestroy() {
        // The loader's resources are released and the reference cleared before the base class
        // destroys the activity.
        this.lifecycleHelper.releaseAll();
        this.lifecycleHelper = null;
        super.onDestroy();
    }

    protected void onTaskResult(Object result) {
        Post post = (Post)result;
        // Callers that wait for a result get the post back with RESULT_OK. Otherwise the timeline
        // is flagged for refresh and MainActivity opens.
        if (this.writeParams.isPublic) {
            Intent intent = getIntent();

            intent.putExtra("post", post);
            setResult(-1, intent);
        } else {
            TimeLineActivity.needsRefresh = true;
            startActivity(MainActivity.createIntent(this));
        }
        finish();
    }

    // Lets a checked exception pass through a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked, so the exception escapes as it is. The
        // RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
