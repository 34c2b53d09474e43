/*
 * Binds the push notification popup's views and keeps them in step with push events. The
 * constructor looks up the child views, wires click listeners, shows either the simple profile
 * section or the friend section according to PushState, and themes the popup when
 * ThemeManager.applyViewType returns true. It then gives the handler and image factory to the
 * content mediator and registers a status listener with the shared ListenerRegistry. From then on,
 * events reach updateStatus, which redraws the header for event 1301 and forwards every event to
 * the content mediator and the input panel. release undoes the registration and drops the helpers;
 * handleDismiss swaps the settings rows against the two sections.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;
import jp.quatenex.line.android.customview.thumbnail.ThumbType;

import unnamed.ChatCache;
import unnamed.ChatMessage;
import unnamed.CommonImageManager;
import unnamed.StringUtils;

public final class PushDialogView
{
    /**
     * profileThumb, profileNameText, profileSection and profileStatusText make up the simple
     * layout, which is shown when PushState.isSimpleType() is true.
     */
    ThumbImageView profileThumb;
    TextView profileNameText;
    View profileSection;
    TextView profileStatusText;

    /**
     * thumbImage, badgeText, nameText, the accept and decline buttons and the two action layouts
     * sit in the friend layout, whose root is friendSection.
     */
    ThumbImageView thumbImage;

    TextView badgeText;
    TextView nameText;
    View acceptButton;
    View declineButton;

    View friendSection;
    View actionLayout;
    View secondaryActionLayout;

    /**
     * Set in the constructor and cleared by release. updateStatus checks these for null, so events
     * that come after release redraw nothing and forward nothing.
     */
    private ListenerRegistry pushEventRegistry;
    private InputPanel statusListener;
    private PushDialogContentMediator contentMediator;
    /**
     * Stays null when the layout has no settings view. In that case the settings theming is
     * skipped and handleDismiss always returns false.
     */
    private SettingsPanel popupViewHelper;
    private final CommonImageManager drawableFactory;
    /**
     * The layout must contain every view looked up here without a null check. A missing view
     * throws NullPointerException at setOnClickListener or at the mediator call, and a view of the
     * wrong class fails its cast.
     */
    public PushDialogView(View view, Handler handler, CommonImageManager factory)
    {
        profileSection=view.findViewById(R.id.line_notification_simple_popup_box);
        friendSection=view.findViewById(R.id.line_notification_friend_popup_box);
        thumbImage=(ThumbImageView)view.findViewById(R.id.line_notification_popup_friend_icon);
        nameText=(TextView)view.findViewById(R.id.line_notification_popup_friend_name);
        badgeText=(TextView)view.findViewById(R.id.line_notification_popup_badge);
        acceptButton=view.findViewById(R.id.line_notification_popup_accept_btn);
        // primaryClickListener is already set here because instance initializers run before the
        // constructor body. The accept and decline buttons share this one listener.
        acceptButton.setOnClickListener(primaryClickListener);
        declineButton=view.findViewById(R.id.line_notification_popup_decline_btn);
        declineButton.setOnClickListener(primaryClickListener);
        actionLayout=view.findViewById(R.id.line_notification_popup_action_layout);
        secondaryActionLayout=view.findViewById(R.id.line_notification_popup_right_action_layout);
        view.findViewById(R.id.line_notification_popup_move_next).setOnClickListener(secondaryClickListener);
        view.findViewById(R.id.line_notification_popup_setting).setOnClickListener(new HandleDismissClickListener(this));
        // The same rule picks the section again in updateStatus and handleDismiss, so the three
        // places must agree.
        if (PushState.isSimpleType())
        {
        	friendSection.setVisibility(View.GONE);
        	profileSection.setVisibility(View.VISIBLE);
        } else 
        {
        	friendSection.setVisibility(View.VISIBLE);
        	profileSection.setVisibility(View.GONE);
        }
        view.findViewById(2131625675).setOnClickListener(secondaryClickListener);
        view.findViewById(R.id.line_notification_popup_sleep).setOnClickListener(new DismissClickListener(this));
        profileThumb=(ThumbImageView)view.findViewById(R.id.profile_photo_add_analog_id);
        profileNameText=(TextView)view.findViewById(R.id.profile_name_add_analog_id);
        profileStatusText=(TextView)view.findViewById(R.id.profile_status);
        // The settings panel is optional, and its rows start hidden until handleDismiss shows
        // them.
        View settingsView=view.findViewById(2131625678);
        if (settingsView !=null)
        {
            popupViewHelper=new SettingsPanel(settingsView);
            popupViewHelper.setRowsVisible(false);
        };
        // Every lookup in this block is null-checked except the panel's row and check views, which
        // are expected to be present whenever the panel exists.
        if (ThemeManager.applyViewType(view, ThemeKey.NOTIFICATION_POPUP))
        {
            View closeView=view.findViewById(2131625682);
            if (closeView !=null)
                ThemeManager.applyViewTypeById(closeView, ThemeKey.NOTIFICATION_POPUP, 2130838487);
            ImageView thumbIcon=(ImageView)view.findViewById(R.id.line_notification_popup_friend_thumb_icon);
            if (thumbIcon !=null)
                ThemeManager.applyViewTypeById(thumbIcon, ThemeKey.NOTIFICATION_POPUP, R.drawable.ic_settings);
            SettingsPanel settings=popupViewHelper;
            if (settings !=null)
            {
            View settingsRoot=settings.root.findViewById(2131625705);
            if (settingsRoot !=null)
                ThemeManager.applyViewTypeById(settingsRoot, ThemeKey.NOTIFICATION_POPUP, 2130838487);
            ThemeManager.applyViewTypeById(settings.popupTypeRow, ThemeKey.NOTIFICATION_POPUP, R.drawable.selector_setting_row_top);
            ThemeManager.applyViewTypeById(settings.sleepTypeRow, ThemeKey.NOTIFICATION_POPUP, R.drawable.selector_setting_row_top);
            ThemeManager.applyViewTypeById(settings.vibrateRow, ThemeKey.NOTIFICATION_POPUP, R.drawable.selector_setting_row_top);
            ThemeManager.applyViewTypeById(settings.soundRow, ThemeKey.NOTIFICATION_POPUP, R.drawable.selector_setting_row_top);
            ImageView popupIcon=(ImageView)settings.root.findViewById(R.id.line_notification_popup_type_icon);
            if (popupIcon !=null)
                ThemeManager.applyViewTypeById(popupIcon, ThemeKey.NOTIFICATION_POPUP, R.drawable.settings_icon_linealert_normal);
            ImageView sleepIcon=(ImageView)settings.root.findViewById(R.id.line_notification_sleeping_type_icon);
            if (sleepIcon !=null)
                ThemeManager.applyViewTypeById(sleepIcon, ThemeKey.NOTIFICATION_POPUP, R.drawable.settings_icon_linealert_normal);
            ThemeManager.applyViewTypeById(settings.vibrateCheck, ThemeKey.NOTIFICATION_POPUP, R.drawable.selector_btn_toggle);
            ThemeManager.applyViewTypeById(settings.soundCheck, ThemeKey.NOTIFICATION_POPUP, R.drawable.selector_btn_toggle);
            }
        }
        drawableFactory=factory;
        // The mediator needs the handler and the drawable factory before any event reaches it
        // through updateStatus.
        contentMediator=(PushDialogContentMediator)view.findViewById(R.id.line_notification_popup_contents);
        contentMediator.setHandlerAndDrawableFactory(handler, drawableFactory);
        statusListener=new InputPanel(view);
        // Registration comes last, so the listener can only call back into a view whose fields are
        // all assigned.
        pushEventRegistry=ListenerRegistry.getInstance();
        pushEventRegistry.register(this, new PushDialogStatusListener(this));
    }

    /**
     * Only event 1301 changes the header. Every event, 1301 included, is then passed to the
     * mediator and the input panel, and data is used only there.
     */
    final void updateStatus(int event, Object data)
    {
        int invisible=View.INVISIBLE;
        switch (event)
        {
                case 1301:
                    // When there is no current item, or release has already run, the header is
                    // left as it is, but the event is still forwarded below.
                    PushDialogItem item=PushState.currentItem;
                    if (item !=null && pushEventRegistry !=null)
                    {
                        // Without detail, both layouts show a generic placeholder text and the
                        // fallback icon, never the sender's name or photo.
                        boolean detail=PushState.isDetail();
                        if (PushState.isSimpleType())
                        {
                            ImageView icon=(ImageView)profileSection.findViewById(R.id.profile_photo_add_analog_id_icon);
                            ImageView fallbackIcon=(ImageView)profileSection.findViewById(R.id.profile_photo_add_analog_id_fallback);
                            if (detail)
                            {
                                String status=item.getStatus();
                                profileStatusText.setText(status);
                                profileNameText.setText(item.getName());
                                profileNameText.setVisibility(View.VISIBLE);
                                // The avatar needs a user id and a cached chat. Without them, the
                                // fallback icon replaces both the photo and its overlay icon.
                                ChatMessage chatMessage= StringUtils.isNotEmpty(item.getUserId()) ? ChatCache.getInstance().loadChat(item.getUserId()) : null;
                                if (chatMessage !=null)
                                {
                                	profileThumb.setVisibility(View.VISIBLE);
                                	icon.setVisibility(View.VISIBLE);
                                	fallbackIcon.setVisibility(View.GONE);
                                    profileThumb.setProfileImage(chatMessage.getName(), chatMessage.getThumbnailUrl(), chatMessage.getLabel(), ThumbType.PUSH_POPUP);
                                } else
                                {
                                	profileThumb.setVisibility(View.GONE);
                                	icon.setVisibility(View.GONE);
                                	fallbackIcon.setVisibility(View.VISIBLE);
                                }
                            } else
                            {
                            	profileStatusText.setText(R.string.notification_new_content);
                            	profileNameText.setVisibility(View.GONE);
                            	profileThumb.setVisibility(View.GONE);
                            	icon.setVisibility(View.GONE);
                            	fallbackIcon.setVisibility(View.VISIBLE);
                            }
                            friendSection.setVisibility(View.GONE);
                            profileSection.setVisibility(View.VISIBLE);
                        } else
                        {
                        	ImageView icon=(ImageView)friendSection.findViewById(R.id.line_notification_popup_friend_icon_icon);
                        	ImageView fallbackIcon=(ImageView)friendSection.findViewById(R.id.line_notification_popup_friend_icon_fallback);
                            // For example, with detail on, a cursorCount of 7 shows "7", 100 or
                            // more shows "99+", and 0 or less hides the badge.
                            if (!detail || PushState.cursorCount<=0)
                            {
                                badgeText.setVisibility(View.GONE);
                            } else
                            {
                                String countText;
                                if (PushState.cursorCount<100)
                                    countText=String.valueOf(PushState.cursorCount);
                                else
                                    countText="99+";
                                badgeText.setText(countText);
                                badgeText.setVisibility(View.VISIBLE);
                            }
                            if (detail)
                            {
                                if (StringUtils.isNotEmpty(item.getName()))
                                    nameText.setText(item.getName());
                                else
                                    nameText.setText(R.string.unknown);
                                // The photo needs a non-empty user id and a chat found in
                                // ChatCache. Otherwise the fallback icon takes the place of the
                                // photo and its overlay icon.
                                ChatMessage chat=null;
                                if (StringUtils.isNotEmpty(item.getUserId()))
                                {
                                    chat=ChatCache.getInstance().loadChat(item.getUserId());
                                }
                                if (chat !=null)
                                {
                                    thumbImage.setVisibility(View.VISIBLE);
                                    icon.setVisibility(View.VISIBLE);
                                    fallbackIcon.setVisibility(View.GONE);
                                    thumbImage.setProfileImage(chat.getName(), chat.getThumbnailUrl(), chat.getLabel(), ThumbType.PUSH_POPUP);
                                } else
                                {
                                    thumbImage.setVisibility(View.GONE);
                                    icon.setVisibility(View.GONE);
                                    fallbackIcon.setVisibility(View.VISIBLE);
                                }
                            } else
                            {
                                nameText.setText(R.string.group_message_message_format);
                                thumbImage.setVisibility(View.GONE);
                                icon.setVisibility(View.GONE);
                                fallbackIcon.setVisibility(View.VISIBLE);
                            }
                            // INVISIBLE rather than GONE keeps the space of the previous and next
                            // controls, so the header does not shift as items change.
                            actionLayout.setVisibility(detail && PushState.prevItem !=null ? View.VISIBLE : invisible);
                            secondaryActionLayout.setVisibility(detail && PushState.nextItem !=null ? View.VISIBLE : invisible);
                            friendSection.setVisibility(View.VISIBLE);
                            profileSection.setVisibility(View.GONE);
                        }
                    }
                    break;
        }
        if (contentMediator !=null)
        {
            contentMediator.setStatus(event, data);
        }
        if (statusListener !=null)
        {
            statusListener.handleEvent(event, data);
        }
    }

    /**
     * Each step nulls the field it checks, so a second call skips it. After this call,
     * updateStatus leaves the header alone because pushEventRegistry is null.
     */
    public final void release()
    {
        if (pushEventRegistry !=null)
        {
            pushEventRegistry.unregister(this);
            pushEventRegistry=null;
        }
        if (contentMediator !=null)
        {
            contentMediator.release();
            contentMediator=null;
        }
        if (statusListener !=null)
        {
            statusListener=null;
        }
        if (popupViewHelper !=null)
        {
            popupViewHelper.clear();
            popupViewHelper=null;
        }
        nameText=null;
        badgeText=null;
    }

    /**
     * Returns true only when a settings panel exists and setRowsVisible returns true. Showing the
     * rows dismisses the notifier and hides both sections; hiding them brings back the section
     * that matches the popup type.
     */
    public final boolean handleDismiss(boolean visible)
    {
        boolean status=false;
        if (popupViewHelper !=null && popupViewHelper.setRowsVisible(visible))
        {
            if (visible)
            {
                PushNotifier.getInstance().dismiss();
                profileSection.setVisibility(View.GONE);
                friendSection.setVisibility(View.GONE);
            } else
            if (PushState.isSimpleType())
            {
            	profileSection.setVisibility(View.VISIBLE);
            } else
            {
            	friendSection.setVisibility(View.VISIBLE);
            }
            status=true;
        }
        return status;
    }

	private View.OnClickListener primaryClickListener;
	
	private View.OnClickListener secondaryClickListener;

	{
		primaryClickListener=new PrimaryActionClickListener(this);
		secondaryClickListener=new SecondaryClickListener(this);
	}
}
