/*
 * Sends the device's current locale as a preference update, but only when it differs from the
 * string stored under SENT_LOCALE, and then notifies the locale change handler. A null stored
 * value counts as different, so with nothing stored the update is always sent.
 */
package jp.quatenex.line.android.service;

import java.util.Locale;

import jp.quatenex.line.android.common.AppContext;

import unnamed.AppServices;
import unnamed.LocaleChangeHandler;
import unnamed.OperationExecutor;
import unnamed.SettingFlag;
import unnamed.SettingKey2;
import unnamed.SettingUpdateOperation;

public final class LocaleSyncHelper
{
    public static final void syncLocale()
    {
        Locale localLocale = AppContext.getContext().getResources().getConfiguration().locale;
        String str = AppServices.getPreferences().getString(SettingKey2.SENT_LOCALE);
        if ((str == null) || (!str.equals(localLocale.toString())))
        {
            OperationExecutor.getInstance().submit(new SettingUpdateOperation(SettingFlag.PREFERENCE_LOCALE, localLocale.toString(), null));
            LocaleChangeHandler.onLocaleChanged();
        }
    }
}
