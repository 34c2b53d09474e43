/*
 * Opens its helper's readable database, so that onUpgrade or onOpen runs away from the waiting
 * caller.
 */
package unnamed;

final class OpenHelperThread extends Thread {
    final BaseDbOpenHelper helper;

    OpenHelperThread(BaseDbOpenHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public final void run() {
        this.helper.getReadableDatabase();
    }
}
