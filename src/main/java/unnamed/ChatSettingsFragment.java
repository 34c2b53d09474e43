/*
 * Chat settings screen that fills one container with SettingButton rows. There are three choice
 * rows, two toggles that write straight to ChatRoomSettings, a resend toggle that appears only
 * sometimes, and a clear-history row. Each choice row keeps an options array, a current index and
 * its button in package-visible fields. The matching ChoiceDialogOpener class reads those fields
 * to build the picker, and the matching ChoiceSelectListener updates them after a pick.
 * clearInProgress is shared with ClearHistoryConfirmListener and ClearChatHistoryTask, so only one
 * clear runs at a time.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.activity.setting.SettingsBaseFragmentActivity;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.line.android.customview.settings.CellPosition;
import jp.quatenex.line.android.customview.settings.SettingButton;
import jp.quatenex.line.android.util.ImageSizeSettings;

/**
 * 설정 > 채팅 화면
 */
public final class ChatSettingsFragment extends BaseSettingsFragment
{
    final Handler handler = new Handler();
    Context context;
    SettingsBaseFragmentActivity activity;
    View rootView;
    String[] fontSizeOptions;
    String[] themeOptions;
    String[] languageOptions;

    int fontSizeIndex;
    int languageIndex;
    SettingButton fontSizeButton;
    SettingButton languageButton;
    int themeIndex;
    SettingButton themeButton;
    /**
     * ClearHistoryConfirmListener sets this with getAndSet before a clear starts, and
     * ClearChatHistoryTask resets it when the clear finishes. A second confirm during a running
     * clear therefore does nothing.
     */
    final AtomicBoolean clearInProgress = new AtomicBoolean(false);

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
    {
        super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        this.context = getActivity();
        this.activity = ((SettingsBaseFragmentActivity) getActivity());
        this.rootView = paramLayoutInflater.inflate(2130903252, paramViewGroup, false);
        Header localHeader = (Header)this.rootView.findViewById(2131623956);
        localHeader.setTitle(getString(2131167002));

        ViewGroup localViewGroup = (ViewGroup)this.rootView.findViewById(2131624752);
        // If the layout has no such container, no rows are built and the screen shows only the
        // header.
        if (localViewGroup != null)
        {
            // Array positions double as stored values. The saved font size indexes this array, and
            // FirstChoiceSelectListener saves the picked position back.
            this.fontSizeOptions = new String[4];
            this.fontSizeOptions[0] = getString(2131166989);
            this.fontSizeOptions[1] = getString(2131166988);
            this.fontSizeOptions[2] = getString(2131166987);
            this.fontSizeOptions[3] = getString(2131166986);

            // The stored value must lie in 0..3 because it indexes fontSizeOptions below.
            this.fontSizeIndex = ChatRoomSettings.getFontSize().getValue();
            this.fontSizeButton = new SettingButton(this.context, CellPosition.SINGLE, 2131166984, new ChoiceDialogOpener(this));
            this.fontSizeButton.setDescription(2131166985);
            this.fontSizeButton.setValueText(this.fontSizeOptions[this.fontSizeIndex]);
            localViewGroup.addView(this.fontSizeButton);

            SettingButton localSettingButton1 = new SettingButton(this.context, CellPosition.SINGLE, 2131166995);
            localSettingButton1.setOnToggleListener(new SecondToggleListener(this)).setDescription(2131166996).setToggleChecked(ChatRoomSettings.isStickerPreview());
            localViewGroup.addView(localSettingButton1);

            SettingButton localSettingButton2 = new SettingButton(this.context, CellPosition.SINGLE, 2131166982);
            localSettingButton2.setOnToggleListener(new FirstToggleListener(this)).setDescription(2131166983).setToggleChecked(ChatRoomSettings.isEnterSend());
            localViewGroup.addView(localSettingButton2);

            this.themeOptions = new String[3];
            this.themeOptions[0] = getString(2131166991);
            this.themeOptions[1] = getString(2131166994);
            this.themeOptions[2] = getString(2131166993);
            // The orientation value indexes themeOptions, so it must lie in 0..2.
            // SecondChoiceSelectListener writes the chosen position back through setOrientation.
            this.themeIndex = ChatRoomSettings.getOrientation().value();
            this.themeButton = new SettingButton(this.context, CellPosition.SINGLE, 2131166990, new SecondChoiceDialogOpener(this));
            this.themeButton.setDescription(2131166992);
            this.themeButton.setValueText(this.themeOptions[this.themeIndex]);
            localViewGroup.addView(this.themeButton);

            this.languageOptions = new String[2];
            this.languageOptions[0] = getString(2131167116);
            this.languageOptions[1] = getString(2131167117);
            // The ImageSize ordinal indexes languageOptions, and ThirdChoiceSelectListener maps a
            // pick back with ImageSize.values()[position]. The order of this array and the enum
            // order must therefore agree.
            this.languageIndex = ImageSizeSettings.getImageSize().ordinal();
            this.languageButton = new SettingButton(this.context, CellPosition.SINGLE, 2131167115, new ThirdChoiceDialogOpener(this));
            this.languageButton.setValueText(this.languageOptions[this.languageIndex]);
            localViewGroup.addView(this.languageButton);

            // The resend toggle is added only when MessageResendManager is not disabled.
            if (!MessageResendManager.isDisabled())
            {
                SettingButton localSettingButton3 = new SettingButton(this.context, CellPosition.SINGLE, 2131166979);
                localSettingButton3.setOnToggleListener(new ThirdToggleListener(this)).setDescription(2131166980).setToggleChecked(MessageResendManager.shouldResend());
                localViewGroup.addView(localSettingButton3);
            }

            // This row asks for confirmation before clearing; see ClearHistoryClickListener.
            localViewGroup.addView(new SettingButton(this.context, CellPosition.SINGLE, 2131167007, new ClearHistoryClickListener(this)));
        }
        return this.rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AccountSession.getInstance().trackScreen("Manage_Settings_Chats");
    }
}
