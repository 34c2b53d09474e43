/*
 * Runnable that, when run, resets the chat flag for the chat id stored in key by a static
 * MessageQueries call.
 */
package unnamed;

final class ContactsKeyTask
    implements Runnable
{
	
	final AppAccessAdapter manager;
	final String key;
    ContactsKeyTask(AppAccessAdapter _config,String mid)
    {
    	manager=_config;
    	key=mid;
    }

    @Override
    public final void run()
    {
    	new MessageQueries();
        MessageQueries.resetChatFlagByChatId(key);
    }
}
