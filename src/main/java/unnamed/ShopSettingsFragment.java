/*
 * Settings screen for a shop section; STICKER is the only type that gets rows. onCreateView reads
 * fromSetting and shopType from the intent. For STICKER it adds three rows to the shop list:
 * purchased stickers, gifts, and a sticker preview toggle that ShopToggleListener writes to
 * ChatRoomSettings. While the fragment is resumed and shopType is set and not THEME, shopListener
 * is registered with StickerMessageManager. onPause removes it under the same test, so each add is
 * paired with a remove.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linecorp.lineat.android.R;

import jp.quatenex.line.android.activity.setting.SettingsBaseFragmentActivity;
import jp.quatenex.line.android.activity.shop.sticker.ShopStickerMyListActivity;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.line.android.customview.settings.CellPosition;
import jp.quatenex.line.android.customview.settings.SettingButton;

public final class ShopSettingsFragment extends BaseSettingsFragment
{
    Context context;
    SettingsBaseFragmentActivity activity;
    View rootView;

    /**
     * Defaults to true when the extra is absent; createIntent passes false.
     */
    private boolean fromSetting;

    SettingButton settingButton;

    /**
     * Null when the intent has no shopType; then no rows are added and no listener is registered.
     */
    ShopType shopType;
    private final StickerMessageListener shopListener = new ShopStickerListener(this);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        super.onCreateView(layoutInflater, viewGroup, bundle);

        context = getActivity();
        activity = (SettingsBaseFragmentActivity) getActivity();
        rootView = layoutInflater.inflate(R.layout.settings_shop_settings, viewGroup, false);
        fromSetting = activity.getIntent().getBooleanExtra("fromSetting", true);

        String s = activity.getIntent().getStringExtra("shopType");
        if (s != null)
        {
            shopType = ShopType.fromValue(s);
        }

        final Header header = (Header) rootView.findViewById(R.id.settings_header);
        final ViewGroup shoplistView = (ViewGroup) rootView.findViewById(R.id.shop_list);

        // Rows are added only when the layout has the shop list and the type is known; any other
        // type leaves the list empty and the header title unset.
        if (null != shoplistView && shopType != null)
        {
            switch (shopType)
            {
                default:
                    break;

                // Every statement down to the break belongs to the STICKER case, including all
                // three addView calls.
                case STICKER:                        
                    header.setTitle(R.string.shop_mysticker_shop);
                    // The purchased row opens the list through createIntentWithFlags with both
                    // flags false, while the gift row below uses the plain createIntent.
                    settingButton = new SettingButton(context, CellPosition.TOP, R.string.shop_mysticker_purchased,
                    ShopStickerMyListActivity.createIntentWithFlags(context, false, false));
                shoplistView.addView(settingButton);

                final SettingButton settingbutton2 = new SettingButton(context, CellPosition.TOP, R.string.shop_mysticker_gift, ShopStickerMyListActivity.createIntent(context));
                shoplistView.addView(settingbutton2);

                final SettingButton settingbutton3 = new SettingButton(context, CellPosition.BOTTOM, R.string.settings_sticker_show_preview);
                settingbutton3.setOnCheckedChangeListener(new ShopToggleListener(this));
                settingbutton3.setDescription(R.string.settings_sticker_show_preview_description);
                // The toggle's listener is attached before setChecked, so if setChecked reports a
                // change, the listener only writes the stored value back.
                settingbutton3.setChecked(ChatRoomSettings.isStickerPreview());
                shoplistView.addView(settingbutton3);
                break;
            }
        }

        return rootView;
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        if (shopType != null && shopType != ShopType.THEME)
        {
            StickerMessageManager.getInstance().addListener(shopListener);
            // Called once right after registering, so the screen takes in the current state
            // without waiting for a change event.
            shopListener.onChanged();
        }

        if (shopType == ShopType.STICKER)
        {
            AppContext.getTracker().trackView("Manage_Settings_Stickers");
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        if (shopType != null && shopType != ShopType.THEME)
        {
            // Uses the same condition as onResume, so every registration made there is removed
            // here.
            StickerMessageManager.getInstance().removeListener(shopListener);
        }

    }

    /**
     * Opens this screen on the sticker section with fromSetting set to false; returns null for a
     * null context.
     */
    public final static Intent createIntent(final Context context)
    {
        Intent intent = null;
        if (context != null)
        {
            intent = new Intent(context, SettingsBaseFragmentActivity.class).putExtra("extra_id", 9);
            intent.putExtra("fromSetting", false);
            intent.putExtra("shopType", ShopType.STICKER.getValue());
        }

        return intent;
    }
}
