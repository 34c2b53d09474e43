/*
 * Settings screen for one chat, started through createIntent and answered through setResultIntent,
 * whose extras the static is* readers decode for the caller. onCreate reads the chat's type, id,
 * title and flags from the intent and builds the setting rows; onResume reloads chat data with
 * LoadBackupFileTask and logs a page view. deleteHistory exports the chat's messages through
 * ChatHistoryExportTask under a progress dialog, and shareChatHistory hands files to ShareHelper.
 * Back presses and a successful request-1 result both finish with a result intent carrying the
 * notification, skin, deleted-history and member-display flags.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.io.File;
import java.util.List;

import jp.quatenex.line.android.activity.BaseActivity;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.common.view.LoadingDialog;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.line.android.customview.settings.CellPosition;
import jp.quatenex.line.android.customview.settings.SettingButton;
import jp.quatenex.line.android.util.ShareHelper;

import unnamed.AppContext;
import unnamed.ChatType;
import unnamed.ExternalStorageUtils;
import unnamed.MessageQueries;
import unnamed.StringUtils;

public class ChatSettingsActivity extends BaseActivity
  implements Handler.Callback
{
  /**
   * Bound to the main looper with this activity as callback, so handleMessage runs on the UI
   * thread.
   */
  final Handler handler = new Handler(Looper.getMainLooper(), this);
  String chatId = null;
  ChatType chatType;
  SettingButton historyButton;
  SettingButton deleteButton;
  private SettingButton memberButton;
  private String chatTitle = null;
  private boolean notificationEnabled = false;
  boolean showMember = false;
  private boolean skinChanged = false;
  /**
   * Starts false and is returned to the caller as extra_deleted_history.
   */
  boolean historyDeleted = false;
  private boolean voipAvailable = false;
  File tempFile = null;
  LoadingDialog progressHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903222);
    this.progressHelper = new LoadingDialog(this);
    Intent intent = getIntent();
    // A missing type extra leaves chatType null, which counts as not SINGLE below and so still
    // gets the member toggle.
    this.chatType = ((ChatType)intent.getSerializableExtra("extra_chat_type"));
    this.chatId = intent.getStringExtra("extra_chat_id");
    this.chatTitle = intent.getStringExtra("extra_chat_title");
    boolean bool1 = intent.getBooleanExtra("extra_chat_notification", false);
    this.notificationEnabled = bool1;
    boolean bool2 = intent.getBooleanExtra("extra_chat_show_member", false);
    this.showMember = bool2;
    boolean bool3 = intent.getBooleanExtra("extra_voipAvailable", false);
    this.voipAvailable = bool3;

    Header header = (Header)findViewById(2131623956);
    String str = getString(2131166921);
    header.setTitle(str);
    ViewGroup localViewGroup = (ViewGroup)findViewById(2131624752);
    SettingButton localSettingButton3;

    // Without the container no rows are built, leaving historyButton, deleteButton and
    // memberButton null.
    if (localViewGroup != null)
    {
      // Only group-like chats get the member toggle
      if (this.chatType != ChatType.SINGLE)
      {
        // The toggle starts from the show-member flag passed in; setResultIntent later reads its
        // checkbox to report the current choice.
        this.memberButton = new SettingButton(this, CellPosition.SINGLE, 2131165659).withChecked(this.showMember).withCheckedChangeListener(new ChatSettingsCheckedListener(this));
        localViewGroup.addView(this.memberButton);
      }
      SettingButton localSettingButton1 = new SettingButton(this, CellPosition.SINGLE, 2131166923, new ExportChatClickListener(this)).withDescription(2131166924);
      this.historyButton = localSettingButton1;
      ViewGroup localViewGroup1 = localViewGroup;
      SettingButton localSettingButton2 = this.historyButton;
      localViewGroup1.addView(localSettingButton2);
      localSettingButton3 = new SettingButton(this, CellPosition.BOTTOM, 2131165706, new DeleteAllChatClickListener(this)).withDescription(2131166924);
      this.deleteButton = localSettingButton3;
      ViewGroup localViewGroup2 = localViewGroup;
      SettingButton localSettingButton4 = this.deleteButton;
      localViewGroup2.addView(localSettingButton4);
      SettingButton localSettingButton5 = this.deleteButton;
      // The delete-all row is built but kept hidden.
      localSettingButton5.setVisibility(View.GONE);
      SettingButton localSettingButton7 = new SettingButton(this, CellPosition.SINGLE, 2131165658, new DeleteChatClickListener(this));
      localViewGroup.addView(localSettingButton7);
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Runs on every resume, including the first one after onCreate.
    loadChatInfo();
    AppContext.getAnalyticsTracker().sendPageView("Chats_ChatRoom_ChatSettings");
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  final void loadChatInfo()
  {
    // A null or empty chat id skips loading entirely.
    if (StringUtils.isNotEmpty(this.chatId))
      new LoadBackupFileTask(this).execute(new Void[0]);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    // Only request code 1 is handled: RESULT_OK (-1) marks the skin as changed and closes the
    // screen with its result, while any other result or code leaves it open.
    switch (requestCode)
    {
    default:
      return;
    case 1:
      if (resultCode != -1)
        return;
      this.skinChanged = true;
      setResultIntent();
      ChatSettingsActivity localChatSettingsActivity2 = this;
      localChatSettingsActivity2.finish();
    }
  }

  @Override
  public void onBackPressed()
  {
    // The result has to be set before super.onBackPressed finishes the activity, so the caller
    // receives these extras.
    setResultIntent();
    super.onBackPressed();
  }

  final void deleteHistory()
  {
    // Unreadable external storage shows the storage dialog and returns before any dialog or export
    // is created.
    if (!ExternalStorageUtils.isExternalStorageReadable())
    {
      CommonDialogs.showExternalStorageDialog(this);
      return;
    }
    ProgressDialog progressDialog = new ProgressDialog(this);

    String str = getString(2131166675);
    progressDialog.setMessage(str);
    // Style 1 is ProgressDialog.STYLE_HORIZONTAL; the maximum is the chat's message count, so a
    // chat with 250 messages gets a bar out of 250, and the dialog cannot be cancelled.
    progressDialog.setProgressStyle(1);
    progressDialog.setCancelable(false);
    new MessageQueries();
    String number = chatId;
    int messageCount = MessageQueries.countChatMessages(number);
    progressDialog.setMax(messageCount);
    progressDialog.show();

    ChatHistoryExportTask localChatHistoryExportTask = new ChatHistoryExportTask();

    String chatId2 = chatId;
    String title2 = chatTitle;
    // Only GROUP counts as a group; SINGLE and every other type are exported as non-group.
    boolean isGroup = chatType == ChatType.GROUP;
    // The listener receives both the activity and the dialog it reports progress to.
    ExportShareProgressListener progressListener = new ExportShareProgressListener(this, progressDialog);

    localChatHistoryExportTask.startExport(chatType, chatId2, title2, isGroup, progressListener);
  }

  private void setResultIntent()
  {
    Intent intent = new Intent();
    intent.putExtra("extra_chat_notification", this.notificationEnabled);
    intent.putExtra("extra_changed_skin", this.skinChanged);
    intent.putExtra("extra_deleted_history", this.historyDeleted);
    // Defaults to false, so a chat without a member toggle reports false even if true was passed
    // in.
    boolean showMember = false;
    if (this.memberButton != null)
    {
      CheckBox checkbox = (CheckBox)this.memberButton.findViewById(2131624895);

      if (checkbox != null)
      {
        boolean isChecked = checkbox.isChecked();
        showMember = isChecked;
      }
    }
    intent.putExtra("extra_chat_show_member", showMember);
    // Always RESULT_OK (-1), whichever flags changed.
    setResult(-1, intent);
  }

  final void shareChatHistory(List fileList)
  {
    String title = chatTitle;
    boolean isGroup = chatType == ChatType.GROUP;
    // ChatHistoryExporter.formatTitle builds the title from the chat title and group flag; empty
    // strings fill the two other text arguments of ShareHelper.share.
    String title2 = ChatHistoryExporter.formatTitle(this, title, isGroup);
    ShareHelper.share(this, "", title2, "", fileList);
  }

  @Override
  public boolean handleMessage(Message msg)
  {
    // Message 0 hides the loading dialog; returning false lets the Handler's own handleMessage run
    // as well.
    switch (msg.what)
    {
    case 0:
      progressHelper.hide();
      break;
    default:
      break;
    }
    return false;
  }

  /**
   * The extra keys here must match those read in onCreate.
   */
  public static Intent createIntent(Context context, ChatType chatType, String chatId, String chatTitle, boolean notificationEnabled, boolean showMember, boolean voipAvailable)
  {
    Intent localIntent = new Intent(context, ChatSettingsActivity.class);

    localIntent.putExtra("extra_chat_type", chatType);
    localIntent.putExtra("extra_chat_id", chatId);
    localIntent.putExtra("extra_chat_title", chatTitle);
    localIntent.putExtra("extra_chat_notification", notificationEnabled);
    localIntent.putExtra("extra_chat_show_member", showMember);
    localIntent.putExtra("extra_voipAvailable", voipAvailable);
    return localIntent;
  }

  /**
   * Readers for the intent built by setResultIntent; any missing extra reads as false.
   */
  public static boolean isSkinChanged(Intent intent)
  {
    return intent.getBooleanExtra("extra_changed_skin", false);
  }

  public static boolean isHistoryDeleted(Intent intent)
  {
    return intent.getBooleanExtra("extra_deleted_history", false);
  }

  public static boolean isNotificationEnabled(Intent intent)
  {
    return intent.getBooleanExtra("extra_chat_notification", false);
  }

  public static boolean isShowMember(Intent intent)
  {
    return intent.getBooleanExtra("extra_chat_show_member", false);
  }
}
