package unnamed;

/**
 * Package values filled by readPackages; getMetaVersion uses metaVersion.
 */
final class StickerPackageInfo {
	int resourceType;
	int sticonCode;
	int packageId;
	int metaVersion;
}
