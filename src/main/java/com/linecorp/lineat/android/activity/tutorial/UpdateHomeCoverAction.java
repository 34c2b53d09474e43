package com.linecorp.lineat.android.activity.tutorial;

import jp.quatenex.myhome.android.model.PhotoSize;
import jp.quatenex.myhome.android.model2.GroupInfo;

import unnamed.AppContext;
import unnamed.MyHomeStatusDao;
import unnamed.PostFetcher;
import unnamed.PostValidator;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * Loads the cover post the picker reported (value) with its home, then caches the home's cover
 * image for the logged-in user, as MyHomeActivity.updateCoverImage does.
 */
final class UpdateHomeCoverAction implements CompletableOnSubscribe
{
    final String userId;

    UpdateHomeCoverAction(String userId)
    {
        this.userId = userId;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) throws Exception
    {
        String loginUserId = AppContext.getInstance().getMyMid();

        GroupInfo homeHostInfo = (GroupInfo) PostFetcher.fetchPost(loginUserId, userId).second;
        // Saved only when both the host info and its cover validate. onComplete runs either way,
        // but not if the API call throws.
        if (PostValidator.isDisplayable(homeHostInfo) && PostValidator.isDisplayable(homeHostInfo.coverContent))
        {
            MyHomeStatusDao.saveCover(loginUserId, homeHostInfo.coverContent.getUrl(PhotoSize.COVER));
        }

        emitter.onComplete();
    }
}
