/*
 * Maps the stored integer codes 0, 1 and 2 to chat-room orientation constants. The static block
 * fills a SparseArray keyed by each constant's code, so fromValue finds one by code and returns
 * null for any code not listed, such as 5.
 */
package unnamed;

import android.util.SparseArray;

public enum ChatRoomOrientation {
	AUTO(0),
    PORTRAIT(1),
    LANDSCAPE(2);


    private static final SparseArray<ChatRoomOrientation> valueMap = new SparseArray<ChatRoomOrientation>(values().length);
    private final Integer value;

    static {
		for (ChatRoomOrientation orientation : values()) {
			valueMap.put(orientation.value, orientation);
		}
	}

    private ChatRoomOrientation(Integer value) {
        this.value = value;
    }

    public static final ChatRoomOrientation fromValue(int value){
        return valueMap.get(value);
    }

    public final int value() {
        return this.value;
    }
}
