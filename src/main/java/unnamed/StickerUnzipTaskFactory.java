package unnamed;

final class StickerUnzipTaskFactory implements TaskFactory {

	@Override
	public final ListenableTask createTask(Object taskData) {
		// Task data must be a StickerResourceRequest, or this cast throws.
		return new StickerUnzipTask((StickerResourceRequest) taskData);
	}
}
