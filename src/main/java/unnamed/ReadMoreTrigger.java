/*
 * Logs the call, then queues a READ_MORE NotiCenterTask with code 2 to run in the background.
 */
package unnamed;

final class ReadMoreTrigger
{

    NotiCenterDialog loader;

    final void requestReadMore()
    {
        NotiCenterDialog.LOG.debugDump("readMore()");
        NotiCenterDialog.runInBackground(new NotiCenterTask(loader, 2, LoadType.READ_MORE));
    }
}
