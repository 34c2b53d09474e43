/*
 * Runs the comment panel of the photo viewer. It binds the activity's input row, sticker picker
 * and comment list, shows or hides the panel, and decides when send is enabled. Small listener
 * classes keep a back-reference to it and read or write its package-private fields, such as
 * selectedSticker, keyboardRequested and the views. Typed text goes through inputText and stickers
 * through inputView; both reach PostSender.sendPost. showPanel resets and fills the list, and
 * updateHeader then sets the title, layout and visibility. hidePanel clears keyboard, picker and
 * scroll state before animating the panel out.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.quatenex.line.android.activity.chathistory.ESKDialogView;
import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.customview.StickerImageLoader;
import jp.quatenex.line.android.customview.StickerItemListener;
import jp.quatenex.line.android.customview.StickerPickerListener;
import jp.quatenex.line.android.model.StickonData;
import jp.quatenex.myhome.android.activity.photoviewer.PhotoViewerActivity;
import jp.quatenex.myhome.android.activity.photoviewer.comment.view.CommentCloseListener;
import jp.quatenex.myhome.android.activity.photoviewer.comment.view.CommentListView;
import jp.quatenex.myhome.android.activity.userrecall.UserRecallEditText;

public final class CommentInputController implements View.OnClickListener, StickerPickerListener {
    /**
     * Sticker picked in the picker preview but not yet sent. When non-null it outranks typed text
     * in sendMessage and counts as content when enabling send. sendMessage sets it back to null
     * after sending.
     */
    StickerInfo selectedSticker;
    public CommentCloseListener commentListener;
    /**
     * Set when showPanel opens the keyboard itself. FocusChangeHandler reads it on the next focus
     * gain so it skips turning on auto-scroll, then resets it.
     */
    boolean keyboardRequested;
    View.OnTouchListener listTouchListener;
    Runnable backKeyAction;
    TextView.OnEditorActionListener editorActionListener;
    PhotoViewerActivity activity;
    public RelativeLayout rootLayout;
    TextView titleView;
    View infoView;
    public ESKDialogView inputView;
    View attachButton;
    View sendButton;
    public UserRecallEditText inputText;
    LinearLayout inputContainer;
    View loadingFailedView;
    TextView statusText;
    View placeholderView;
    CommentListView commentList;
    /**
     * Handed to PostUtils.showCopiedNotice on focus and on taps, and cancelled in hidePanel.
     */
    ToastHelper selectionState;
    StickerImageLoader imageRequestListener;
    StickerItemListener stickerPreviewListener;
    TimelineImageLoader imageLoader;
    /**
     * Sends posts and holds postTask and loadTask. PostActionHandler and ShareDialogClickListener
     * check these before starting another task.
     */
    PostSender dataLoader;
    PostViewAdapter adapter;

    /**
     * Every view is looked up by id on the activity, so this must run after the activity's content
     * view exists. The listener objects are built first so they can be attached as each view is
     * found.
     */
    public CommentInputController(PhotoViewerActivity activity) {
        super();
        this.commentListener = new CommentViewListener(this);
        this.listTouchListener = new ListTouchListener(this);
        this.backKeyAction = new ResetTranscriptRunnable(this);
        this.editorActionListener = new EditorActionHandler(this);
        this.imageRequestListener = new ImageRequestHandler(this);
        this.stickerPreviewListener = new StickerPreviewHandler(this);
        this.activity = activity;
        this.rootLayout = (RelativeLayout)this.activity.findViewById(2131626254);
        this.rootLayout.setOnClickListener(this);
        this.titleView = (TextView)this.activity.findViewById(2131626257);
        this.infoView = this.activity.findViewById(2131626256);
        this.inputView = new ESKDialogView(this.activity);
        ((ViewGroup)this.activity.findViewById(2131626259)).addView(this.inputView, new ViewGroup.LayoutParams(-1, -1));
        this.inputView.setEventListener(this);
        this.inputView.setStickerPreviewListener(this.stickerPreviewListener);
        this.inputView.hide();
        this.attachButton = this.activity.findViewById(2131624608);
        this.attachButton.setOnClickListener(this);
        ((TextView)this.activity.findViewById(2131624613)).setText(2131166473);
        this.activity.findViewById(2131624606).setVisibility(View.GONE);
        this.sendButton = this.activity.findViewById(2131624611);
        this.sendButton.setOnClickListener(this);
        // Send starts disabled. CommentTextWatcher and StickerPreviewHandler enable it once there
        // is text or a selected sticker.
        this.sendButton.setEnabled(false);
        this.inputText = (UserRecallEditText)this.activity.findViewById(2131624610);
        this.inputText.setHint(2131166326);
        this.inputText.setTextSize(14.0F);
        this.inputText.addTextChangedListener(new CommentTextWatcher(this));
        this.inputText.setOnClickListener(this);
        this.inputText.setBackKeyEventCallback(this.backKeyAction);
        // IME action 4 is EditorInfo.IME_ACTION_SEND, the same id EditorActionHandler reacts to,
        // so the keyboard's action key sends.
        this.inputText.setImeActionLabel(this.activity.getString(2131166473), 4);
        this.inputText.setOnEditorActionListener(this.editorActionListener);
        this.inputText.setDropDownAnchor(2131624610);
        this.inputText.setOnImageRequestListener(this.imageRequestListener);
        this.inputContainer = (LinearLayout)this.activity.findViewById(2131626255);
        // ListTouchListener passes touches on the input container on to the comment list.
        this.inputContainer.setOnTouchListener(this.listTouchListener);
        this.loadingFailedView = this.activity.findViewById(2131626262);
        this.statusText = (TextView)this.activity.findViewById(2131626263);
        this.placeholderView = this.activity.findViewById(2131626265);
        this.commentList = (CommentListView)this.activity.findViewById(2131626264);
        this.commentList.setOnCloseListener(this.commentListener);
        this.commentList.reset();
        ThemeManager.applyTheme(this.activity.findViewById(2131624542), ThemeKey.CHATHISTORY_INPUT);
        this.selectionState = new ToastHelper(0L);
        this.imageLoader = new TimelineImageLoader(this.activity);
        this.dataLoader = new PostSender(this, this.activity);
        // PostActionHandler reaches back into this controller's adapter, dataLoader, inputView and
        // inputText when list events arrive.
        this.adapter = new PostViewAdapter(new PostActionHandler(this.activity, this, this.imageLoader));
        this.commentList.setAdapter(this.adapter);
    }

    /**
     * Clears the draft, rebuilds the list and then opens or closes the keyboard. keyboardRequested
     * records which one happened, so the focus listener installed below can tell a focus made by
     * code from a tap.
     */
    public final void showPanel(boolean showKeyboard) {
        this.inputText.setText("");
        this.commentList.reset();
        this.refreshComments();
        if(showKeyboard) {
            this.keyboardRequested = true;
            this.showKeyboard();
        }
        else {
            this.keyboardRequested = false;
            this.hideKeyboard();
        }

        // A new FocusChangeHandler is installed on each show and replaces the previous one.
        this.inputText.setOnFocusChangeListener(new FocusChangeHandler(this));
        this.updateHeader();
        // The panel is shown only after content and header are set.
        this.rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Points the inner adapter at the activity's current post and marks loading finished. The
     * empty text makes the status fall back to its default string, then the list is notified.
     */
    private void refreshComments() {
        this.adapter.adapter.setPost(this.activity.post);
        this.updateStatus(LoadingState.LOADING_FINISHED, "");
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Sets the failure view, empty placeholder, list and status text from the state and the post.
     * The placeholder shows only when loading finished, there are no comments and commenting is
     * allowed. The list stays visible when loading finished with comments, or when there are likes
     * in either state. For example, LOADING_FAILED with 0 comments and 2 likes keeps the list
     * visible. Blank text falls back to a string resource.
     */
    public final void updateStatus(LoadingState loadingState, String text) {
        int listVisibility = View.VISIBLE;
        if(loadingState == LoadingState.LOADING_FAILED) {
            this.loadingFailedView.setVisibility(View.VISIBLE);
        }
        else {
            this.loadingFailedView.setVisibility(View.GONE);
        }

        int hasComments = PostValidator.sizeOf(this.activity.post.comments) > 0 ? 1 : 0;
        int hasLikes = PostValidator.sizeOf(this.activity.post.likes) > 0 ? 1 : 0;
        View placeholder = this.placeholderView;
        int visibility = loadingState == LoadingState.LOADING_FINISHED && hasComments == 0 && this.activity.post.postFlags.allowComment ? View.VISIBLE : View.GONE;
        placeholder.setVisibility(visibility);
        CommentListView list = this.commentList;
        if((loadingState != LoadingState.LOADING_FINISHED || hasComments != 1) && hasLikes != 1) {
            listVisibility = View.GONE;
        }

        list.setVisibility(listVisibility);
        if(StringUtils.isNotBlank(text)) {
            this.statusText.setText(text);
        }
        else {
            this.statusText.setText(2131166351);
        }
    }

    /**
     * Turns off auto-scroll, drops focus and keyboard, hides the picker and cancels
     * selectionState. Only after that does the panel start its 300 ms slide down by the display
     * height and get set to GONE.
     */
    public final void hidePanel() {
        this.setScrollToBottom(false);
        this.hideKeyboard();
        this.inputView.hide();
        this.selectionState.cancel();
        TranslateAnimation anim = new TranslateAnimation(0f, 0f, 0f, this.activity.getWindowManager().getDefaultDisplay().getHeight());
        anim.setDuration(300L);
        this.rootLayout.startAnimation(anim);
        this.rootLayout.setVisibility(View.GONE);
    }

    /**
     * A selected sticker comes before text: it is added to sticker history, sent and cleared.
     * Otherwise non-blank text is sent with a null model. With neither, the method returns early
     * and leaves the keyboard and picker as they are.
     */
    final void sendMessage() {
        if(this.selectedSticker != null) {
            StickerHistoryManager.getInstance().addStickerHistory(this.selectedSticker.getStickerId());
            this.dataLoader.sendPost(PostUtils.toPostModel(this.selectedSticker), true);
            this.selectedSticker = null;
        }
        else if(!StringUtils.isBlank(this.inputText.getText().toString())) {
            this.dataLoader.sendPost(null, true);
        }
        else {
            return;
        }

        // Reached only after a send, so a blank submit keeps the keyboard open.
        KeyboardHelper.hideSoftInput(this.activity, this.inputText);
        this.inputView.hide();
    }

    /**
     * Turns the whole input row on or off. Send needs both the flag and non-empty text. isNotEmpty
     * counts whitespace, so "  " enables send here, while the watchers' blank checks would not.
     */
    public final void setSendEnabled(boolean enabled) {
        if(enabled) {
            if(this.inputText.getText() != null && StringUtils.isNotEmpty(this.inputText.getText().toString())) {
                this.sendButton.setEnabled(true);
            }
            else {
                this.sendButton.setEnabled(false);
            }
        }
        else {
            this.sendButton.setEnabled(false);
        }

        this.inputText.setEnabled(enabled);
        this.attachButton.setEnabled(enabled);
    }

    /**
     * Title and info view follow the post's allowComment flag. The list is then refreshed and the
     * layout adjusted for the same flag.
     */
    public final void updateHeader() {
        if(this.activity.post.postFlags.allowComment) {
            this.titleView.setText(2131166310);
        }
        else {
            this.titleView.setText(2131166419);
        }

        int visibility = this.activity.post.postFlags.allowComment ? View.VISIBLE : View.GONE;
        this.infoView.setVisibility(visibility);
        this.refreshComments();
        this.updateLayout();
    }

    @Override
    public final void onPackageSelected(StickonData data) {
        // Ends any IME composition first, so the inserted text is not merged into composing text.
        // The text is then inserted at the selection start; null data inserts nothing.
        this.inputText.clearComposingText();
        int cursor = this.inputText.getSelectionStart();
        if(data != null) {
            this.inputText.getEditableText().insert(cursor, data.getText());
        }
    }

    @Override
    public final void onClickSticker(StickerInfo sticker) {
        boolean alertable = false;
        if(this.selectedSticker == null) {
            alertable = true;
        }

        this.dataLoader.sendPost(PostUtils.toPostModel(sticker), alertable);
        KeyboardHelper.hideSoftInput(this.activity, this.inputText);
        this.inputView.hide();
    }

    @Override
    public final void onSearch(String query) {
        // Appends the query at the end of the text, not at the cursor.
        this.inputText.getText().append(query);
    }

    @Override
    public final void onClose() {
        if(this.inputView != null) {
            this.inputView.hide();
        }
    }

    @Override
    public final void onClick(View v) {
        // A tap on the root layout closes comments only in comment mode and while no close is
        // underway. CommentViewListener sets commentClosing, so repeated taps close only once.
        if(v.getId() == 2131626254) {
            if(this.activity.viewerUi.isCommentMode() && !this.activity.viewerUi.commentClosing) {
                this.commentListener.onClose();
            }
        }
        else if(v.getId() == 2131624611) {
            this.sendMessage();
        }
        else if(v.getId() == 2131624608) {
            // Attach button: opens a dialog and passes it InputToggleRunnable, which toggles the
            // sticker picker.
            DialogHelper.showDefaultDialog(this.activity, this.activity.post, new InputToggleRunnable(this));
        }
        else if(v.getId() == 2131624610) {
            // A tap on the text field marks it selected and turns on auto-scroll, so new comments
            // stay in view.
            PostUtils.showCopiedNotice(this.activity, this.activity.post, true, this.selectionState);
            v.setSelected(true);
            this.setScrollToBottom(true);
        }
    }

    /**
     * Focuses the text field, then calls toggleSoftInput(0, 1). This toggles rather than forces,
     * so a keyboard that is already open may close.
     */
    public final void showKeyboard() {
        PostUtils.showCopiedNotice(this.activity, this.activity.post, true, this.selectionState);
        this.inputText.requestFocus();
        ((InputMethodManager)this.activity.getSystemService("input_method")).toggleSoftInput(0, 1);
    }

    /**
     * Moving focus to the root layout makes the text field lose focus, and FocusChangeHandler
     * answers that by turning off auto-scroll. The keyboard is hidden after that.
     */
    private void hideKeyboard() {
        this.inputText.clearFocus();
        this.rootLayout.requestFocus();
        KeyboardHelper.hideSoftInput(this.activity, this.inputText);
    }

    /**
     * Modes 2 and 0 match AbsListView's always-scroll and disabled transcript modes. Mode 2 keeps
     * the list pinned to the newest row as items are added.
     */
    public final void setScrollToBottom(boolean scroll) {
        if(scroll) {
            this.commentList.setTranscriptMode(2);
        }
        else {
            this.commentList.setTranscriptMode(0);
        }
    }

    /**
     * Sizes the panel and input container from dimension resources. With comments allowed, the
     * container wraps its content (-2). Otherwise it gets a fixed height and rule 12,
     * ALIGN_PARENT_BOTTOM.
     */
    public final void updateLayout() {
        int minHeight = this.activity.getResources().getDimensionPixelSize(2131296257);
        this.rootLayout.setMinimumHeight(minHeight);
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams)this.inputContainer.getLayoutParams();
        containerParams.setMargins(0, this.activity.getResources().getDimensionPixelSize(2131296258), 0, 0);
        RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams)this.infoView.getLayoutParams();
        if(this.activity.post.postFlags.allowComment) {
            this.inputContainer.getLayoutParams().height = -2;
            infoParams.addRule(12);
            containerParams.addRule(4);
        }
        else {
            this.inputContainer.getLayoutParams().height = this.activity.getResources().getDimensionPixelSize(2131296256);
            containerParams.addRule(12);
            infoParams.addRule(4);
        }
    }
}
