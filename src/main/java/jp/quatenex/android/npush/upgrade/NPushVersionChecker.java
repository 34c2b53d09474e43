package jp.quatenex.android.npush.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import jp.quatenex.android.npush.common.Logger;
import jp.quatenex.android.npush.common.NPushIntent;

/**
 * 동일 패키지에서 여러 버전의 apk가 설치되어 있는 경우에, 구 버전 apk의 NPushService 실행을 막고, 최신 버전의
 * NPushService apk의 실행을 보장하기 위한 클래스.
 *
 * priority값을 참고하자.
 */
public class NPushVersionChecker {

    /**
     * 현재 apk의 NPushService가 다른 NPushService 중
     * 최신의 priority를 갖는지를 판단하는 메소드.
     *
     * @param context context
     * @return 다른 버전 NPushService에 비해서 높거나 같은 priority인 경우 true
     */
    public static boolean isLatestService(Context context) {

        // Defaults to true, so this service counts as latest when either lookup finds nothing.
        boolean _bReturn = true;

        PackageManager packageManager = context.getPackageManager();
        // With no package set, the best match is chosen across all installed packages.
        ResolveInfo nPushServiceInfo = getNPushServiceInfo(packageManager);
        // Restricted to this app's own package.
        ResolveInfo selfServiceInfo = getNPushServiceInfo(packageManager, context.getPackageName());

        if (nPushServiceInfo != null && selfServiceInfo != null) {
            // Only a strictly higher priority elsewhere makes this service not latest; equal
            // priorities keep true.
            if (nPushServiceInfo.priority > selfServiceInfo.priority) {
                _bReturn = false;
                Logger.d("NPushVersionChecker isLatest : preferred=" + nPushServiceInfo.serviceInfo.name + ", priority="
                    + nPushServiceInfo.priority);
                Logger.d("NPushVersionChecker isLatest : self=" + selfServiceInfo.serviceInfo.name + ", priority="
                    + selfServiceInfo.priority);
            }
        }
        return _bReturn;
    }

    public static int getNPushServicePriority(Context context) {
        final PackageManager pm = context.getPackageManager();
        // Throws NullPointerException when this package has no service for the subscribe intent.
        return getNPushServiceInfo(pm, context.getPackageName()).priority;
    }

    /**
     * 전체 NPushService 중 가장 알맞은 NPushService를 찾는다.
     *
     * @param pm 패키지 매니저
     * @return 서비스 정보
     */
    private static ResolveInfo getNPushServiceInfo(PackageManager pm) {
        return getNPushServiceInfo(pm, null);
    }

    /**
     * 지정한 패키지의 NPushService 중 가장 알맞은 NPushService를 찾는다.
     *
     * @param pm 패키지 매니저
     * @param pkgname 패키지 이름
     * @return 서비스 정보
     */
    private static ResolveInfo getNPushServiceInfo(PackageManager pm, String pkgname) {
        Intent intent = new Intent(NPushIntent.REQUEST_SUBSCRIBE_INTENT);
        // A null package leaves the intent unrestricted.
        intent.setPackage(pkgname);
        // Returns null when no service matches.
        return pm.resolveService(intent, 0);
    }
}
