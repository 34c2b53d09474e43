package unnamed;

import android.util.Pair;

public class AttachmentSource extends Pair<Object, Object> {
    public AttachmentSource(Object first, Object second) {
        super(first, second);
    }
}
