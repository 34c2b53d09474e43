/*
 * Drives the chat screen's input bar: the text field, the left and right buttons, the attachment
 * menu, the dialog view and the send button. The constructor looks up the views and wires helper
 * listeners, each of which receives this controller and works on its fields. Send-button state
 * flows through setSendButtonEnabled into hasPendingText. updateSendState recomputes it from
 * trimmed text and any selected sticker, cuts text to a mode-dependent code-point limit, and
 * starts or stops typing notices. ChatHistoryUpdater calls resetInput first, then narrows the bar
 * with setInputEnabled, the hint setters, updateMenuState and setAvailableInputs.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import java.util.EnumSet;
import java.util.Set;

import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.customview.ChatHistoryEditText;
import jp.quatenex.line.android.customview.StickerItemListener;
import jp.quatenex.line.android.customview.sticon.SticonViewHelper;
import jp.quatenex.line.android.util.text.TextTrimmer;

import unnamed.CommonDialogBuilder;
import unnamed.ChatCache;
import unnamed.ChatInfo;
import unnamed.ChatMessage;
import unnamed.ChatRoomDao;
import unnamed.ChatRoomSettings;
import unnamed.ChatType;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.DisplayUtils;
import unnamed.MediaType;
import unnamed.StringUtils;

public final class ChatInputController
    implements StickerItemListener
{
    /**
     * Starting state is input enabled, no pending text, Enter not sending, and portrait. The
     * listeners created here hold this controller and read its fields directly.
     */
    public ChatInputController(View rootView, EditorMode editorMode)
    {
        enterSendsMessage = false;
        landscape = false;
        inputEnabled = true;
        hasPendingText = false;
        leftButtonListener = new ComposeButtonClickListener(this);
        rightButtonListener = new StickerButtonClickListener(this);
        menuListener = new PlusMenuListener(this);
        textWatcher = new EditorTextWatcher(this);
        stickerCallback = new SendListener(this);
        context = rootView.getContext();
        mode = editorMode;
        inputBar = rootView.findViewById(0x7f0e025e);
        ThemeManager.applyViewType(inputBar, ThemeKey.CHATHISTORY_INPUT);
        stickerView = new AttachMenuController(rootView.findViewById(0x7f0e0263), editorMode);
        stickerView.listener = menuListener;
        leftIcon = (ImageView)rootView.findViewById(0x7f0e029f);
        leftButton = rootView.findViewById(0x7f0e029e);
        leftButton.setOnClickListener(leftButtonListener);
        rightIcon = (ImageView)rootView.findViewById(0x7f0e02a1);
        rightButton = rootView.findViewById(0x7f0e02a0);
        rightButton.setOnClickListener(rightButtonListener);
        overlayView = rootView.findViewById(0x7f0e027e);
        editText = (ChatHistoryEditText)rootView.findViewById(0x7f0e02a2);
        if(editText != null)
        {
            // MESSAGE_EDITOR turns off sticon input here and hides the emoticon view in the dialog
            // view below.
            if(editorMode == EditorMode.MESSAGE_EDITOR)
            {
                editText.setSticonEnable(false);
            }
            editText.setPadding(DisplayUtils.dpToPx(5F), DisplayUtils.dpToPx(2.67F), DisplayUtils.dpToPx(3.33F), DisplayUtils.dpToPx(4.33F));
            editText.setOnTouchListener(new ChatInputTouchListener(this));
        }
        Bundle bundle = editText.getInputExtras(true);
        if(bundle != null)
        {
            bundle.putBoolean("allowEmoji", true);
        }
        editText.setImeActionLabel(context.getString(0x7f0706c5), 4);
        editText.setOnEditorActionListener(new EditorActionListener(this));
        editText.addTextChangedListener(textWatcher);
        editText.setOnKeyListener(new CursorLeftKeyListener(this));
        // setSendButtonEnabled does nothing until attachmentMenu exists, so the send state only
        // takes effect once this is assigned.
        attachmentMenu = new SendButtonController(rootView, stickerCallback);
        dialogView = (ESKDialogView)rootView.findViewById(0x7f0e0267);
        if(dialogView != null)
        {
            dialogView.setEmoticonViewVisibility(editorMode != EditorMode.MESSAGE_EDITOR);
            dialogView.setEventListener(new StickerPickerListener(this));
            dialogView.setStickerPreviewListener(this);
        }
        // Click and focus listeners on the text field are installed only when the overlay view
        // exists.
        if(overlayView != null)
        {
            editText.setOnClickListener(new ScrollDownClickListener(this));
            editText.setOnFocusChangeListener(new InputFocusListener(this));
        }
    }

    public final void setListener(InputActionListener inputActionListener)
    {
        listener = inputActionListener;
    }

    /**
     * The landscape flag is also read by StickerButtonClickListener, which hides the keyboard
     * before opening the dialog view in landscape.
     */
    public final void setLandscape(boolean flag)
    {
        landscape = flag;
        dialogView.setLandscape(flag);
        if(stickerView != null)
        {
            stickerView.setWideLayout(flag);
        }
        if(attachmentMenu != null)
        {
            attachmentMenu.refreshLayout();
        }
    }

    public final void hideKeyboard()
    {
        ((InputMethodManager)context.getSystemService("input_method")).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** Opens or closes the sticker panel. */
    public final void setStickerPanelVisible(boolean visible)
    {
        if (visible) {
            dialogView.open();
        } else {
            dialogView.close();
        }
    }

    /**
     * Hides the soft keyboard and, if it is showing, stickerPanel as well.
     */
    public final void closeInputs()
    {
        hideKeyboard();
        if(stickerPanel != null && stickerPanel.isShowing())
        {
            stickerPanel.hidePanel();
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one. ShowKeyboardRunnable runs 500 ms later.
     */
    public final void postDelayedAction()
    {
        (new Handler()).postDelayed(new ShowKeyboardRunnable(this), 500L);
    }

    /**
     * Restores the default bar before per-chat narrowing: input on, bar and both buttons visible,
     * media types cleared, menu collapsed.
     */
    protected final void resetInput()
    {
        setInputEnabled(true);
        setBottomVisibility(View.VISIBLE);
        setRightButtonVisible(true);
        setLeftButtonVisible(true);
        stickerView.setMediaTypes(null);
        if(attachmentMenu != null)
        {
            attachmentMenu.setExpanded(false);
        }
        // While the list is selecting, panels, keyboard and stickerPanel are closed and the bar is
        // hidden, though inputEnabled stays true.
        if((context instanceof ChatHistoryActivity) && ((ChatHistoryActivity)context).listView.isSelecting())
        {
            closeAllPanels();
            closeInputs();
            setBottomVisibility(View.GONE);
        }
    }

    /**
     * inputEnabled must be stored before setEditTextEnabled runs, because the send-state update it
     * triggers passes inputEnabled to the send button controller.
     */
    protected final void setInputEnabled(boolean flag)
    {
        inputEnabled = flag;
        setEditTextEnabled(flag);
        leftButton.setEnabled(flag);
        rightButton.setEnabled(flag);
    }

    /**
     * Enabling requests focus and recomputes the send state from the current text. Disabling
     * forces the send button off and leaves the text untouched.
     */
    private void setEditTextEnabled(boolean flag)
    {
        editText.setEnabled(flag);
        editText.setFocusable(flag);
        editText.setFocusableInTouchMode(flag);
        if(flag)
        {
            editText.requestFocus();
        }
        if(flag)
        {
            updateSendState();
        } else
        {
            setSendButtonEnabled(false);
        }
    }

    private void setRightButtonVisible(boolean flag)
    {
        if(rightButton != null)
        {
            rightButton.setVisibility(flag ? View.VISIBLE: View.GONE);
        }
    }

    public final void setLeftButtonVisible(boolean flag)
    {
        if(leftButton != null)
        {
            leftButton.setVisibility(flag ? View.VISIBLE: View.GONE);
        }
    }

    /**
     * The send button controller's selected option is cleared. The current hasPendingText is then
     * reapplied so the button reflects the new settings.
     */
    protected final void updateMenuState(ChatType chatType, SendOption sendOption, boolean flag)
    {
        if(attachmentMenu != null)
        {
            SendButtonController sendbuttoncontroller = attachmentMenu;
            sendbuttoncontroller.chatType = chatType;
            sendbuttoncontroller.sendOption = sendOption;
            sendbuttoncontroller.sendOptionEnabled = flag;
            sendbuttoncontroller.selectedOption = null;
            setSendButtonEnabled(hasPendingText);
        }
    }

    /**
     * true clears typed text and shows a hint string; false blanks the hint and keeps the text.
     */
    protected final void setEditTextHint(boolean flag)
    {
        if(flag)
        {
            editText.setText("");
            editText.setHint(0x7f0701ce);
        } else
        {
            editText.setHint("");
        }
    }

    /**
     * ChatHistoryUpdater uses this when chat data is missing or the contact status is null or
     * UNREGISTERED. It clears the text and shows a different hint from setEditTextHint(true).
     */
    protected final void resetHint()
    {
        editText.setText("");
        editText.setHint(0x7f0701cf);
    }

    /**
     * Null or empty text is ignored, keeping what is typed. The caret goes to the end. If the
     * field lacks focus, focus is requested now and again by RequestFocusRunnable after 300 ms.
     */
    protected final void setComposeText(String s)
    {
        if(StringUtils.isNotEmpty(s))
        {
            editText.setText(s);
            editText.setSelection(editText.getText().length());
            if(!editText.isFocused())
            {
                editText.requestFocus();
                (new Handler()).postDelayed(new RequestFocusRunnable(this), 300L);
            }
        }
    }

    /**
     * The dialog is always dismissed. Because || short-circuits, updateStickerPanel(false) runs
     * only when closeDialogView returns false.
     */
    public final boolean closeAllPanels()
    {
        dismissDialog();
        return closeDialogView() || updateStickerPanel(false);
    }

    final boolean updateStickerPanel(boolean flag)
    {
        boolean flag1 = false;
        if(stickerView != null)
        {
            flag1 = stickerView.close(flag);
        }
        return flag1;
    }

    /**
     * Any selected sticker is dropped first, so closing the dialog view also returns the send
     * button to the text-based state.
     */
    public final boolean closeDialogView()
    {
        clearStickerIfNeeded(false);
        boolean flag = false;
        if(dialogView != null)
        {
            flag = dialogView.close();
        }
        return flag;
    }

    /**
     * A selected sticker alone enables sending, even with an empty text field.
     */
    @Override
    public final void onStickerSelected(StickerInfo stickerinfo)
    {
        stickerInfo = stickerinfo;
        setSendButtonEnabled(true);
    }

    @Override
    public final void onCleared()
    {
        stickerInfo = null;
        setSendButtonEnabled(StringUtils.isNotEmpty(TextTrimmer.trim(editText.getText().toString())));
    }

    /**
     * An IllegalArgumentException from dismiss is swallowed, and the reference is cleared in
     * finally in every case, so the next dialog starts fresh.
     */
    protected final void dismissDialog()
    {
        if(dialog != null)
        {
            try
            {
                if(dialog.isShowing())
                {
                    dialog.dismiss();
                }
            }
            catch(IllegalArgumentException illegalargumentexception) { }
            finally
            {
                dialog = null;
            }
        }
    }

    /**
     * Re-reads the Enter-sends setting on each call and switches the IME options between two
     * values to match.
     */
    public final void updateImeOptions()
    {
        enterSendsMessage = ChatRoomSettings.isEnterSend();
        if(enterSendsMessage)
        {
            editText.setImeOptions(4);
        } else
        {
            editText.setImeOptions(1);
        }
    }

    /**
     * Non-blank trimmed text enables send, cuts the text to getMaxTextLength code points and
     * starts a typing notice. Otherwise send stays enabled only while a sticker is selected, and
     * typing stops. Example: in a mode limited to 10000, a 10005-code-point text loses its last 5
     * code points.
     */
    final void updateSendState()
    {
        boolean flag = false;
        if(editText.length() > 0)
        {
            String s = editText.getEditableText().toString();
            if(StringUtils.isNotEmpty(TextTrimmer.trim(s)))
            {
                flag = true;
                setSendButtonEnabled(flag);
                int i = getMaxTextLength();
                if(s.codePointCount(0, s.length()) > i)
                {
                    // The cut point comes from offsetByCodePoints, so a surrogate pair is never
                    // split.
                    editText.getEditableText().delete(s.offsetByCodePoints(0, i), s.length());
                }
                // Typing notifications are only sent in one-to-one chats
                String s1;
                ChatInfo chatinfo = ChatHistoryManager.getCurrentChat();
                if(chatinfo != null && chatinfo.getChatType() == ChatType.SINGLE)
                {
                    s1 = chatinfo.getChatId();
                } else
                {
                    s1 = null;
                }
                TypingNotifier.getInstance().startTyping(s1);
                return;
            }
        }
        if(stickerInfo != null)
        {
            flag = true;
        }
        setSendButtonEnabled(flag);
        TypingNotifier.getInstance().stopTyping();
    }

    /**
     * Starts at 500. Any mode other than MESSAGE_EDITOR or SIMPLEPROFILE enters default, sets
     * 10000 and falls through to the shared break. So those two modes allow 500 code points and
     * all others allow 10000.
     */
    private int getMaxTextLength()
    {
        int i = 500;
        switch(mode)
        {
        default:
            i = 10000;
            // fall through

        case MESSAGE_EDITOR:  
        case SIMPLEPROFILE:
            break;
        }
        return i;
    }

    /**
     * hasPendingText changes only while attachmentMenu exists. The menu also receives inputEnabled
     * to combine with the flag.
     */
    private void setSendButtonEnabled(boolean flag)
    {
        if(attachmentMenu != null)
        {
            hasPendingText = flag;
            attachmentMenu.setSendEnabled(flag, inputEnabled);
        }
    }

    /**
     * true means keep the sticker, so nothing happens. false with a sticker selected calls
     * onCleared, which drops it and recomputes send state from the trimmed text.
     */
    final void clearStickerIfNeeded(boolean flag)
    {
        if(flag != true && stickerInfo != null)
        {
            onCleared();
        }
    }

    /**
     * Sends the sticon-converted plain text when send is enabled and the text is not blank. Over
     * the code-point limit, a dialog naming the limit replaces any current dialog and the text is
     * kept. Otherwise the field is cleared, the listener gets the text, the dialog view closes and
     * typing stops. Returns true only in that second case.
     */
    final boolean sendText()
    {
        boolean flag = false;
        String s = SticonViewHelper.toPlainText(editText.getText());
        if(hasPendingText && StringUtils.isNotEmpty(TextTrimmer.trim(s)))
        {
            int i = getMaxTextLength();
            if(s.codePointCount(0, s.length()) > i)
            {
                String s1 = context.getString(0x7f0701fb, String.valueOf(i));
                dismissDialog();
                dialog = (new CommonDialogBuilder(context)).setMessage(s1).setPositiveButton((CharSequence)context.getString(0x7f070286), (DialogInterface.OnClickListener)null).show();
            } else
            {
                hasPendingText = false;
                editText.setText("");
                if(listener != null)
                {
                    listener.onSendText(s);
                }
                closeDialogView();
                TypingNotifier.getInstance().stopTyping();
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Any value other than View.VISIBLE also hides the keyboard and refreshes the attach menu layout.
     */
    public final void setBottomVisibility(int i)
    {
        inputBar.setVisibility(i);
        if(i != View.VISIBLE)
        {
            hideKeyboard();
            if(attachmentMenu != null)
            {
                attachmentMenu.refreshLayout();
            }
        }
    }

    /**
     * Looks up the cached chat by the given name. A buddy chat gets its input types from
     * ChatRoomDao on the MAIN database; any other chat just shows the left button.
     */
    public final void showAreaFor(String s)
    {
        ChatMessage chatmessage = ChatCache.getInstance().getCachedChat(s);
        if(chatmessage != null && chatmessage.hasBuddyFlag())
        {
            setAvailableInputs(ChatRoomDao.getTypes(DatabaseManager.getDatabase(DbType.MAIN), s));
        } else
        {
            setLeftButtonVisible(true);
        }
    }

    /**
     * A null or empty set hides the left button and the whole bar. Otherwise STICKER decides the
     * right button and TEXT decides the text field. The remaining types, filtered to
     * AttachMenuController.SUPPORTED_MEDIA_TYPES, feed the attach menu; if none remain, the menu
     * closes and the left button is hidden. Example: a set without STICKER hides the sticker
     * button and closes the dialog view.
     */
    public final void setAvailableInputs(Set set)
    {
        EnumSet enumset = null;
        if(set != null)
        {
            enumset = EnumSet.copyOf(set);
        }
        if(enumset == null || enumset.size() == 0)
        {
            setLeftButtonVisible(false);
            setBottomVisibility(View.GONE);
        } else
        {
            setBottomVisibility(View.VISIBLE);
            if(enumset.contains(MediaType.STICKER))
            {
                setRightButtonVisible(true);
            } else
            {
                setRightButtonVisible(false);
                closeDialogView();
            }
            if(enumset.contains(MediaType.TEXT))
            {
                setEditTextEnabled(true);
            } else
            {
                setEditTextEnabled(false);
                hideKeyboard();
            }
            enumset.retainAll(AttachMenuController.SUPPORTED_MEDIA_TYPES);
            if(enumset.size() > 0)
            {
                stickerView.setMediaTypes(enumset);
                setLeftButtonVisible(true);
                return;
            }
            stickerView.close(true);
            setLeftButtonVisible(false);
            return;
        }
    }

    InputActionListener listener;
    final ChatHistoryEditText editText;
    final SendButtonController attachmentMenu;
    final ESKDialogView dialogView;
    /**
     * Checked through isRecordingActive by the touch, plus-menu and sticker-button listeners,
     * which ignore input while it reports recording.
     */
    VoiceInputPanel stickerPanel;
    /**
     * The single dialog this controller shows; dismissDialog clears it before a new one is
     * assigned.
     */
    protected Dialog dialog;
    boolean enterSendsMessage;
    boolean landscape;
    boolean inputEnabled;
    /**
     * Last value given to setSendButtonEnabled; sendText requires it to be true.
     */
    private boolean hasPendingText;
    protected final Context context;
    protected final AttachMenuListener menuListener;
    final AttachMenuController stickerView;
    private final View inputBar;
    private final View leftButton;
    private final View rightButton;
    private final ImageView leftIcon;
    private final ImageView rightIcon;
    private final View.OnClickListener leftButtonListener;
    private final View.OnClickListener rightButtonListener;
    View overlayView;
    EditorMode mode;
    private final SendOptionListener stickerCallback;
    /**
     * Sticker chosen in the dialog view, or null; while set, it keeps the send button enabled
     * without text.
     */
    StickerInfo stickerInfo;
    ConditionCheck panelController;
    private final TextWatcher textWatcher;
}
