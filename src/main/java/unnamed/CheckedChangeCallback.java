/*
 * Result callback for a toggle change on an App2AppListFragment. On success it posts
 * SetCheckedRunnable to apply the requested checked state; on failure it posts ShowErrorRunnable.
 * Both run on the owner's handler.
 */
package unnamed;

import android.widget.CompoundButton;

final class CheckedChangeCallback implements TalkServiceCallback {
	final App2AppListFragment owner;
	final CompoundButton button;
	final boolean checked;

	CheckedChangeCallback(App2AppListFragment paramApp2AppListFragment, CompoundButton paramCompoundButton, boolean paramBoolean) {
		this.owner = paramApp2AppListFragment;
		this.button = paramCompoundButton;
		this.checked = paramBoolean;
	}

	@Override
	public final void onSuccess(Object paramObject) {
		// Nothing is posted once the activity is finishing.
		if (!this.owner.activity.isFinishing())
			this.owner.handler.post(new SetCheckedRunnable(this));
	}

	@Override
	public final void onFailure(Throwable paramThrowable) {
		if (!this.owner.activity.isFinishing())
			this.owner.handler.post(new ShowErrorRunnable(this, paramThrowable));
	}
}
