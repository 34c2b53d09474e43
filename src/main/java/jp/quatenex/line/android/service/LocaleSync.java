/*
 * Compares the device's current locale with the locale last recorded as sent in settings. When
 * they differ, or nothing is recorded yet, it queues a settings update carrying the current locale
 * and notifies the locale change handler.
 */
package jp.quatenex.line.android.service;

import java.util.Locale;

import jp.quatenex.line.android.common.AppContextHolder;

import unnamed.AppContainer;
import unnamed.LocaleChangeHandler;
import unnamed.SettingAttribute;
import unnamed.SettingKey;
import unnamed.TaskExecutor;
import unnamed.UpdateSettingTask;

public final class LocaleSync
{
    public static final void syncLocale()
    {
        Locale currentLocale = AppContextHolder.getContext().getResources().getConfiguration().locale;
        String prefLocale = AppContainer.getSettingsDao().getString(SettingKey.SENT_LOCALE);

        if (prefLocale == null || !prefLocale.equals(currentLocale.toString()))
        {
            TaskExecutor.getInstance().execute(new UpdateSettingTask(SettingAttribute.PREFERENCE_LOCALE, currentLocale.toString(), null));
            LocaleChangeHandler.onLocaleChanged();
        }
    }
}
