/*
 * Shows a floating hint bar over the chat list that summarizes one message, and hides it again.
 * The constructor finds the views, sets a click listener that scrolls the list to its bottom, and
 * loads the show and hide animations once, each with its own listener. bind() works out a label
 * from the message's category, content type, read state and location, and fills an optional second
 * line from a cached chat body. It then plays the show or hide animation only when the hintShown
 * flag actually changes.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import java.util.EnumSet;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryItemView;
import jp.quatenex.line.android.model.MediaMessage;
import jp.quatenex.line.android.model.MessageStatus;
import unnamed.ChatCache;
import unnamed.ChatHistoryParameters;
import unnamed.ChatMessage;
import unnamed.ContentType;
import unnamed.DisplayUtils;
import jp.quatenex.line.android.model.MessageType;
import unnamed.NotificationTextFormatter;
import unnamed.StickerFileFetcher;
import unnamed.StringUtils;

public final class ChatHintBinder
{
  private final TextView messageText;
  private final TextView subText;
  private final View dividerView;
  /**
   * Package-private so that ChatHintClickListener can scroll this list.
   */
  final ListView listView;
  /**
   * Package-private so that HintShowAnimationListener can make it visible; it is null when the
   * layout has no hint button.
   */
  final View hintContainer;
  private final Context context;
  private final Animation showAnimation;
  private final Animation hideAnimation;
  /**
   * True from the start of the last show animation until the next hide, so repeated bind(true)
   * calls never restart the show animation and bind(false) hides only once.
   */
  private boolean hintShown = false;

  public ChatHintBinder(View paramView)
  {
    this.context = paramView.getContext();
    this.listView = ((ListView)paramView.findViewById(R.id.chathistory_message_list));
    this.hintContainer = paramView.findViewById(R.id.chatroom_keyboard_button);
    this.messageText = ((TextView)paramView.findViewById(R.id.keyboard_button_text));
    this.subText = ((TextView)paramView.findViewById(R.id.keaboard_button_text_second));
    this.dividerView = paramView.findViewById(R.id.keyboard_button_divider);
    // Without a container there is nothing to click, and bind() returns at once.
    if (this.hintContainer != null)
      this.hintContainer.setOnClickListener(new ChatHintClickListener(this));
    // Both animations are loaded once and reused on every show or hide.
    Animation localAnimation1 = AnimationUtils.loadAnimation(this.context, R.anim.chatroom_keyboard_button_show);
    localAnimation1.setAnimationListener(new HintShowAnimationListener(this));
    this.showAnimation = localAnimation1;
    Animation localAnimation2 = AnimationUtils.loadAnimation(this.context, R.anim.chatroom_keyboard_button_hide);
    localAnimation2.setAnimationListener(new HintHideAnimationListener(this));
    this.hideAnimation = localAnimation2;
  }

  /**
   * With visible false, only the hide path runs; with visible true, the hint is shown only if a
   * non-empty label was built and formatText accepted it.
   */
  public final void bind(boolean visible, jp.quatenex.line.android.model.ChatMessage message)
  {
    if (this.hintContainer == null)
      return;
    if (visible)
    {
      // This passes for the four listed categories, for any message whose status is not RECEIVED,
      // or when the preview is missing; any other message leaves the hint untouched.
      if (EnumSet.of(MessageType.MESSAGE, MessageType.STICKER, MessageType.VOIP, MessageType.POSTNOTIFICATION).contains(message.getCategory())
          || message.getStatus() != MessageStatus.RECEIVED || message.getPreview() == null)
      {
        // The second line comes from the cached chat keyed by the message preview; a missing chat
        // or empty body hides both the second line and its divider.
        ChatMessage chatinfo = ChatCache.getInstance().getCachedChat(message.getPreview());
        String str2 = null;
        if (chatinfo != null)
          str2 = chatinfo.getBody();
        if (StringUtils.isEmpty(str2))
        {
          this.subText.setVisibility(View.GONE);
          this.dividerView.setVisibility(View.GONE);
        }
        else
        {
          this.subText.setVisibility(View.VISIBLE);
          this.dividerView.setVisibility(View.VISIBLE);
          this.subText.setText(str2);
        }
        // If str5 is still empty after the switch, nothing is set and the hint keeps its current
        // state.
        String str5 = "";
        // Categories not listed hit the default branch and return without changing the hint.
        switch (message.getCategory())
        {
        case MESSAGE:
          // Unread messages without a location get a content-type label; read messages and ones
          // with a location fall through to the read or unread label below.
          if (!message.isRead() && (message.getLocation() == null))
          {
            if (message.getContentType() == ContentType.VIDEO)
              str5 = this.context.getResources().getString(R.string.chathistory_message_label_incoming_video);
            else if (message.getContentType() == ContentType.AUDIO)
              str5 = this.context.getResources().getString(R.string.chathistory_message_label_incoming_voice);
            else if (message.getContentType() == ContentType.GIFT)
              str5 = this.context.getResources().getString(R.string.chathistory_message_gift_received);
            else if (message.getContentType() == ContentType.APPLINK)
            {
              ChatHistoryParameters parameters = message.getAttachment();
              // The app name of the attachment is used, and a missing attachment or name gives the
              // empty label.
              if ((parameters == null) || ((str5 = parameters.getAppName()) == null))
                str5 = "";
            }
            else if (message.getContentType() == ContentType.LINK)
              str5 = message.getSourceUrl();
            else if (message.getContentType() == ContentType.CONTACT)
              str5 = this.context.getResources().getString(R.string.chathistory_message_type_contact);
            else if (message.getContentType() == ContentType.FILE)
              str5 = this.context.getResources().getString(R.string.chathistory_message_label_incoming_file);
            else if (message.getContentType() == ContentType.RICH)
            {
              ChatHistoryParameters parameters = message.getAttachment();
              if (parameters != null)
              {
                String altText = parameters.getAltText();
                if (altText != null)
                  str5 = altText;
              }
            }
            else
            {
              // Any other content type shows its source URL, passed through truncate with a limit
              // of 30, plus a trailing space.
              String str6 = message.getSourceUrl();
              if (str6 != null)
                str5 = StickerFileFetcher.truncate(str6, 30) + " ";
            }
            break;
          }
          // This is reached only by read messages or unread ones that have a location.
          if (message.isRead())
            str5 = this.context.getString(R.string.chathistory_client_last_alert_read);
          else
            str5 = this.context.getString(R.string.chathistory_system_message_text_poll_invite);
          break;
        case STICKER:
          str5 = this.context.getString(R.string.chathistory_popup_title_stickon);
          break;
        case POSTNOTIFICATION:
        {
          // This expects a POSTNOTIFICATION message to always carry an attachment.
          MediaMessage mediamessage = message.getAttachment().toMediaMessage();
          str5 = NotificationTextFormatter.formatPostSummary(this.context, mediamessage);
          break;
        }
        case LEAVEROOM:
          // The four system categories share one text builder, called with the same arguments
          // apart from the type.
          str5 = ChatHistoryItemView.buildMessageText(this.context, MessageType.LEAVEROOM, message.getStatus(), message.getSourceUrl(), message.getPreview(), message.getAttachment());
          break;
        case LEAVEGROUP:
          str5 = ChatHistoryItemView.buildMessageText(this.context, MessageType.LEAVEGROUP, message.getStatus(), message.getSourceUrl(), message.getPreview(), message.getAttachment());
          break;
        case JOIN:
          str5 = ChatHistoryItemView.buildMessageText(this.context, MessageType.JOIN, message.getStatus(), message.getSourceUrl(), message.getPreview(), message.getAttachment());
          break;
        case CHATEVENT:
          str5 = ChatHistoryItemView.buildMessageText(this.context, MessageType.CHATEVENT, message.getStatus(), message.getSourceUrl(), message.getPreview(), message.getAttachment());
          break;
        default:
          return;
        }
        if (!StringUtils.isEmpty(str5))
        {
          // formatText can return null, in which case no text is set and no animation starts.
          String str3 = StickerFileFetcher.formatText(str5);
          if (str3 != null)
          {
            this.messageText.setText(str3);
            // This repeats the test at the MESSAGE branch, so padding is adjusted only for
            // content-type labels; other labels keep whatever padding was set before.
            if ((message.getCategory() == MessageType.MESSAGE) && (!message.isRead()) && (message.getLocation() == null))
            {
              // Right-to-left text gets 6 dp of bottom padding; other text gets 0.67 dp of top
              // padding.
              if (StickerFileFetcher.isRightToLeft(str3))
                this.messageText.setPadding(0, 0, 0, DisplayUtils.dpToPx(this.context, 6.0F));
              else
                this.messageText.setPadding(0, DisplayUtils.dpToPx(this.context, 0.67F), 0, 0);
            }
            if (!this.hintShown)
            {
              this.hintShown = true;
              // Clearing first cancels a hide animation that may still be running before the show
              // animation starts.
              this.hintContainer.clearAnimation();
              this.hintContainer.startAnimation(this.showAnimation);
              this.hintContainer.invalidate();
            }
          }
        }
      }
    }
    else
      if ((this.hintShown))
      {
        // The flag is cleared first, so a later bind(true) will replay the show animation.
        this.hintShown = false;
        this.hintContainer.clearAnimation();
        this.hintContainer.startAnimation(this.hideAnimation);
        this.hintContainer.invalidate();
      }
  }
}
