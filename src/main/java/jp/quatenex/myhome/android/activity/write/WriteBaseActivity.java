/*
 * Abstract base screen for composing a post, covering the text body, attachment panels, a
 * location, an audience selection and the final upload. onCreate reads WriteParams from the intent
 * and builds the views, then calls the subclass's restoreState before it sets the send-button
 * state and attaches the text listeners. Each edit goes through onTextChanged, which enforces the
 * length limit, scans for links and re-evaluates canSend. Picker results come back through
 * onActivityResult. Sending goes through startUpload, which creates a SaveTask and either runs it
 * at once or first opens the upload status screen and resumes when that screen returns. uploadTask
 * and pendingUpload are shared with background work and are cancelled in onDestroy.
 */
package jp.quatenex.myhome.android.activity.write;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.linecorp.lineat.android.view.LineAtHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

import jp.quatenex.line.android.activity.location.SelectLocationActivity;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.common.view.ProgressDialog;
import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;
import jp.quatenex.line.android.customview.thumbnail.ThumbType;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import jp.quatenex.linecafe.android.activity.post.MediaUploadStatusViewerActivity;
import jp.quatenex.linecafe.android.activity.post.PostMediaType;
import jp.quatenex.linecafe.android.api.model.post.LocationModel;
import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.linecafe.android.api.model.post.MediaModel;
import jp.quatenex.linecafe.android.api.model.post.ImageEncodeOptions;
import jp.quatenex.linecafe.android.api.model.post.upload.UploadItemModel;
import jp.quatenex.linecafe.android.api.model.post.upload.UploadListModel;
import jp.quatenex.linecafe.android.obs.net.OBSRequest;
import jp.quatenex.linecafe.android.view.LinkInputDialog;
import jp.quatenex.line.android.activity.BaseActivity;
import jp.quatenex.myhome.android.model.ItemId;

import unnamed.ApiErrorCode;
import unnamed.ApiException;
import unnamed.AppContext;
import unnamed.AppSession;
import unnamed.AppSetup;
import unnamed.AttachmentPanel;
import unnamed.CancelHandle;
import unnamed.CollectionUtils;
import unnamed.CommonDialogBuilder;
import unnamed.CommonDialogs;
import unnamed.DensityUtil;
import unnamed.DeviceIdUtils;
import unnamed.ErrorUtils;
import unnamed.FinishOnClickListener;
import unnamed.ExceptionLogger;
import unnamed.MapUtils;
import unnamed.PostAttachmentMediaType;
import unnamed.MyHomeHelper;
import unnamed.MyHomeLogs;
import unnamed.NetworkUtils;
import unnamed.PluralFormatter;
import unnamed.PrivacyGroupDialog;
import unnamed.PrivacyGroupException;
import unnamed.PrivacyGroupMember;
import unnamed.SnapMovieUtils;
import unnamed.StringBuilderPool;
import unnamed.LinkPatterns;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.UploadManager;
import unnamed.NullSafeViewUtils;

/**
 * Acts as the TextWatcher for the content field and as the click listener for the root view and
 * the edit text; subclasses supply restoreState, onTaskResult and createUploadTask.
 */
