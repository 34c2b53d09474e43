/*
 * The share runnables notify this with the writer's relation just before sharing.
 */
package unnamed;

import jp.quatenex.myhome.android.model.UserRelation;

public abstract interface ShareListener
{
    public abstract void onShared(UserRelation paramUserRelation);
}
