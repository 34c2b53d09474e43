package jp.quatenex.line.android.model;

/**
 * One icon of an inline icon package.
 */
public class Sticon {
    public int packageId;
    public int sticonId;
    public int sticonCode;
    public int option;
}
