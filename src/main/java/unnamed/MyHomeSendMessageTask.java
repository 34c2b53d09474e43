/*
 * Sends one message from the current user to a USER target, taking its content from the first
 * field that is set, and keeps the server's message in result. onExecute builds the message and
 * passes SendMessageCallback, which fills result and signals success; onResponse handles a badge
 * item delivered for the request.
 */
package unnamed;

import java.math.BigDecimal;

import jp.quatenex.line.android.model.Location;
import jp.quatenex.line.android.service.ServiceMessageSource;

public final class MyHomeSendMessageTask extends AsyncOperation
{
    private MessageLocation locationInfo;
    private String text;
    private Location location;
    private boolean hasImage;
    private long stickerId;
    private long stickerPackageId;
    private long stickerVersion;
    
    ServerChatMessage result;


    public MyHomeSendMessageTask()
    {
        super(BadgeItemKey.SEND_MESSAGE_MYHOME,
                false);
    }

    @Override
    protected final void onExecute() {
        ServiceClient repository = ChatRecordRepository.getClient();
        final int target = getRequestId();
        final String account = AppContext.getInstance().getMyMid();
        
        ServerChatMessage message;

        // Precedence is text, then location, then locationInfo, then image, then sticker; only the
        // first match is sent.
        if (StringUtils.isNotEmpty(text))
        {
            message = new ServerChatMessage(account, null, ChatTarget.USER, text, null, false, ContentType.NONE, null);
        }
        else if (location != null)
        {
            // coordinates are stored in micro-degrees
            MessageLocation info = new MessageLocation(location.title, location.address, new BigDecimal(
                    location.point.start).movePointLeft(6).doubleValue(), new BigDecimal(
                    location.point.end).movePointLeft(6).doubleValue(), location.phone);
            // The info above holds, for example, 35.681236 for a point.start of 35681236, shifted
            // six decimal places.
            message = new ServerChatMessage(account, null, ChatTarget.USER, null, info, false, ContentType.LOCATION, null);
        }
        else if (locationInfo != null) {
            message = new ServerChatMessage(account, null, ChatTarget.USER, null, locationInfo, false, ContentType.LOCATION, null);
        }
        else if (hasImage) {
            message = new ServerChatMessage(account, null, ChatTarget.USER, null, null, true, ContentType.IMAGE, null);
        }
        else if (stickerId >= 0L)
        {
            ServiceMessageSource ms = new ServiceMessageSource(null);
            ms.setStickerId(this.stickerId);
            ms.setStickerPackageId(this.stickerPackageId);
            ms.setStickerVersion(this.stickerVersion);
            message = new ServerChatMessage(account, null, ChatTarget.USER, null, null, false, ContentType.STICKER, ms.build());
        }
        else
        {
            throw new IllegalArgumentException("text and location and imageUri is null.");
        }
        repository.sendMessage(target,
                message,
                new SendMessageCallback(this));
    }
    
    @Override
    protected final boolean onResponse(BadgeItem item) {
        // A response without a message keeps any result already stored; the item always counts as
        // handled.
        if (item.message != null) {
            result = item.message;
        }
        return true;
    }
}
