package unnamed;

import jp.quatenex.myhome.android.model.MyHomeStatus;
import jp.quatenex.myhome.android.model.TalkRoomStatus;

/**
 * A partner's talk room status: whether their home has a new post, and until when that holds, as
 * the home API tells it (kept apart from the home's own columns, so each clears on its own).
 */
public final class TalkRoomStatusLoader {
    private TalkRoomStatusLoader() {
    }

    public static TalkRoomStatus load(String mid) {
        MyHomeStatus home = MyHomeStatusApi.getStatus(mid, false);
        TalkRoomStatus status = new TalkRoomStatus();
        status.hasNewPost = home.hasNew;
        status.expireTime = home.expireTime;
        return status;
    }
}
