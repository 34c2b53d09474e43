package jp.quatenex.line.android.service.buddy;

import java.util.List;

public interface BuddyListCallback
{
    void onSuccess(List list);

    void onFailure();
}
