/*
 * Builds a StickerUpdateMetaDataTask, casting taskData to StickerResourceRequest.
 */
package unnamed;

final class StickerUpdateMetaDataTaskFactory implements TaskFactory {

	@Override
	public final ListenableTask createTask(Object taskData) {
		return new StickerUpdateMetaDataTask((StickerResourceRequest) taskData);
	}
}
