/*
 * Handles a tap on a send-option button, whose tag must hold a SendOption; other views are
 * ignored, and the panel is collapsed first. Picking a new option logs a stats event, stores it as
 * owner.pendingOption, updates the button and hides the options, then saves the choice on a pool
 * thread through SendOptionRunnable. Picking the current option only hides the options.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import unnamed.EventName;
import unnamed.EventParam;
import unnamed.EventParamValue;
import unnamed.StatsUtil;

final class SendOptionClickListener implements View.OnClickListener
{
    final SendButtonController owner;

    SendOptionClickListener(final SendButtonController owner)
    {
        this.owner = owner;
    }

    public final void onClick(View optionButton)
    {
        if ((optionButton != null) && (optionButton.getTag() != null) && (optionButton.getTag() instanceof SendOption))
        {
            this.owner.setExpanded(false);
            SendOption selectedOption = (SendOption) optionButton.getTag();

            // getOption is compared with equals, so it must not return null here.
            if (!this.owner.getOption().equals(selectedOption))
            {
                // Every option logs the same event name and differs only in the option id value:
                // FREECALL, AUDIO or TEXT.
                switch (selectedOption)
                {
                    case VOIP_CALL:
                        StatsUtil.newBuilder(EventName.CHATS_CHATROOM_MESSAGE_SEND_OPTION_SELECT).put(EventParam.CHATS_CHATROOM_MESSAGE_SEND_OPTION_ID, EventParamValue.FREECALL.toString()).send();
                        break;
                    case VOICE_MESSAGE:
                        StatsUtil.newBuilder(EventName.CHATS_CHATROOM_MESSAGE_SEND_OPTION_SELECT).put(EventParam.CHATS_CHATROOM_MESSAGE_SEND_OPTION_ID, EventParamValue.AUDIO.toString()).send();
                        break;
                    case SEND:
                        StatsUtil.newBuilder(EventName.CHATS_CHATROOM_MESSAGE_SEND_OPTION_SELECT).put(EventParam.CHATS_CHATROOM_MESSAGE_SEND_OPTION_ID, EventParamValue.TEXT.toString()).send();
                        break;
                }

                // pendingOption is set at once, while selectedOption is set later by
                // SendOptionRunnable on the pool thread, so the two can differ briefly.
                this.owner.pendingOption = selectedOption;
                this.owner.updateButton(this.owner.hasText, this.owner.optionsEnabled);
                this.owner.hideOptions();
                // The settings write runs off the calling thread, on the BASEACTIVITY cached pool.
                ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(new SendOptionRunnable(this, selectedOption));
            }
            else
            {
                this.owner.hideOptions();
            }
        }
    }
}
