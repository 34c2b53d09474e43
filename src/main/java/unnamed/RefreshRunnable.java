package unnamed;

/**
 * Posted to the fragment's handler so refreshContacts runs on that handler's thread.
 */
final class RefreshRunnable implements Runnable
{

    RefreshRunnable(HiddenContactsFragment hiddenContactsFragment)
    {
        super();
        fragment = hiddenContactsFragment;
    }

    @Override
    public final void run()
    {
        fragment.refreshContacts();
    }

    final HiddenContactsFragment fragment;
}
