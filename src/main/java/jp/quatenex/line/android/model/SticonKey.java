package jp.quatenex.line.android.model;

public class SticonKey {
    public final int packageId;
    public final int packageVersion;
    public final int sticonCode;

    public SticonKey(int packageId, int sticonCode) {
        this(packageId, -1, sticonCode);
    }

    public SticonKey(int packageId, int packageVersion, int sticonCode) {
        this.packageId = packageId;
        this.packageVersion = packageVersion;
        this.sticonCode = sticonCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SticonKey)) {
            return false;
        }
        SticonKey other = (SticonKey) o;
        return packageId == other.packageId && packageVersion == other.packageVersion && sticonCode == other.sticonCode;
    }

    @Override
    public int hashCode() {
        return (packageId * 31 + packageVersion) * 31 + sticonCode;
    }
}
