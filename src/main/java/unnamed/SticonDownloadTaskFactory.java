/*
 * Builds a SticonDownloadTask from an argument cast to StickerResourceRequest; any other type
 * throws ClassCastException.
 */
package unnamed;

final class SticonDownloadTaskFactory implements TaskFactory
{
    @Override
    public final ListenableTask createTask(Object paramObject) {
        return new SticonDownloadTask((StickerResourceRequest)paramObject);
    }
}
