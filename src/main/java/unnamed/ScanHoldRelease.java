/*
 * Runnable that calls release() on its ScanHold; ScanHold.acquire() cancels it from the
 * controller's handler.
 */
package unnamed;

final class ScanHoldRelease implements Runnable {

    final ScanHold scanHold;

    ScanHoldRelease(ScanHold scanHold) {
        this.scanHold = scanHold;
    }

    @Override
    public final void run() {
        scanHold.release();
    }

}
