/*
 * Handles the footer toggle on the list screen by saving channelDao with the requested state. The
 * switch is put back to its old state at once, and CheckedChangeCallback finishes the change.
 */
package unnamed;

import android.widget.CompoundButton;

final class ListCheckChangeListener
    implements CompoundButton.OnCheckedChangeListener
{
    final App2AppListFragment fragment;

    ListCheckChangeListener(App2AppListFragment app2applistfragment)
    {
        super();
        fragment = app2applistfragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        App2AppListFragment app2applistfragment = fragment;
        // keep the previous state until the change has been saved
        compoundbutton.setChecked(!flag);
        // Progress is shown before the save; the callback receives the button and the requested
        // state.
        app2applistfragment.activity.progress.show();
        // channelDao is changed before the save, so it holds the requested state even while the
        // switch still shows the old one.
        app2applistfragment.channelDao.setEnabled(flag);
        ChatRecordRepository.getInstance().save(app2applistfragment.channelDao, new CheckedChangeCallback(app2applistfragment, compoundbutton, flag));
    }
}