public abstract class WriteBaseActivity extends BaseActivity implements
                                                                TextWatcher, View.OnClickListener
{
	
	protected PrivacyGroupMember targetInfo;

	/**
	 * Raw list whose elements are cast to ItemId elsewhere; it starts as an immutable empty list
	 * and is replaced by setSelection.
	 */
	protected List selectedUsers = Collections.emptyList();

	protected boolean allowSelectionMode;

	/**
	 * Set when an audience choice still has to be saved in the background, and passed on to
	 * PrivacyGroupDialog.
	 */
	protected boolean hasPendingSelection;

	protected boolean hasSelectionChanged;

	protected boolean isMediaPost;

	/**
	 * Chooses how hasContent decides: by the current text length when true, or by whether any edit
	 * happened at all when false.
	 */
	protected boolean hasTextInput;

	protected boolean isLocationVisible;

	/**
	 * Compared with getAttachmentTotal; it starts at 0, so canAddAttachment refuses every
	 * attachment until a subclass sets it.
	 */
	public int maxAttachmentCount;

	public boolean linkDetectionDisabled;

	protected boolean isEditingGroup;

	/**
	 * Message resource for dialog 4310, which is shown when the text exceeds titleMaxLength;
	 * subclasses may replace it.
	 */
	protected int emptyTextResId = 2131166337;

	protected int titleMaxLength = 10000;

	public final Handler handler = new Handler();

	/**
	 * AttachmentPanel instances; their order matters, because offerToAttachments and the cancel
	 * handler stop at the first panel that accepts.
	 */
	public final ArrayList attachments = new ArrayList();

	/**
	 * URLs that extractLinks skips, so a link the user has already dealt with is not offered
	 * again.
	 */
	public HashSet ignoredMatches = new HashSet();

	protected WriteParams writeParams;

	// activity views
    private LineAtHeader header;
	private View selectedUsersContainer;
	private ThumbImageView thumbnailView;
	private TextView selectedUsersText;
	private TextView selectedUsersCount;
	protected EditText contentEditText;
	protected ViewGroup mediaContainer;
	protected ViewGroup locationContainer;
	private View rootView;

	private boolean hasTextChanged;
	/**
	 * Built lazily in getThumbnailModel and volatile so that other threads see it; two threads may
	 * both build it, and the last write wins.
	 */
	private volatile ImageEncodeOptions cachedThumbnailModel;
	private volatile ImageEncodeOptions cachedOriginalModel;

	private PrivacyGroupDialog selectionDialog;
	private Dialog progressDialog;
	private WriteActionRunnable locationHideTask;
	private InputMethodManager inputMethodManager;
	private ToastHelper toaster = new ToastHelper(5000L);
	GalleryHelperForWriting mediaHelper;

	/**
	 * Non-null while a save is under way; startUpload returns early while it is set.
	 */
	volatile SaveTask uploadTask;

	volatile CancelHandle pendingUpload;

	/**
	 * onCreate forces this to false, so the audience row stays hidden.
	 */
	protected boolean hasAttachmentArea;

	public static final ExceptionLogger log = MyHomeLogs.writeLogger;

    /**
     * Only RESULT_OK results are dispatched by request code; other results are handled only for
     * the gallery request 1025 and the upload status screen 20250.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                // These request codes deliver images; the media type tells onMediaPicked what kind
                // of upload task to build.
                case 1025:
                case 24801:
                case 24802:
                	onMediaPicked(requestCode, resultCode, data, PostAttachmentMediaType.IMAGE);
                    break;

                case 1027:
                case 24803:
                	onMediaPicked(requestCode, resultCode, data, PostAttachmentMediaType.VIDEO);
                    break;

                case 24823:
                	onMediaPicked(requestCode, resultCode, data, PostAttachmentMediaType.SNAPMOVIE);
                	break;

                // Result of the picker that openLocationPicker starts with code 20221.
                case 20221:
                    if (data != null)
                    {
                    	Bundle locationBundle = data.getExtras();
                    	// Both coordinates must be present, otherwise the result is dropped
                    	// silently.
                    	if (locationBundle.containsKey("latitude") &&
                    		locationBundle.containsKey("longitude"))
						{
                    		LocationModel location = new LocationModel();
                            // The coordinates arrive as integers and are divided by a million, so
                            // 35681236 becomes 35.681236.
                            location.latitude = Double.valueOf(data.getExtras().getInt("latitude") / 1E6d);
                            location.longitude = Double.valueOf(data.getExtras().getInt("longitude") / 1E6d);
                            location.address = locationBundle.getString("address");

                            String name = locationBundle.getString("name");
                            // An empty or missing place name falls back to a fixed string
                            // resource.
                            location.title = StringUtils.isNotEmpty(name) ? name : getString(2131166915);

                            // The first panel whose tryAttach accepts the location keeps it.
                            offerToAttachments(location);
                        }
                    }
                    break;

                // The status screen reported success, so the SaveTask created in startUpload runs
                // now.
                case 20250:
                	if (uploadTask != null)
                	{
                		uploadTask.execute();
                	}
                	else
                	{
                		log.e("saveTask is null.");
                	}
                    break;

                default:
                	break;
            }
        }
        else
        {
        	switch (requestCode)
			{
            	case 1025:
                    mediaHelper.onActivityResult(requestCode, resultCode, data);
                    break;

				case 20250:
                    // Dropping the task lets startUpload run again; if the screen reports an
                    // error, dialog 4020 is shown when the network is connected and 4010 when it
                    // is not.
                    uploadTask = null;
                    if (MediaUploadStatusViewerActivity.hasUploadError(data))
                    {
                        if (NetworkUtils.isNetworkConnected(ApplicationHolder.getApplication()))
                        {
                            showDialog(4020);
                        }
                        else
                        {
                            showDialog(4010);
                        }
                    }
					break;

				default:
					break;
			}
        }
    }

	@Override
	public void onBackPressed()
	{
		// Any text or attachment asks for confirmation first; the positive button of dialog 1120
		// finishes the activity.
		if (hasContent() || hasAttachments())
		{
			showDialog(1120);
		}
		else
		{
			super.onBackPressed();
		}
	}

	/**
	 * Final, so subclasses can only take part through restoreState and the other hooks it calls.
	 */
	@Override
	protected final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		setContentView(2130903337);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		Bundle extras = getIntent().getExtras();
        // Falls back to default WriteParams, so writeParams is never null after this point.
        if (extras != null) writeParams = extras.getParcelable("WP");
        if (writeParams == null) writeParams = new WriteParams();

		mediaHelper = new GalleryHelperForWriting(this);

		header = (LineAtHeader) findViewById(2131623956);
		header.setTitle(2131166530);
		header.setRightButtonLabel(2131165853);
		// Disabled until updateSendButton runs at the end of setup.
		header.setRightButtonEnabled(false);
		header.setRightButtonOnClickListener(new WriteButtonClickListener(this));

        rootView = findViewById(2131625228);
        selectedUsersContainer = findViewById(2131624594);
        thumbnailView = (ThumbImageView) findViewById(2131625121);
        selectedUsersText = (TextView) findViewById(2131625232);
        selectedUsersCount = (TextView) findViewById(2131625231);

    	contentEditText = (EditText) findViewById(2131625234);
    	contentEditText.setOnClickListener(this);
    	contentEditText.setOnTouchListener(new ScreenTouchListener(this));

    	mediaContainer = (ViewGroup) findViewById(2131625233);
    	// isMediaPost is read before restoreState runs, so a subclass must have set it already,
    	// for example in a field initializer.
    	mediaContainer.setVisibility(isMediaPost ? View.VISIBLE : View.GONE);

    	locationContainer = (ViewGroup) findViewById(2131625235);
    	if(isMediaPost)
    	{
    		// Each media post screen starts with a fresh upload list; onDestroy destroys the
    		// UploadManager instance.
    		UploadManager.getInstance().setUploadList(new UploadListModel());
    	}

    	// The bundle is null on first launch.
    	restoreState(bundle);

    	/*
    	 * 미디어 포스트가 내 미디어가 아니면 첨부 영역을 숨김.
    	 */
    	if(writeParams.type == 'm' && !MyHomeHelper.isMyMid(writeParams.text))
    	{
    		hasAttachmentArea = false;
    	}
    	// the attachment area is always hidden
    	hasAttachmentArea = false;

    	// Because of the assignment above, only the else branch runs; refreshSelectionView would
    	// return early anyway while rootView is hidden.
    	if (hasAttachmentArea)
    	{
    		rootView.setVisibility(View.VISIBLE);
    		if (hasAttachmentArea) rootView.setOnClickListener(this);
    		refreshSelectionView();
    	}
    	else
    	{
    		rootView.setVisibility(View.GONE);
    	}

    	updateSendButton();

    	// The listener is attached after restoreState, so text restored there does not fire
    	// onTextChanged or mark the text as changed.
    	contentEditText.addTextChangedListener(this);
    	contentEditText.setImeActionLabel(getString(2131165853), EditorInfo.IME_ACTION_DONE);
    	contentEditText.setOnEditorActionListener(new DoneActionListener(this));
	}

    @Override
    protected void onDestroy()
    {
        // Each volatile field is read once into a local, so the null check and the cancel call see
        // the same object.
        CancelHandle handle = pendingUpload;
        if (handle != null) handle.cancel();
        SaveTask task = uploadTask;
        if (task != null) task.cancel(true);
        if (locationHideTask != null) handler.removeCallbacks(locationHideTask);

        UploadManager.destroyInstance();

        // Each panel is cleared before the screen goes away.
        for (AttachmentPanel panel : (ArrayList<AttachmentPanel>) attachments)
        {
        	panel.clear();
        }

        // Removes this screen's listeners from the shared image and video selections, so they no
        // longer call into a finished activity.
        PostMediaType.IMAGE.getImageSelection().setListener(null);
        PostMediaType.VIDEO.getVideoSelection().setListener(null);

        super.onDestroy();
    }

    /**
     * 미디어를 더 첨부할 수 있는지 확인하고, 가득 찼으면 다이얼로그를 띄운다.
     */
    public final boolean canAddAttachment()
    {
        boolean canAdd;
        // Counts only visible attachments; for example, a maximum of 4 with 4 visible shows dialog
        // 1021 and returns false.
        if (getAttachmentTotal() < maxAttachmentCount)
        {
            canAdd = true;
        }
        else
        {
            showDialog(1021);
            canAdd = false;
        }
        return canAdd;
    }

    /**
     * Sums getCount across all panels, while getAttachmentTotal sums getVisibleCount;
     * hasAttachments uses this one and the limit checks use the other.
     */
    public int getAttachmentCount()
    {
        int count = 0;
        for (AttachmentPanel panel : (ArrayList<AttachmentPanel>) attachments)
        {
            count = panel.getCount() + count;
        }
        return count;
    }

    public final int getAttachmentTotal()
    {
        int total = 0;
        for (AttachmentPanel panel : (ArrayList<AttachmentPanel>) attachments)
        {
            total = panel.getVisibleCount() + total;
        }
        return total;
    }

	/**
	 * Managed dialogs are created once per id and then reused by showDialog, so anything that
	 * changes per showing belongs in onPrepareDialog.
	 */
	@Override
	protected final Dialog onCreateDialog(int id)
	{
		switch (id)
		{
			case 1010:
				LinkInputDialog dialog = new LinkInputDialog(this, new LinkInputListener(this));
				dialog.setOnDismissListener(new RefreshOnDismissListener(this));
				return dialog;

			// The positive button runs action 4 of DialogActionListener.
			case 1013:
				return new CommonDialogBuilder(this).setTitle(2131166527).setMessage(2131166529)
						.setPositiveButton(2131165830,
								new DialogActionListener(this, 4)).setNegativeButton(
								2131166528, null).create();

			case 1015:
				return CommonDialogs.createConfirmDialog(this, 2131166329, null);

			case 1020:
				return CommonDialogs.createConfirmDialog(this, 2131166328, null);

			case 1021:
				return CommonDialogs.createConfirmDialog(this, 2131166327, null);

			// Shown by openLocationPicker when no location provider is on; the positive button
			// runs action 1.
			case 1110:
				return new CommonDialogBuilder(this).setMessage(2131165451).setPositiveButton(
						2131166920, new DialogActionListener(this, 1))
						.setNegativeButton(2131165802, null).create();

			case 1120:
				return new CommonDialogBuilder(this).setMessage(2131165454)
						.setPositiveButton(2131165830, new FinishOnClickListener(this))
						.setNegativeButton(2131165543, null).create();

			case 4010:
				return CommonDialogs.createConfirmDialog(this, 2131166334, null);

			case 4020:
				return CommonDialogs.createConfirmDialog(this, 2131165936, null);

			case 4110:
				return CommonDialogs.createConfirmDialog(this, 2131166330, null);

			// Over-length warning; confirming it runs action 3.
			case 4310:
				return CommonDialogs.createConfirmDialog(this, emptyTextResId, new DialogActionListener(this, 3));

			// Plural message formatted with the count 1000.
			case 5010:
				return CommonDialogs.createConfirmMessageDialog(this, PluralFormatter.format(2131230730,
						1000, Integer.valueOf(1000)), null);
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch (id)
		{
			// The link dialog refreshes its views on each showing, and the window stops resizing
			// for the keyboard.
			case 1010:
				((LinkInputDialog) dialog).refreshViews();
				setSoftInputMode2(false);
				break;

			default:
				super.onPrepareDialog(id, dialog);
				break;
		}
	}

	@Override
	public final void onClick(View view)
	{
		switch (view.getId())
		{
			// A new dialog is built unless one is already showing, so each fresh opening uses the
			// current selection; every tap marks the selection as changed.
			case 2131625228:
			{
				if (selectionDialog == null || !selectionDialog.isShowing()) selectionDialog = new PrivacyGroupDialog(this,
					selectedUsers, targetInfo, allowSelectionMode, hasPendingSelection);
				selectionDialog.show();
				hasSelectionChanged = true;
				break;
			}

			case 2131625234:
			{
				// Tapping the text field hides the location container and every attachment panel.
				clearLocation();
				break;
			}
		}
	}

	/**
	 * 각 attachment attacher 페이지에 있는 cancel image view가 클릭 되었을 경우, 이 메소드가 호출된다. 정보가
	 * setTag(object)을 통해 설정되어 있다. attachment page 들에게 tag를 hand-off 해서, 실제로 처리가 되었는지
	 * 확인한다.
	 */
	public void onClickAttachmentCancelImageView(View view)
	{
		// The tag is set by the panel that owns the view; only the first panel whose accept
		// returns true handles it.
		Object tag = view.getTag();
		if (tag != null)
		{
			for (AttachmentPanel panel : (ArrayList<AttachmentPanel>) attachments)
			{
				if (panel.accept(tag))
				{
				    UploadListModel uploadModel = UploadManager.getInstance().getUploadList();
				    // For media that already has an object id, the matching entry is also removed
				    // from the upload list.
				    if (uploadModel != null && tag instanceof MediaAttachmentModel)
				    {
				      MediaModel pureMedia = ((MediaAttachmentModel) tag).media;
				      if ((pureMedia != null) && (StringUtils.isNotEmpty(pureMedia.objectId.getValue())))
				      {
				    	  // photo id로 업로드 목록에서 항목을 찾아 삭제한다.
				    	  String photoId = pureMedia.objectId.getValue();
				    	  UploadItemModel item = null;
				    	  int index;
				    	  // item selection
							if (!TextUtils.isEmpty(photoId))
							{
								// Linear search by object id; index ends at -1 when no item
								// matches.
								for (index = 0; index < uploadModel.items.size(); index++)
								{
									if (photoId.equals(((UploadItemModel) uploadModel.items.get(index)).getObjectId()))
										break;
								}
								if (index == uploadModel.items.size())
								{
									index = -1;
								}
							}
							else
							{
								index = -1;
							}
				        if (index >= 0)
				        {
				          item = (UploadItemModel) uploadModel.items.get(index);
				        }
				        if (item != null)
				        {
				          UploadManager.getInstance().removeItem(item);
				        }
				      }
				    }
					// The tag is cleared only after a panel has accepted it, so a repeated tap
					// finds nothing to do.
					view.setTag(null);
					return;
				}
			}
		}
	}

	/**
	 * 각 attachment attacher 페이지에 있는 link thumbnail이 클릭 되었을 경우, 이 메소드가 호출된다. 정보가
	 * setTag(object)을 통해 설정되어 있다.
	 */
	public void onClickLinkThumbnail(View view)
	{
		// Only media attachment tags are handled; the positive button runs action 2 with that
		// attachment.
		if (view.getTag() instanceof MediaAttachmentModel)
		{
			DialogActionListener listener = new DialogActionListener(this, 2,
					view.getTag());
			new CommonDialogBuilder(this).setMessage(2131165448).setPositiveButton(
					2131167458, listener).setNegativeButton(2131166602, null).show();
		}
	}

	/**
	 * Hides every attachment panel other than the given one.
	 */
	public final void cancelOtherAttachments(AttachmentPanel seq)
	{
		// Passing null hides every panel, as clearLocation does.
		for (AttachmentPanel cand : (ArrayList<AttachmentPanel>) attachments)
		{
			if (cand != seq) cand.hide();
		}
	}

	/**
	 * 키보드를 handling 한다.
	 */
	public final void hideSoftInput()
	{
		View focusedView = getCurrentFocus();
		if (focusedView != null)
		{
			inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
		}
	}

	public final void setSelection(List users, PrivacyGroupMember target, boolean needUpdate)
	{
		// The stored dialog is dropped so that the next tap builds one from these new values.
		selectedUsers = users;
		targetInfo = target;
		hasPendingSelection = needUpdate;
		selectionDialog = null;

		refreshSelectionView();
		updateSendButton();
	}

    public final void updateSendButton()
    {
        // Passes false so that the check does not show error dialogs on every keystroke.
        boolean enabled = canSend(false);
        header.setRightButtonHighLight(enabled);
        header.setRightButtonEnabled(enabled);
    }

    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
    									int paramInt2, int paramInt3)
    {
    }

	@Override
	public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
	{
		// Set even when an edit empties the field, so hasContent can stay true when hasTextInput
		// is false.
		hasTextChanged = true;
		// Over the limit, the warning is shown and no link scan runs.
		if (titleMaxLength < contentEditText.length())
		{
			showDialog(4310);
		}
		else
		{
			// end is the index just past the inserted text; for example, start 10 with lengthAfter
			// 1 gives 11, and the character at 10 is checked.
			int end = start + lengthAfter;
			// Link scanning happens only on media posts with detection on and more than 5
			// characters up to the edit point.
			if (isMediaPost && !linkDetectionDisabled && 5 < end)
			{
				char lastChar = text.charAt(end - 1);
				// A scan starts only when the character just entered is whitespace, which ends a
				// possible URL.
				switch (lastChar)
				{
					case ' ':	// space
					case '\u3000':	// double-byte space
					case '\n':
					case '\r':
					case '\t':
						// only the last 400 characters are scanned for links
						if (400 < end)
						{
							extractLinks(text.subSequence(end - 400, end));
						}
						else if (end == text.length())
						{
							extractLinks(text);
						}
						else
						{
							extractLinks(text.subSequence(0, end));
						}
						break;
				}
			}

		}
		// Runs after every change, including an over-length one.
		updateSendButton();
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
	}

	public final void addUploadItem(MediaAttachmentModel attachment)
	{
		// The item carries the device id and a storage request built from the media type and file
		// path; an upload is started after each addition.
		String deviceId = DeviceIdUtils.getDeviceId(this);
        UploadItemModel item = UploadItemModel.create(attachment, deviceId);

        item.mediaRequest = OBSRequest.create(attachment.media.type, attachment.media.filePath, deviceId);
        UploadManager.getInstance().addItem(item);
        UploadManager.getInstance().startUpload();
	}

    public final void scheduleLocationHide(long delay)
    {
    	// Only media posts react; a delay of 0 makes the location container visible at once.
    	if (isMediaPost)
    	{
			if (delay == 0)
			{
				NullSafeViewUtils.setVisibility(locationContainer, View.VISIBLE);
			}
			else
			{
				if(locationHideTask == null)
				{
					// A single runnable is reused so that onDestroy can remove it from the
					// handler.
					locationHideTask = new WriteActionRunnable(this, 5);
				}
				handler.postDelayed(locationHideTask, delay);
			}
    	}
    }

    public final void refreshAttachmentInfo(boolean showAlbumMenu)
    {
    	// Passes the limit and the current visible total to the gallery.
    	mediaHelper.startLineGallery(showAlbumMenu, maxAttachmentCount, getAttachmentTotal());
    }

    /**
     * 위치 선택 화면을 연다. 위치 제공자가 꺼져 있으면 설정 안내 다이얼로그를 띄운다.
     */
    public final void openLocationPicker()
    {
    	// 위치 제공자 확인
    	String providers = Settings.Secure.getString(getContentResolver(), "location_providers_allowed");
    	// Reads as empty, or neither gps nor network listed; either case shows dialog 1110.
    	if (StringUtils.isEmpty(providers) || (providers.indexOf("gps") < 0)
    		&& (providers.indexOf("network") < 0))
    	{
    		showDialog(1110);
    		return;
		}
    	// 현재 맵 지원 여부
    	AppSession.getHelper();
		// Maps are refused for unsupported account countries.
		if (!MapUtils.isMapsSupported(AppContext.getAccountService().getCountryCode()))
		{
			MapUtils.showMessage(this, getString(2131165879));
			return;
		}
    	try
		{
    		// Any failure to start the picker shows the same message as an unsupported country.
    		startActivityForResult(new Intent(this, SelectLocationActivity.class), 20221);
		}
		catch (Throwable t)
		{
			MapUtils.showMessage(this, getString(2131165879));
		}
	}

	public final void openCamera()
    {
    	 mediaHelper.startTakingPhoto2();
    }

	/**
	 * open video capture activity for result callback
	 */
    public final void openVideoCapture()
    {
    	// Request 24823 comes back through onActivityResult as SNAPMOVIE media.
    	SnapMovieUtils.startRecord(mediaHelper.activity, 24823, ObsMediaFacade.getImageSize(), true);
    }

    public final void openVideoGallery()
    {
        mediaHelper.pickVideo();
    }

	public final void showToast(int resId)
	{
		// The ToastHelper was created with 5000L.
		toaster.showMessage(AppSetup.getContext().getResources().getString(resId), false);
	}

    /**
     * 텍스트에서 무시 목록에 없는 첫 번째 URL을 찾아 링크 입력으로 넘긴다.
     */
    protected final boolean extractLinks(CharSequence body)
    {
    	// Returns false for null or empty text.
    	boolean linkFound = false;
		if (body != null && body.length() != 0)
		{
			Matcher matcher = LinkPatterns.urlPattern.matcher(body);
			// Matches are visited in order, and only the first URL not in ignoredMatches is passed
			// on, as if the user had entered it.
			while (matcher.find())
			{
				String newLink = body.subSequence(matcher.start(), matcher.end()).toString();
				if (!ignoredMatches.contains(newLink))
				{
					new LinkInputListener(this).onLinkEntered(newLink);
					linkFound = true;
					break;
				}
			}
		}
		return linkFound;
    }

    // ======================================================
    // Misc
    // ======================================================

    /**
     * ids of the selected users
     */
	protected final List getSelectedUserIds()
	{
		List memberIds;
		// The result holds Long ids; an empty selection gives an immutable empty list.
		if (CollectionUtils.isEmpty(selectedUsers))
		{
			memberIds = Collections.emptyList();
		}
		else
		{
			memberIds = new ArrayList(selectedUsers.size());
			ItemId itemId;
			// Each pass calls next in the body, then adds that element's itemId in the update
			// clause.
			for (Iterator<ItemId> iterator = selectedUsers.iterator(); iterator.hasNext();
				memberIds.add(Long.valueOf(itemId.itemId)))
			{
			    itemId = iterator.next();
			}
		}
		return memberIds;
	}

    // ======================================================
    // Check state
    // ======================================================

    /** 하단 영역을 숨기고 모든 첨부 패널을 닫는다. */
    protected final void clearLocation()
    {
    	NullSafeViewUtils.setVisibility(locationContainer, View.GONE);
    	cancelOtherAttachments(null);
    }

    protected final boolean hasAttachments()
    {
    	return getAttachmentCount() > 0;
    }

    protected final boolean hasContent()
    {
    	// With hasTextInput the current length decides; otherwise any past edit counts, even if
    	// the field is now empty.
    	return hasTextInput ? (contentEditText.getText().length() > 0) : hasTextChanged;
    }

	/**
	 * Sets a new group target and hands it to a background task.
	 */
	protected final void createTemporaryGroup(String name, String id)
	{
		// Proceeds when at least one of the two is non-empty; a missing one is stored as an empty
		// string.
		if (!StringUtils.isEmpty(name) || !StringUtils.isEmpty(id))
		{
			isEditingGroup = false;
			hasPendingSelection = true;

			targetInfo = new PrivacyGroupMember();
			targetInfo.name = StringUtils.isNotEmpty(name) ? name : "";
			targetInfo.id = StringUtils.isNotEmpty(id) ? id : "";
			targetInfo.displayName = "";
			WriteActionRunnable runnable = new WriteActionRunnable(this,
				3, targetInfo);
			// Action 3 runs on a shared pool with the new targetInfo, so that object is shared
			// with a background thread.
			ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(runnable);
		}
	}

	/**
	 * Hands the member list to a background task.
	 */
	protected final void saveMembers(List memberList)
	{
		// A null or empty list is ignored.
		if (!CollectionUtils.isEmpty(memberList))
		{
			hasPendingSelection = true;

			WriteActionRunnable runnable = new WriteActionRunnable(this,
					4, memberList);
			ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(runnable);
		}
	}

	protected final void dismissProgress()
	{
		if (progressDialog != null)
		{
			// Errors from dismiss are swallowed, and the field is cleared in any case so that
			// showProgress can create a new dialog.
			try
			{
				progressDialog.dismiss();
			}
			catch (Exception e)
			{
			}
			progressDialog = null;
		}
	}

	protected final void showProgress()
	{
		// Only one dialog at a time, and the user cannot cancel it.
		if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

    // ======================================================
    // Common constraints
    // ======================================================

	/**
	 * Returns whether the post can be sent; true by default.
	 */
	protected boolean canSend(boolean showError)
	{
		// Subclasses override this; showError is true only when the check comes from startUpload.
		return true;
	}

	/**
	 * check handle error on sending.
	 */
	protected final void showErrorDialog(Exception exception)
	{
		DialogInterface.OnClickListener listener = null;
		// A privacy group error passes its group ids to the listener; a blocked user while editing
		// a group clears the target and runs action 5; other errors get a message with no
		// listener.
		if (exception instanceof PrivacyGroupException)
		{
			PrivacyGroupClickListener listener2 = new PrivacyGroupClickListener(this);
			listener2.privacyGroupIds = ((PrivacyGroupException) exception).getGroupIds();
			listener = listener2;
		}
		else if (exception instanceof ApiException)
		{
			switch (ApiErrorCode.fromCode(((ApiException) exception).code))
			{
				case BLOCKED_USER:
					if (isEditingGroup)
					{
						targetInfo = null;
						listener = new DialogActionListener(this, 5);
					}
					break;

				default:
					break;
			}
		}
		CommonDialogs.showConfirmMessageDialog(this, ErrorUtils.getErrorMessage(exception), listener);
	}

	protected final void startUpload(boolean performChecks)
	{
		// Ignored while a task exists; when offline, dialog 4010 is shown.
		if (uploadTask != null) return;
		if(!NetworkUtils.isNetworkConnected(ApplicationHolder.getApplication()))
		{
			showDialog(4010);
			return;
		}

		if (performChecks)
		{
			// Uses greater-than where canAddAttachment uses less-than, so exactly the maximum can
			// still be sent: 4 of 4 passes.
			if (getAttachmentTotal() > maxAttachmentCount)
			{
				showDialog(1021);
				return;
			}

            if (!canSend(true)) return;
		}

		uploadTask = new SaveTask(this);
		UploadListModel uploadModel = UploadManager.getInstance().getUploadList();

		// Unfinished uploads first open the status screen, and its OK result runs the task in
		// onActivityResult; otherwise the task runs now.
		if(uploadModel != null && !uploadModel.isCompleted())
		{
			startActivityForResult(new Intent(this, MediaUploadStatusViewerActivity.class), 20250);
		}
		else
		{
			uploadTask.execute();
		}
	}

    final void offerToAttachments(Object obj)
    {
        if (obj != null)
        {
        	for (AttachmentPanel panel : (ArrayList<AttachmentPanel>) attachments)
        	{
        		if (panel.tryAttach(obj)) return;
        	}
        }
    }

    final ImageEncodeOptions getThumbnailModel(boolean isForThumbnail)
    {
    	// Two cached option sets: a 161 by 94.33 dp thumbnail and the original size.
    	if (isForThumbnail)
    	{
        	if (cachedThumbnailModel == null)
			{
            	File cacheDir = mediaHelper.getCacheDir();
    			// With no cache directory it returns null without caching, so the next call tries
    			// again.
    			if (cacheDir == null) return null;
    			cachedThumbnailModel = ImageEncodeOptions.create(
						ObsMediaFacade.getImageSize(),
								DensityUtil.dpToPx(this, 161F),
								DensityUtil.dpToPx(this, 94.33F), cacheDir);
    		}
    		return cachedThumbnailModel;
    	}
    	if (cachedOriginalModel == null)
    	{
        	File cacheDir = mediaHelper.getCacheDir();
			if (cacheDir == null) return null;
			cachedOriginalModel = ImageEncodeOptions.forFile(cacheDir);
    	}
    	return cachedOriginalModel;
    }

    /**
     * set the input mode for soft input.
     *
     * @param isEditText true to resize the window for the keyboard, false to leave the layout as is
     */
    @SuppressLint("InlinedApi")
	final void setSoftInputMode2(boolean isEditText)
    {
    	// Both modes keep the keyboard hidden at first and differ only in whether the window
    	// resizes for it.
    	int inputMode = isEditText
    			? (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    			: (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    	getWindow().setSoftInputMode(inputMode);
    }

    /** 공개 대상 표시를 갱신한다. */
	final void refreshSelectionView()
	{
		// Does nothing while the audience row is hidden.
		if (rootView.getVisibility() != View.VISIBLE) return;
		// Three cases: a user list, a single user or group target, or nothing chosen.
		if (CollectionUtils.isNotEmpty(selectedUsers))
		{
			NullSafeViewUtils.setVisibility(selectedUsersContainer, View.GONE);
			// The pooled builder is released after use and must not be kept after release.
			StringBuilder recipientText = StringBuilderPool.getInstance().obtain();
			for (ItemId target : (List<ItemId>) selectedUsers)
			{
				if (recipientText.length() > 0) recipientText.append(", ");
				recipientText.append(target.label);
			}

			selectedUsersText.setText(recipientText.toString());
			StringBuilderPool.getInstance().release(recipientText);
			selectedUsersCount.setText(String.valueOf(selectedUsers.size()));
			NullSafeViewUtils.setVisibility(selectedUsersCount, View.VISIBLE);
		}
		else
		{
			if (targetInfo != null)
			{
				if (targetInfo.isGroup)
				{
					thumbnailView.setGroupImage(targetInfo.id, targetInfo.pictureStatus, ThumbType.FRIEND_LIST);
				}
				else
				{
					thumbnailView.setProfileImage(targetInfo.id, targetInfo.picturePath, targetInfo.pictureStatus, ThumbType.FRIEND_LIST);
				}
				NullSafeViewUtils.setVisibility(selectedUsersContainer, View.VISIBLE);
				selectedUsersText.setText(targetInfo.displayName);
				NullSafeViewUtils.setVisibility(selectedUsersCount, View.GONE);
			}
			else
			{
				NullSafeViewUtils.setVisibility(selectedUsersContainer, View.GONE);
				selectedUsersText.setText(2131166553);
				NullSafeViewUtils.setVisibility(selectedUsersCount, View.GONE);
			}
		}
	}

    // ======================================================
    // Abstract
    // ======================================================
    protected abstract void restoreState(Bundle bundle);

    protected abstract void onTaskResult(Object obj);

    protected abstract Object createUploadTask(CancelHandle handle);

    /** 미디어(이미지, 비디오) 선택 */
    private void onMediaPicked(int requestCode, int resultCode, Intent data, PostAttachmentMediaType type)
    {
		// Nothing happens when the helper returns no items; otherwise a MediaUploadTask for the
		// given type uploads them.
		List items = mediaHelper.onActivityResult(requestCode, resultCode, data);

		if (CollectionUtils.isNotEmpty(items))
		{
			new MediaUploadTask(this).addItem(type, items).execute();
		}
	}

}
