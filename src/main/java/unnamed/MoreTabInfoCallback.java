/*
 * Listener for the more tab fetch task. It stores the parsed menu info in the owning
 * MoreTabManager only when the task succeeded with a non-null result, so a failed fetch keeps the
 * previous info.
 */
package unnamed;

final class MoreTabInfoCallback implements LineAtTaskListener {
    final MoreTabManager owner;

    MoreTabInfoCallback(MoreTabManager aTabManager) {
        super();
        owner = aTabManager;
    }

    @Override
    public final void onResponse(AccountSession session,
                                 Object responseObj, LineAtException excp) {
        MoreTabMenuInfo menuInfo = (MoreTabMenuInfo) responseObj;
        if (menuInfo != null && excp == null) {
            owner.setMoreTabInfo(menuInfo);
        }
    }
}
