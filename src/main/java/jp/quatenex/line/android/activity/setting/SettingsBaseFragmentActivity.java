package jp.quatenex.line.android.activity.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.linecorp.lineat.android.R;

import jp.quatenex.line.android.common.CommonBaseFragmentActivity;
import jp.quatenex.line.android.util.DialogHelper;
import jp.quatenex.line.android.util.ProgressHelper;

import unnamed.BaseSettingsFragment;

/**
 * Hosts one settings page, chosen by the "extra_id" number the caller sends.
 */
public class SettingsBaseFragmentActivity extends CommonBaseFragmentActivity
{
    private static final SparseArray<String> PAGES = new SparseArray<String>();

    static
    {
        PAGES.put(2, "unnamed.AboutFragment");
        PAGES.put(3, "unnamed.SettingsFragment");
        PAGES.put(5, "unnamed.App2AppDetailFragment");
        PAGES.put(6, "unnamed.BlockedUsersFragment");
        PAGES.put(7, "unnamed.HiddenContactsFragment");
        PAGES.put(8, "unnamed.ContactSettingsFragment");
        PAGES.put(9, "unnamed.ShopSettingsFragment");
        PAGES.put(10, "unnamed.ChatSettingsFragment");
        PAGES.put(14, "unnamed.ChannelSettingsFragment");
        PAGES.put(15, "unnamed.NotificationSettingsFragment");
        PAGES.put(17, "unnamed.FieldEditFragment");
        PAGES.put(19, "unnamed.HelpWebFragment");
    }

    private BaseSettingsFragment fragment;
    /** The wait dialog of the page's server calls; progressHelper is the same one. */
    public ProgressHelper progress;
    public ProgressHelper progressHelper;
    /** The page's managed dialogs (message, progress). */
    public DialogHelper dialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_base_activity);
        progress = ProgressHelper.of(this);
        progressHelper = progress;
        dialogHelper = DialogHelper.create(this);
        String page = PAGES.get(getIntent().getIntExtra("extra_id", -1));
        // An unknown page number has nothing to show.
        if (page == null)
        {
            finish();
            return;
        }
        if (savedInstanceState == null)
        {
            fragment = (BaseSettingsFragment)Fragment.instantiate(this, page);
            getSupportFragmentManager().beginTransaction().add(R.id.settings_fragment_container, fragment).commit();
        }
        else
        {
            fragment = (BaseSettingsFragment)getSupportFragmentManager().findFragmentById(R.id.settings_fragment_container);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        return dialogHelper.createDialog(id);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog)
    {
        dialogHelper.updateDialog(id, dialog);
    }

    @Override
    public void onBackPressed()
    {
        if (fragment == null || fragment.isBackEnabled())
            super.onBackPressed();
    }
}
