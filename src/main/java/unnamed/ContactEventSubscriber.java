package unnamed;

import android.os.Handler;

import java.util.List;

final class ContactEventSubscriber extends HandlerBatchingListener
{

    ContactEventSubscriber(ContactSettingsFragment contactSettingsFragment, Handler handler, BadgeItemKey... batchedKeys)
    {
        super(handler, batchedKeys);
        fragment = contactSettingsFragment;
    }

    @Override
    public final void dispatchBatch(List batch)
    {
        if (!fragment.activity.isFinishing())
            fragment.refreshButtons();
    }

    final ContactSettingsFragment fragment;
}
