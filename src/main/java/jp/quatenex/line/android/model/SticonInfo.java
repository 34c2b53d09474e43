package jp.quatenex.line.android.model;

public class SticonInfo {
    public int packageId;
    public int sticonId;
    public int stickerId;
    public int orderNum;
    public String keywords;

    public SticonInfo(int packageId, int sticonId) {
        this.packageId = packageId;
        this.sticonId = sticonId;
    }
}
