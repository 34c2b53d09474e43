package jp.quatenex.line.android.activity.selectchat;

import unnamed.StringUtils;

public final class ExcludedAppFilter
{
    // Every target is allowed except the KakaoTalk package
    public static boolean isAllowedApp(String packageName)
    {
        // A null or empty package name counts as allowed; only an exact, case-sensitive match of
        // the one listed package is rejected.
        return !StringUtils.isNotEmpty(packageName) || !packageName.equals("com.kakao.talk");
    }
}
