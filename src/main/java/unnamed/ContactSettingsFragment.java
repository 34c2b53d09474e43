package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.quatenex.line.android.activity.setting.SettingsBaseFragmentActivity;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.line.android.customview.settings.CellPosition;
import jp.quatenex.line.android.customview.settings.SettingButton;

/**
 * Shows hidden and blocked contact counts and keeps them current while listening for block,
 * unblock and settings operations.
 */
public final class ContactSettingsFragment extends BaseSettingsFragment
{
    final Handler handler = new Handler();
    Context context;
    SettingsBaseFragmentActivity activity;
    View rootView;
    private SettingButton hiddenButton;
    private SettingButton blockedButton;
    /**
     * Shares this fragment's handler with the subscriber and passes no batched keys.
     */
    private final EventListener operationListener = new ContactEventSubscriber(this, handler);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        context = getActivity();
        activity = (SettingsBaseFragmentActivity)getActivity();
        rootView = layoutInflater.inflate(2130903519, viewGroup, false);
        Header v = (Header)rootView.findViewById(2131623956);
        Header headerView = v;
        headerView.setTitle(getString(2131167023));
        ViewGroup buttonGroup = (ViewGroup)rootView.findViewById(2131624752);
        // hiddenButton and blockedButton are only assigned when the group is found; refreshButtons
        // uses both.
        if(buttonGroup != null)
        {
            hiddenButton = new SettingButton(context, CellPosition.TOP, 2131167032, 7);
            buttonGroup.addView(hiddenButton);
            blockedButton = new SettingButton(context, CellPosition.BOTTOM, 2131166974, 6);
            buttonGroup.addView(blockedButton);
        }
        return rootView;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // The listener is added here and removed in l(); keep the pair balanced.
        refreshButtons();
        OperationQueueManager.getInstance().addListener(operationListener, new BadgeItemKey[] {
        BadgeItemKey.BLOCK_CONTACT, BadgeItemKey.UNBLOCK_CONTACT, BadgeItemKey.UPDATE_SETTINGS
        });
        AppContext.getTracker().trackView("Settings_Friends");
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        OperationQueueManager.getInstance().removeListener(operationListener);
    }

    /**
     * Both counts are re-read on every call; the hidden count comes from the main database.
     */
    final void refreshButtons()
    {
        blockedButton.setCount(BlockListBo.count());
        SQLiteDatabase db = DatabaseManager.getDatabase(DbType.MAIN);
        hiddenButton.setCount(ChatNotifier.getHiddenContactCount(db));
    }
}
