/*
 * Builds a StickerSyncAllPackageTask, casting taskData to StickerSyncRequest.
 */
package unnamed;

final class StickerSyncAllPackageTaskFactory implements TaskFactory {

	@Override
	public final ListenableTask createTask(Object taskData) {
		return new StickerSyncAllPackageTask((StickerSyncRequest) taskData);
	}
}
