package com.linecorp.lineat.android.activity.tutorial;

import jp.quatenex.myhome.android.model.PhotoType;
import jp.quatenex.myhome.android.model.Validatable;
import jp.quatenex.myhome.android.model2.HomeHostInfo;

import unnamed.CommentUtil;
import unnamed.LineAtHomeRepository;
import unnamed.LineAtServices;
import unnamed.PostApiFacade;
import unnamed.ServiceLocator;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * Sets the cover for userId through PostApiFacade, then caches the returned cover image for the
 * logged-in user.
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
        LineAtServices services = ServiceLocator.COMPANION;
        String loginUserId = LineAtServices.getAccountContext().getUserId();

        HomeHostInfo homeHostInfo = (HomeHostInfo) PostApiFacade.setCoverImage(loginUserId, userId).data;
        // Saved only when both the host info and its cover validate. j_() runs either way, but not
        // if the API call throws.
        if (CommentUtil.isValid((Validatable) homeHostInfo) && CommentUtil.isValid((Validatable) homeHostInfo.cover))
        {
            LineAtHomeRepository lineAtHomeRepository = new LineAtHomeRepository();
            lineAtHomeRepository.saveCoverImage(loginUserId, homeHostInfo.cover.getImage(PhotoType.COVER));
        }

        emitter.onComplete();
    }
}
