/*
 * Maps the stored font-size codes 0 to 3 to constants. The static block fills a SparseArray by
 * each constant's code, so fromValue returns null for any code not listed.
 */
package unnamed;

import android.util.SparseArray;

public enum FontSize {
	SMALL(0),
    MEDIUM(1),
    LARGE(2),
    EXLARGE(3);

    private static final SparseArray<FontSize> valueMap = new SparseArray<FontSize>(values().length);
    private final Integer value;

    static {
		for (FontSize fontSize : values()) {
			valueMap.put(fontSize.value, fontSize);
		}
	}

    private FontSize(Integer value) {
        this.value = value;
    }

    /**
     * A null argument throws NullPointerException, because the Integer is unboxed for
     * SparseArray.get(int).
     */
    public static final FontSize fromValue(Integer value){
        return valueMap.get(value);
    }

    public final int getValue() {
        return this.value;
    }
}
