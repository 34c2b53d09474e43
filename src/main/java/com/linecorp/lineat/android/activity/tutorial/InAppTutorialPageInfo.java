package com.linecorp.lineat.android.activity.tutorial;

import java.util.Arrays;
import java.util.List;

import com.linecorp.lineat.android.R;

import unnamed.SettingKey;

/**
 * The pages of the in-app tutorial, one per account setting the tutorial's activity opens: the home
 * cover, the status message and the greeting message. Register opens the setting; "not now" asks
 * whether to skip the page (the activity's action popup).
 */
public enum InAppTutorialPageInfo {

    HOME_COVER(R.string.inapp_tutorial_home_cover_tab, R.string.inapp_tutorial_home_cover_title,
            R.drawable.inapp_tutorial_icon_home_cover, R.string.inapp_tutorial_home_cover_description,
            R.string.inapp_tutorial_home_cover_example, R.string.inapp_tutorial_home_cover_register,
            SettingKey.TUTORIAL_HOME_COVER_COMPLETED) {
        @Override
        public void onRegister(LineAtNewInAppTutorialActivity activity) {
            activity.uploadHomeCover();
        }
    },
    STATUS_MESSAGE(R.string.inapp_tutorial_status_message_tab, R.string.inapp_tutorial_status_message_title,
            R.drawable.inapp_tutorial_icon_status_message, R.string.inapp_tutorial_status_message_description,
            R.string.inapp_tutorial_status_message_example, R.string.inapp_tutorial_status_message_register,
            SettingKey.TUTORIAL_STATUS_MESSAGE_COMPLETED) {
        @Override
        public void onRegister(LineAtNewInAppTutorialActivity activity) {
            activity.openStatusMessageSetting();
        }
    },
    GREETING_MESSAGE(R.string.inapp_tutorial_greeting_message_tab, R.string.inapp_tutorial_greeting_message_title,
            R.drawable.inapp_tutorial_icon_greeting_message, R.string.inapp_tutorial_greeting_message_description,
            R.string.inapp_tutorial_greeting_message_example, R.string.inapp_tutorial_greeting_message_register,
            SettingKey.TUTORIAL_GREETING_MESSAGE_COMPLETED) {
        @Override
        public void onRegister(LineAtNewInAppTutorialActivity activity) {
            activity.openGreetingMessageSetting();
        }
    };

    private final int tabNameResId;
    private final int titleResId;
    private final int iconResId;
    private final int descriptionResId;
    private final int exampleResId;
    private final int registerButtonTextResId;
    private final SettingKey completionKey;

    InAppTutorialPageInfo(int tabNameResId, int titleResId, int iconResId, int descriptionResId, int exampleResId,
            int registerButtonTextResId, SettingKey completionKey) {
        this.tabNameResId = tabNameResId;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.descriptionResId = descriptionResId;
        this.exampleResId = exampleResId;
        this.registerButtonTextResId = registerButtonTextResId;
        this.completionKey = completionKey;
    }

    /** Tab order, pager order and the order moveToFirstIncompletePage searches. */
    public static List<InAppTutorialPageInfo> pages() {
        return Arrays.asList(values());
    }

    public abstract void onRegister(LineAtNewInAppTutorialActivity activity);

    public void onDontRegister(LineAtNewInAppTutorialActivity activity) {
        activity.showActionPopup();
    }

    /** The page handles its own register and don't-register clicks. */
    public final InAppTutorialPageInfo getAction() {
        return this;
    }

    public final int getTabNameResId() {
        return tabNameResId;
    }

    public final int getTitleResId() {
        return titleResId;
    }

    public final int getIconResId() {
        return iconResId;
    }

    public final int getDescriptionTitleResId() {
        return R.string.inapp_tutorial_overview_title;
    }

    public final int getDescriptionResId() {
        return descriptionResId;
    }

    public final int getCaseStudyTitleResId() {
        return R.string.inapp_tutorial_case_study_title;
    }

    public final int getExampleResId() {
        return exampleResId;
    }

    public final int getDontRegisterTextResId() {
        return R.string.inapp_tutorial_dont_register;
    }

    public final int getRegisterButtonTextResId() {
        return registerButtonTextResId;
    }

    public final SettingKey getCompletionKey() {
        return completionKey;
    }
}
