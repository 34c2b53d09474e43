/*
 * Builds the eight tutorial animation specs for the main screen step: the main user icon, three
 * sub user icons, the connect icon and three arrows. Three of them copy the parent set's spec for
 * the same icon name and change it. The other five are built fresh from dp sizes placed relative
 * to size. createItems stores each spec in a field and returns them all in one list. findSpec maps
 * an icon name to the same field, giving null for an unknown name or before createItems has run.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.linecorp.lineat.android.activity.tutorial.TransitionIcon;
import com.linecorp.lineat.android.activity.tutorial.transition.TransitionSet;
import com.linecorp.lineat.android.activity.tutorial.transition.TutorialTransitionSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MainScreenTransitions extends TransitionSet {

	private Drawable mainUserIcon;
	private Drawable subUser0Icon;
	private Drawable subUser1Icon;
	private Drawable subUser2Icon;
	private Drawable connectIcon;

	private Drawable arrow0Icon;
	private Drawable arrow1Icon;
	private Drawable arrow2Icon;

	private TutorialTransitionSpec mainUserIconState;
	private TutorialTransitionSpec subUser0State;
	private TutorialTransitionSpec subUser1State;
	private TutorialTransitionSpec subUser2State;
	private TutorialTransitionSpec connectState;

	private TutorialTransitionSpec arrow0State;

	private TutorialTransitionSpec arrow1State;
	private TutorialTransitionSpec arrow2State;

	public MainScreenTransitions(Map iconTransitionSpecs) {
		super(iconTransitionSpecs);
	}

	@Override
	protected final List createItems() {
		mainUserIcon = findResource(TransitionIcon.MAIN_USER_ICON.name()).getDrawable();
		mainUserIconState = findSpecFromParent(TransitionIcon.MAIN_USER_ICON.name())
				.toBuilder()
				.setProgress(() -> 1.0f)
				.setDrawable(mainUserIcon)
				.build();

		subUser0Icon = findResource(TransitionIcon.SUB_USER_0_ICON.name()).getDrawable();
		// A negative x offset of 42 dp, passed with a factor of 0.36f.
		int iconR1 = -DisplayUtils.dpToPx(42.0f);
		subUser0State = findSpecFromParent(TransitionIcon.SUB_USER_0_ICON.name())
				.toBuilder()
				.setToOffsetXScaled(iconR1, 0.36f)
				.setDrawable(subUser0Icon)
				.build();

		subUser1Icon = findDrawable(TransitionIcon.SUB_USER_1_ICON.name());
		int iconW2 = DisplayUtils.dpToPx(46.0f);
		int iconH2 = DisplayUtils.dpToPx(46.0f);
		// The start and end positions are the same, so only the alpha fade from 0 to 255 changes.
		// The icon appears in place, 76 dp left of size.x and 56 dp above size.y.
		int iconX2 = size.x - DisplayUtils.dpToPx(76.0f);
		int iconY2 = size.y - DisplayUtils.dpToPx(56.0f);
		subUser1State = TutorialTransitionSpec
				.builder(iconW2, iconH2)
				.setFromSize(iconX2, iconY2)
				.setToSize(iconX2, iconY2)
				.setFromAlpha(0)
				.setToAlpha(255)
				.setDrawable(subUser1Icon)
				.build();

		subUser2Icon = findDrawable(TransitionIcon.SUB_USER_2_ICON.name());
		int iconW3 = DisplayUtils.dpToPx(46.0f);
		int iconH3 = DisplayUtils.dpToPx(46.0f);
		int iconX3 = size.x - DisplayUtils.dpToPx(76.0f);
		// Same x as sub user 1 but 75 dp below size.y, which puts it 131 dp lower than sub user 1.
		int iconY3 = size.y + DisplayUtils.dpToPx(75.0f);
		subUser2State = TutorialTransitionSpec
				.builder(iconW3, iconH3)
				.setFromSize(iconX3, iconY3)
				.setToSize(iconX3, iconY3)
				.setFromAlpha(0)
				.setToAlpha(255)
				.setDrawable(subUser2Icon)
				.build();

		connectIcon = findDrawable(TransitionIcon.CONNECT_ICON.name());
		connectState = findSpecFromParent(TransitionIcon.CONNECT_ICON.name())
				.toBuilder()
				.setToAlpha(0)
				.setDrawable(connectIcon)
				.build();

		arrow0Icon = findDrawable(TransitionIcon.ARROW_0_ICON.name());
		int arrowW4 = DisplayUtils.dpToPx(34.0f);
		int arrowH4 = DisplayUtils.dpToPx(15.0f);
		// Each arrow is 34 by 15 dp and fades in without moving; arrow 0 sits 32 dp left of and 37
		// dp above size.
		int arrowX4 = size.x - DisplayUtils.dpToPx(32.0f);
		int arrowY4 = size.y - DisplayUtils.dpToPx(37.0f);
		arrow0State = TutorialTransitionSpec
				.builder(arrowW4, arrowH4)
				.setFromSize(arrowX4, arrowY4)
				.setToSize(arrowX4, arrowY4)
				.setFromAlpha(0)
				.setToAlpha(255)
				.setFromDegrees(30.0f)
				.setToDegrees(30.0f)
				.setDrawable(arrow0Icon)
				.build();

		arrow1Icon = findDrawable(TransitionIcon.ARROW_1_ICON.name());
		int arrowW5 = DisplayUtils.dpToPx(34.0f);
		int arrowH5 = DisplayUtils.dpToPx(15.0f);
		// The middle arrow sits 9 dp further left than the other two and has no rotation set.
		int arrowX5 = size.x - DisplayUtils.dpToPx(41.0f);
		int arrowY5 = size.y + DisplayUtils.dpToPx(10.0f);
		arrow1State = TutorialTransitionSpec
				.builder(arrowW5, arrowH5)
				.setFromSize(arrowX5, arrowY5)
				.setToSize(arrowX5, arrowY5)
				.setFromAlpha(0)
				.setToAlpha(255)
				.setDrawable(arrow1Icon)
				.build();

		arrow2Icon = findDrawable(TransitionIcon.ARROW_2_ICON.name());
		int arrowW6 = DisplayUtils.dpToPx(34.0f);
		int arrowH6 = DisplayUtils.dpToPx(15.0f);
		int arrowX6 = size.x - DisplayUtils.dpToPx(32.0f);
		int arrowY6 = size.y + DisplayUtils.dpToPx(59.0f);
		arrow2State = TutorialTransitionSpec
				.builder(arrowW6, arrowH6)
				.setFromSize(arrowX6, arrowY6)
				.setToSize(arrowX6, arrowY6)
				.setFromAlpha(0)
				.setToAlpha(255)
				.setFromDegrees(-30.0f)
				.setToDegrees(-30.0f)
				.setDrawable(arrow2Icon)
				.build();

		// The capacity of 8 matches the eight specs added. The list order differs from the field
		// order, with the arrows first.
		List items = new ArrayList(8);
		items.add(arrow0State);
		items.add(arrow1State);
		items.add(arrow2State);
		items.add(subUser0State);
		items.add(mainUserIconState);
		items.add(connectState);
		items.add(subUser1State);
		items.add(subUser2State);
		return items;
	}

	@Override
	public final TutorialTransitionSpec findSpec(String iconName) {
		TutorialTransitionSpec spec;
		if (iconName.equals(TransitionIcon.MAIN_USER_ICON.name())){
			spec = mainUserIconState;
		} else if (iconName.equals(TransitionIcon.SUB_USER_0_ICON.name())){
			spec = subUser0State;
		} else if (iconName.equals(TransitionIcon.SUB_USER_1_ICON.name())){
			spec = subUser1State;
		} else if (iconName.equals(TransitionIcon.SUB_USER_2_ICON.name())){
			spec = subUser2State;
		} else if (iconName.equals(TransitionIcon.CONNECT_ICON.name())){
			spec = connectState;
		} else if (iconName.equals(TransitionIcon.ARROW_0_ICON.name())){
			spec = arrow0State;
		} else if (iconName.equals(TransitionIcon.ARROW_1_ICON.name())){
			spec = arrow1State;
		} else if (iconName.equals(TransitionIcon.ARROW_2_ICON.name())){
			spec = arrow2State;
		} else {
			spec = null;
		}
		return spec;
	}
}
