/*
 * Builds a SticonCleanupTask from an argument cast to StickerResourceRequest, so any other type
 * throws ClassCastException.
 */
package unnamed;

final class SticonCleanupTaskFactory implements TaskFactory
{
    @Override
    public final ListenableTask createTask(Object paramObject) {
        return new SticonCleanupTask((StickerResourceRequest)paramObject);
    }
}
