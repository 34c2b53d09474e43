package unnamed;

/**
 * Package values filled by readPackages; getMetaVersion uses metaVersion.
 */
final class SticonPackageRecord {
	int resourceType;
	int sticonCode;
	int packageId;
	int metaVersion;
}
