package jp.quatenex.line.android.model;

/**
 * An inline icon package: its server and installed versions, its meta data versions, its order
 * and the sticker package it belongs to.
 */
public class SticonPackage {
    public int id;
    public int version;
    public int packageId;
    public int packageVersion;
    public int installedVersion;
    public int metaVersion;
    public int installedMetaVersion;
    public int newVersion;
    public int newFlagVersion;
    public int confirmedFlagVersion;
    public int orderNum;
    public int stickerPackageId;
    public int stickerPackageVersion;
    public int count;

    public SticonPackage(int packageId, int packageVersion) {
        this.id = packageId;
        this.version = packageVersion;
        this.packageId = packageId;
        this.packageVersion = packageVersion;
    }
}
