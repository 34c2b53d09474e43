package unnamed;

import java.util.LinkedList;

abstract class ResultHolder {
    LifecycleCallbacks result;
    LinkedList pending;

    abstract void onResultReady();
}
