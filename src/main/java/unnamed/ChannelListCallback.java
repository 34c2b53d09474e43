/*
 * Receives a ChannelRecordList from the service and maps each record, in order, to a Contact. An
 * empty record list yields an empty list, which is still posted as a success. Failures are posted
 * as errors through the same main-thread handler.
 */
package unnamed;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Converts server channel records into Contacts that hold the channel and its update time,
 * then posts the list on the main thread.
 */
final class ChannelListCallback implements TalkServiceCallback
{
    final ChannelManager channelManager;
    final ChannelResultCallback callback;

    ChannelListCallback(ChannelManager manager, ChannelResultCallback callback)
    {
        this.channelManager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object success)
    {
        List channelList1 = ((ChannelRecordList) success).records;
        List channelList = new ArrayList();

        for (Iterator iterator = channelList1.iterator(); iterator.hasNext();) {
            ChannelRecord channelRecord = (ChannelRecord) iterator.next();
            Contact contact = new Contact();
            contact.setChannelId(channelRecord.channelId);
            // updatedAt is taken as epoch milliseconds, the unit java.sql.Date expects, so a value
            // of 0 becomes the epoch start.
            contact.setLastUpdated(new Date(channelRecord.updatedAt));
            channelList.add(contact);
        }

        channelManager.getMainHandler().postResult(callback, channelList);
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        channelManager.getMainHandler().postError(callback, throwable);
    }

}
