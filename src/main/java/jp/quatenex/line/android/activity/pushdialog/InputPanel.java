/*
 * Drives the reply box of the push dialog: it enables or disables the field and send button from
 * the current item and the typed text, and sends the text or a sticker to the current item's chat.
 * sendInput copies the text into the PushSender singleton, broadcasts 1310 through
 * ListenerRegistry and hands a SendCallback to MessageSender. The result comes back through
 * SendResultHandler to PushSender.onSendResult, which broadcasts 1311 or 1312, and handleEvent
 * takes those codes to lock and unlock the field. The views are looked up only in detail mode.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.chathistory.FailedChatRegistry;
import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.service.ResultCode;

import unnamed.MessageSender;
import unnamed.NetworkStateMonitor;
import unnamed.NetworkUtils;
import unnamed.StickerFileFetcher;
import unnamed.StringUtils;

public final class InputPanel
{
    View container;
    EditText inputField;
    Button sendButton;
    
    View progressView;
    private boolean sending = false;
    private boolean enabledState = false;
    
    public InputPanel(View root)
    {
        this.container = root.findViewById(R.id.inputContainer);
        
        // Outside detail mode only the container is looked up and hidden, so inputField,
        // sendButton and progressView stay null.
        if(!PushState.isDetail()) {
        	this.container.setVisibility(View.GONE);
        } else {
        	
        	this.inputField = (EditText) root.findViewById(R.id.inputField);
            this.inputField.addTextChangedListener(new InputTextWatcher(this));
            this.inputField.setOnEditorActionListener(new EditorActionHandler(this));
            
            this.sendButton = (Button)root.findViewById(R.id.sendButton);
            this.sendButton.setOnClickListener(new SendClickListener(this));
            // The button starts disabled and enabledState starts false, so the two agree;
            // setSendEnabled only acts when the state changes.
            this.sendButton.setEnabled(false);
            this.sendButton.setSelected(false);
            this.sendButton.setClickable(false);
            
            this.progressView = root.findViewById(R.id.inputProgress);
            this.progressView.setVisibility(View.GONE);
            
            // takeEditMessage clears the stored draft, so the draft is restored once after each
            // PushState start.
            final String msg = PushState.takeEditMessage();
            if (StringUtils.isNotEmpty(msg))
            {
                this.inputField.setText( msg);
            }
        }
    }
    
    /**
     * Recomputes whether the field and the button are enabled. With saveState, and not while a
     * send is pending, it also stores the text as PushSender.lastText and marks the controller
     * active when the text is not blank. Text changes pass true, and the 1301 event passes false.
     */
    final void updateState(boolean saveState)
    {
        // Both views are null outside detail mode, which makes the whole method a no-op there.
        if ((this.inputField != null) && (this.sendButton != null))
        {
            String message = "";
            if ((this.inputField != null) && (this.inputField.getText() != null))
            {
                message = this.inputField.getText().toString();
            }
            
            PushDialogItem currentItem = PushState.currentItem;
            
            // A missing or hidden item disables both the field and the button, whatever has been
            // typed.
            if ((currentItem != null) && !currentItem.isHidden())
            {
                // Blank text, such as only spaces, keeps the button off even though the field
                // stays editable.
                if (StringUtils.isNotBlank(message))
                {
                    setSendEnabled(true);
                }
                else
                {
                    setSendEnabled(false);
                }
                this.inputField.setEnabled(true);
                this.inputField.setSelected(true);
            }
            else
            {
                this.inputField.setEnabled(false);
                this.inputField.setSelected(false);
                setSendEnabled(false);
            }
            
            // Skipped while sending, so the text change caused by clearing the field on 1310 is
            // not saved as the draft.
            if(saveState && !sending) {
            	final PushSender sender = PushSender.getInstance();

                final boolean haveInputText = StringUtils.isNotBlank(message);
                PushDialogController.getInstance().setActive(haveInputText);
                
                sender.lastText = message;
            }
        }
    }

    /**
     * Keeps the last applied state in enabledState, so repeated text changes do not reapply the
     * same button state.
     */
    private void setSendEnabled(boolean isEnabled)
    {
        if (isEnabled != this.enabledState)
        {
            this.enabledState = isEnabled;
            this.sendButton.setEnabled(isEnabled);
            this.sendButton.setSelected(isEnabled);
            this.sendButton.setClickable(isEnabled);
        }
    }

    /**
     * Sends the field's text to the current item's chat. It returns early when there is no item,
     * the item is hidden, the text is blank (the field is then cleared) or there is no connection
     * (a toast is shown). Otherwise it records the pending send in PushSender, broadcasts 1310 so
     * the panel locks itself, and starts a sticker send or a text send.
     */
    final void sendInput()
    {
        PushDialogItem currentItem = PushState.currentItem;
        
        if ((this.inputField == null) || (currentItem == null) || currentItem.isHidden())
        {
            return;
        }
        
        final String message = this.inputField.getText().toString();
        
        if(StringUtils.isEmpty(message) || StringUtils.isBlank(message)) {
        	this.inputField.setText("");
        	return;
        }
        
        final PushSender sender = PushSender.getInstance();

        if (!NetworkStateMonitor.getInstance().isConnected())
        {
            PushDialogController.getInstance().showToast(2131166677);
            return;
        }

        // pendingText is kept so a failed send can put the text back; lastText is cleared because
        // the draft is now being sent.
        sender.pendingText = message;
        sender.lastText = "";
        sender.pendingItem = PushState.currentItem;
        
        ListenerRegistry.getInstance().broadcast(1310);
        
        PushDialogController.getInstance().hideKeyboard();
        
        // The handler and holder are created only when absent. PushSender.releaseCallback drops
        // them at the start of each result, so a send made after a result gets a fresh pair.
        if(sender.callbackHolder == null) {
        	sender.handler = new SendResultHandler(sender);
        	sender.callbackHolder =  new HandlerHolder(sender.handler);
        }
        
        final HandlerHolder holder = sender.callbackHolder;
        final PushDialogItem item = sender.pendingItem;
        
        // A second connectivity check, this time through NetworkUtils. If it fails, no request is
        // made and NG is posted straight to the handler, which takes the same path as a failed
        // send.
        if(NetworkUtils.isNetworkAvailable()) {
            // A message for which StickerFileFetcher returns sticker info is sent as that sticker
            // instead of as text.
            StickerInfo sticker = StickerFileFetcher.getStickerInfo(message);
            StickerInfo stickerInfo = sticker;
            if(stickerInfo != null) {
            	MessageSender.getInstance().sendSticker(stickerInfo, item.getChatId(), new SendCallback(holder));
            } else {
            	MessageSender.getInstance().sendText(message, item.getChatId(), new SendCallback(holder));
            }
        } else {
        	// On the offline path the chat is passed to FailedChatRegistry with a null check point
        	// before the failure is reported.
        	FailedChatRegistry.getInstance();
			FailedChatRegistry.checkInBackground(item.getChatId(), null);
			if(holder.handler != null) {
	            holder.handler.sendMessage(Message.obtain(holder.handler, 0, ResultCode.NG));
	        }
        }
    }

    /**
     * Reacts to broadcast codes. 1301 refreshes the controls in detail mode without saving the
     * draft, and 1310 locks the field and shows progress while a send runs. 1311 unlocks the field
     * after success and saves the now empty text, and 1312 unlocks it after failure and puts the
     * unsent text back from obj. Any other code is ignored.
     */
    final void handleEvent(int code, Object obj)
    {
        final String oldMessage;
        switch (code)
        {
	        case 1301:
	            if (PushState.isDetail())
	            {
	                updateState(false);
	            }
	            break;
	        case 1310:
	            this.sending = true;
	            this.inputField.setText("");
	            this.inputField.setEnabled(false);
	            this.inputField.setSelected(false);
	            this.inputField.setClickable(false);
	            this.progressView.setVisibility(View.VISIBLE);
	            break;
	        case 1311:
	            this.sending = false;
	            // Runs after sending is cleared, so the save is not skipped; the field was emptied
	            // on 1310, so the stored draft becomes empty and the controller inactive.
	            updateState(true);
	            this.progressView.setVisibility(View.GONE);
	            this.inputField.setEnabled(true);
	            this.inputField.setSelected(true);
	            this.inputField.setClickable(true);
	            break;
	        case 1312:
	            this.progressView.setVisibility(View.GONE);
	            this.sending = false;
	            this.inputField.setEnabled(true);
	            this.inputField.setSelected(true);
	            this.inputField.setClickable(true);
	            // obj is the pendingText that PushSender.onSendResult broadcasts; a null or empty
	            // value leaves the field as it is.
	            if (obj != null)
	            {
	                oldMessage = String.valueOf(obj);
	                if(StringUtils.isNotEmpty(oldMessage)) {
	                	this.inputField.setText(oldMessage);
	                }
	            }
	            break;
        }
    }
}
