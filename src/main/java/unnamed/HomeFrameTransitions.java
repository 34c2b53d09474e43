/*
 * Builds the three tutorial animation specs for the home icon, the main user icon and its frame.
 * Each is a copy of the spec the parent set holds for that icon name, with the drawable found for
 * that name swapped in. createItems fills the fields and returns them in the order home, frame,
 * main user, and findSpec maps an icon name back to the same objects.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.linecorp.lineat.android.activity.tutorial.TransitionIcon;
import com.linecorp.lineat.android.activity.tutorial.transition.TransitionSet;
import com.linecorp.lineat.android.activity.tutorial.transition.TutorialTransitionSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HomeFrameTransitions extends TransitionSet {
	private TutorialTransitionSpec homeIconState;
	private TutorialTransitionSpec mainUserIconState;
	private TutorialTransitionSpec frameState;
	private Drawable homeIcon;
	private Drawable mainUserIcon;
	private Drawable mainUserIconFrame;

	public HomeFrameTransitions(Map iconTransitionSpecs) {
		super(iconTransitionSpecs);
	}

	@Override
	protected final List createItems() {
		mainUserIcon = findResource(TransitionIcon.MAIN_USER_ICON.name()).getDrawable();
		mainUserIconState = findSpecFromParent(TransitionIcon.MAIN_USER_ICON.name())
				.toBuilder()
				.setDrawable(mainUserIcon)
				.build();

		mainUserIconFrame = findResource(TransitionIcon.MAIN_USER_ICON_FRAME.name()).getDrawable();
		frameState = findSpecFromParent(TransitionIcon.MAIN_USER_ICON_FRAME.name())
				.toBuilder()
				.setDrawable(mainUserIconFrame)
				.build();

		// Unlike the other two, this drawable comes from findDrawable rather than from a
		// resource's getDrawable.
		homeIcon = findDrawable(TransitionIcon.HOME_ICON.name());
		homeIconState = findSpecFromParent(TransitionIcon.HOME_ICON.name())
				.toBuilder()
				.setDrawable(homeIcon)
				.build();

		List items = new ArrayList(3);
		items.add(homeIconState);
		items.add(frameState);
		items.add(mainUserIconState);
		return items;
	}

	@Override
	public final TutorialTransitionSpec findSpec(String iconName) {
		TutorialTransitionSpec spec;
		if (iconName.equals(TransitionIcon.MAIN_USER_ICON.name())) {
			spec = mainUserIconState;
		} else if (iconName.equals(TransitionIcon.HOME_ICON.name())) {
			spec = homeIconState;
		} else if (iconName.equals(TransitionIcon.MAIN_USER_ICON_FRAME.name())) {
			spec = frameState;
		} else {
			// Any other name gives null, as does any of these names before createItems has run.
			spec = null;
		}
		return spec;
	}
}
