/*
 * Builds a SticonInstallOrUpdateTask from an argument cast to StickerResourceRequest; any other
 * type throws ClassCastException.
 */
package unnamed;

final class SticonInstallOrUpdateTaskFactory implements TaskFactory
{
    @Override
    public final ListenableTask createTask(Object paramObject) {
        return new SticonInstallOrUpdateTask((StickerResourceRequest)paramObject);
    }
}
