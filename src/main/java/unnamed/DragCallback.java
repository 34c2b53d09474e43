package unnamed;

import java.util.List;

public interface DragCallback {
    boolean onDrop(List<DragItem> items);
}
