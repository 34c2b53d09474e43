package jp.quatenex.myhome.android.model;

import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.common.access.ObsMediaService;
import unnamed.PublicFieldDumper;
import unnamed.PostValidator;

public final class UserRelation {
    public boolean hidden;
    public boolean blocked;
    public boolean isOwner;

    /**
     * Returns null unless both the user and its userId are displayable.
     */
    public static UserRelation fromUser(User user) {
        if (PostValidator.isDisplayable(user) && PostValidator.isDisplayable(user.mid)) {
            ObsMediaService obsMediaService = ObsMediaFacade.getService();

            UserRelation relation = new UserRelation();
            // As the dialogs read them: blocked is "the writer is a friend" (isUrlValid), hidden is
            // "the viewer blocked the writer" (isLocalFile).
            relation.blocked = obsMediaService.isUrlValid(user.mid);
            relation.hidden = obsMediaService.isLocalFile(user.mid);
            return relation;
        }
        return null;
    }
    
    @Override
    public final String toString() {
        return PublicFieldDumper.dump(this);
    }
}
