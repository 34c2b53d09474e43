package unnamed;

import com.linecorp.lineat.android.activity.tutorial.TransitionIcon;
import com.linecorp.lineat.android.activity.tutorial.transition.TransitionSet;
import com.linecorp.lineat.android.activity.tutorial.transition.TutorialTransitionSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Transition set for the broadcast page. The main user icon keeps the parent's spec; the home icon
 * and the white frame of the main user icon fade in above it, for the home page that follows.
 */
public final class SubUserTransitions extends TransitionSet {

	private TutorialTransitionSpec mainUserIconState;
	private TutorialTransitionSpec frameState;
	private TutorialTransitionSpec homeIconState;

	public SubUserTransitions(Map iconTransitionSpecs) {
		super(iconTransitionSpecs);
	}

	@Override
	protected final List createItems() {
		mainUserIconState = findSpecFromParent(TransitionIcon.MAIN_USER_ICON.name())
				.toBuilder()
				.setDrawable(findDrawable(TransitionIcon.MAIN_USER_ICON.name()))
				.build();

		int homeY = size.y - DisplayUtils.dpToPx(40.0f);
		homeIconState = TutorialTransitionSpec
				.builder(DisplayUtils.dpToPx(201.0f), DisplayUtils.dpToPx(192.0f))
				.setFromSize(size.x, homeY)
				.setToSize(size.x, homeY)
				.setFromAlpha(0)
				.setToAlpha(255)
				.setDrawable(findDrawable(TransitionIcon.HOME_ICON.name()))
				.build();

		frameState = TutorialTransitionSpec
				.builder(DisplayUtils.dpToPx(165.0f), DisplayUtils.dpToPx(127.0f))
				.setFromSize(size.x, homeY)
				.setToSize(size.x, homeY)
				.setFromAlpha(0)
				.setToAlpha(255)
				.setDrawable(findDrawable(TransitionIcon.MAIN_USER_ICON_FRAME.name()))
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
			spec = null;
		}
		return spec;
	}
}
