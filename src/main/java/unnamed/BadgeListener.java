package unnamed;

final class BadgeListener implements StickerMessageListener
{

    BadgeListener(SettingsFragment settingsFragment)
    {
        super();
        fragment = settingsFragment;
    }

    @Override
    public final void onChanged()
    {
        // Nothing to update before the view exists.
        if(fragment.stickerButton != null)
        {
            // Count is read on the calling thread; only the view change is posted to the UI
            // thread.
            final int newNum = StickerMessageManager.getInstance().getStickerIdCount();
            fragment.getActivity().runOnUiThread(new BadgeUpdateRunnable(this, newNum));
        }
    }

    final SettingsFragment fragment;
}
