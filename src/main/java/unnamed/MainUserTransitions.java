package unnamed;

import android.graphics.drawable.Drawable;

import com.linecorp.lineat.android.activity.tutorial.TransitionIcon;
import com.linecorp.lineat.android.activity.tutorial.transition.TransitionSet;
import com.linecorp.lineat.android.activity.tutorial.transition.TutorialTransitionSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.quatenex.line.android.common.ApplicationHolder;

/**
 * Transition set for the add-friends page. The main user icon keeps the parent's spec; a friend
 * (sub user 0) slides in from the right and the connect icon fades in between them.
 */
public final class MainUserTransitions extends TransitionSet {

	private TutorialTransitionSpec mainUserIconState;
	private TutorialTransitionSpec subUser0State;
	private TutorialTransitionSpec connectState;

	public MainUserTransitions(Map iconTransitionSpecs) {
		super(iconTransitionSpecs);
	}

	@Override
	protected final List createItems() {
		Drawable mainUserIcon = findDrawable(TransitionIcon.MAIN_USER_ICON.name());
		mainUserIconState = findSpecFromParent(TransitionIcon.MAIN_USER_ICON.name())
				.toBuilder()
				.setDrawable(mainUserIcon)
				.build();

		int subUserSize = DisplayUtils.dpToPx(127.0f);
		int subUserX = size.x + DisplayUtils.dpToPx(90.0f);
		subUser0State = TutorialTransitionSpec
				.builder(subUserSize, subUserSize)
				.setFromSize(subUserX + DisplayUtils.getScreenWidth(ApplicationHolder.getApplication()), size.y)
				.setToSize(subUserX, size.y)
				.setFromAlpha(0)
				.setToAlpha(255)
				.setDrawable(findDrawable(TransitionIcon.SUB_USER_0_ICON.name()))
				.build();

		int connectSize = DisplayUtils.dpToPx(40.0f);
		connectState = TutorialTransitionSpec
				.builder(connectSize, connectSize)
				.setFromSize(size.x + DisplayUtils.dpToPx(20.0f), size.y)
				.setToSize(size.x + DisplayUtils.dpToPx(20.0f), size.y)
				.setFromAlpha(0)
				.setToAlpha(255)
				.setDrawable(findDrawable(TransitionIcon.CONNECT_ICON.name()))
				.build();

		List items = new ArrayList(3);
		items.add(connectState);
		items.add(subUser0State);
		items.add(mainUserIconState);
		return items;
	}

	@Override
	public final TutorialTransitionSpec findSpec(String iconName) {
		TutorialTransitionSpec spec;
		if (iconName.equals(TransitionIcon.MAIN_USER_ICON.name())) {
			spec = mainUserIconState;
		} else if (iconName.equals(TransitionIcon.SUB_USER_0_ICON.name())) {
			spec = subUser0State;
		} else if (iconName.equals(TransitionIcon.CONNECT_ICON.name())) {
			spec = connectState;
		} else {
			spec = null;
		}
		return spec;
	}
}
