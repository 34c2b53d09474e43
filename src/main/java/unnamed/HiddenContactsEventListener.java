package unnamed;

final class HiddenContactsEventListener implements EventListener
{

    HiddenContactsEventListener(HiddenContactsFragment hiddenContactsFragment)
    {
        super();
        fragment = hiddenContactsFragment;
    }

    @Override
    public final void onEvent(BadgeItem event)
    {
        // Null events and events without a key are ignored; only UPDATE_CONTACT reloads.
        if(event != null)
        {
            BadgeItemKey key = event.type;
            if(key != null)
                switch(key)
                {
                case UPDATE_CONTACT:
                    // Posted rather than run inline, so the list is touched on the handler's
                    // thread.
                    fragment.handler.post(new RefreshRunnable(fragment));
                    break;

                default:
                    break;
                }
        }
    }

    final HiddenContactsFragment fragment;
}
