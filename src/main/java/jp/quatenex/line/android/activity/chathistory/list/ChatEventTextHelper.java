/*
 * Builds the chat-row text for album events and sets text sizes from dimension resources.
 * buildAlbumEventText splits the packed location arguments and resolves the sender's display name
 * from the own profile, the chat cache or a fallback string. It then formats one of three album
 * templates chosen by the location key. A missing key or missing arguments, an unknown key, or any
 * exception yields null, which callers treat as "no text".
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import jp.quatenex.line.android.common.ApplicationHolder;
import unnamed.AppContext;
import unnamed.ChatCache;
import unnamed.ChatHistoryParameters;
import unnamed.ChatMessage;
import unnamed.ChatMessageType;
import unnamed.MyProfile;
import unnamed.StringUtils;

public final class ChatEventTextHelper
{
    /**
     * Sets the size in raw pixels from a dimension resource and skips the call when the view
     * already shows that size; a null view is ignored.
     */
    public static final void setTextSizeRes(final TextView view, final int resId)
    {
        if (view == null)
        {
            return;
        }
        final Application application = ApplicationHolder.getApplication();
        // getDimensionPixelSize rounds to whole pixels, so the float comparison below matches a
        // size this method set earlier.
        final float size = application.getResources().getDimensionPixelSize(resId);
        if (view.getTextSize() != size)
        {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel value is applied as is and not
            // scaled again.
            view.setTextSize(0, size);
        }
    }

    public static String buildAlbumEventText(final Context context, final String senderMid,
            final ChatHistoryParameters params)
    {
        String text = null;

        final String locKey = params.getLocKey();
        final String locargsString = params.getLocArgs();

        List<String> locArgs = null;
        if (StringUtils.isNotEmpty(locargsString))
        {
            locArgs = Arrays.asList(locargsString.split("\u001e"));
        }

        // Both a key and a non-empty argument string are required; otherwise the result stays
        // null.
        if (!StringUtils.isEmpty(locKey) && locArgs != null)
        {
            // Any exception in here is swallowed and leaves text null, for example a rename event
            // with only one argument, or a null senderMid.
            try
            {
                final String albumName = locArgs.get(0);
                final Application application = ApplicationHolder.getApplication();
                String senderName = null;

                // resolve the sender's display name: own profile, known chat, or a removed-user label
                final MyProfile profile = AppContext.getInstance().getProfile();
                if (profile != null && senderMid.equals(profile.getMid()))
                {
                    senderName = profile.getDisplayName();
                }
                else
                {
                    final ChatMessage targetChat = ChatCache.getInstance().loadChat(senderMid);
                    if (targetChat != null)
                    {
                        senderName = targetChat.getBody();
                    }
                    else
                    {
                        senderName = application.getString(2131167423);
                    }
                }

                final ChatMessageType messageType = ChatMessageType.fromCode(locKey);
                switch (messageType)
                {
                    case ALBUM_DELETED:
                        text = context.getString(2131165672,
                                senderName, albumName);
                        break;
                    case ALBUM_CHANGE_NAME:
                        // The rename template takes the second argument as well, so locArgs must
                        // hold at least two entries here.
                        text = context.getString(2131165673,
                                senderName, albumName, locArgs.get(1));
                        break;
                    case ALBUM_DELETE_PHOTO:
                        text = context.getString(2131165674,
                                senderName, albumName);
                        break;
                    default:
                        break;
                }
            }
            catch (final Exception e)
            {
            }
        }

        return text;
    }
}
