package unnamed;

/**
 * Carries one chat key; run() passes it to resetChatFlagByChatId.
 */
final class ContactsKeyTask
    implements Runnable
{
	
	final LineAccessAdapter manager;
	final String key;
    ContactsKeyTask(LineAccessAdapter _config,String mid)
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
