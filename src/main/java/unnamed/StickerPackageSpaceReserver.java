/*
 * Responds to the archive's announced content length by ensuring twice that many bytes of external
 * storage.
 */
package unnamed;

final class StickerPackageSpaceReserver implements ContentLengthListener {

	final StickerPackageDownloader task;
	
	StickerPackageSpaceReserver(StickerPackageDownloader task) {
		this.task = task;
	}

	@Override
	public void onContentLength(int len) {
		// 받을 크기의 2배 공간을 확보한다.
		ExternalStorageUtils.ensureExternalSpace(len * 2);
	}
}
