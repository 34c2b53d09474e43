/*
 * Builds two tutorial animation specs, the line icon and a masked main user icon, that both fade
 * from alpha 0 to 255 while moving in from the right. Each start position is its end position
 * shifted by one screen width, so both begin just off screen. findSpec returns these specs by icon
 * name, or null for any other name.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.linecorp.lineat.android.activity.tutorial.TransitionIcon;
import com.linecorp.lineat.android.activity.tutorial.transition.DrawableResource;
import com.linecorp.lineat.android.activity.tutorial.transition.TransitionSet;
import com.linecorp.lineat.android.activity.tutorial.transition.TutorialTransitionSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class LineIconTransitions extends TransitionSet {
	private TutorialTransitionSpec lineIconState;
	private TutorialTransitionSpec mainUserState;
	private Drawable lineIcon;
	private Drawable mainUserIcon;

	public LineIconTransitions(Map iconTransitionSpecs) {
		super(iconTransitionSpecs);
	}

	@Override
	public final List createItems() {
		lineIcon = findDrawable(TransitionIcon.LINE_ICON.name());
		int lineIconWidth = DisplayUtils.dpToPx(201.0f);
		int lineIconHeight = DisplayUtils.dpToPx(192.0f);
		// The start x is one screen width right of the end x. With size.x at 100 and a 1080 px
		// screen it goes from 1180 to 100, while y stays at size.y.
		int i = size.x + DisplayUtils.getScreenWidth(ApplicationHolder.getApplication());
		int j = size.y;
		int k = size.x;
		lineIconState = TutorialTransitionSpec
				.builder(lineIconWidth, lineIconHeight)
				.setFromSize(i, j)
				.setToSize(k, j)
				.setFromAlpha(0)
				.setToAlpha(255)
				.setDrawable(lineIcon)
				.build();

		DrawableResource mainUserIconResource = findResource(TransitionIcon.MAIN_USER_ICON.name());
		mainUserIcon = mainUserIconResource.getDrawable();

		// The builder gets half the resource's width and height, so a 120 by 100 resource is given
		// as 60 by 50.
		int mainUserIconHalfWidth = mainUserIconResource.getWidth() / 2;
		int mainUserIconHalfHeight = mainUserIconResource.getHeight() / 2;
		int topLeftX = size.x + DisplayUtils.dpToPx(57.0f);
		// The x is moved by half the difference of the two halves. For halves of 60 and 50 that is
		// 5 px right of topLeftX.
		int finalX = topLeftX + (mainUserIconHalfWidth - mainUserIconHalfHeight)/2;
		int topLeftY = size.y + DisplayUtils.dpToPx(83.0F);
		int xOverflow = DisplayUtils.getScreenWidth(ApplicationHolder.getApplication()) + topLeftX;
		int i4 = xOverflow + (mainUserIconHalfWidth - mainUserIconHalfHeight)/2;
		// The integer division happens before the float conversion, so a half height of 51 gives
		// 25.0, not 25.5.
		float f = mainUserIconHalfHeight / 2;
		// A square about the half height wide, centred on the end point; the next one is the same
		// square moved one screen width right, and the mask goes from that one to this one.
		Rect xIntersection = new Rect(
				topLeftX - (mainUserIconHalfHeight / 2),
				topLeftY - (mainUserIconHalfHeight / 2),
				topLeftX + (mainUserIconHalfHeight / 2),
				topLeftY + (mainUserIconHalfHeight / 2));
		Rect yIntersection = new Rect(
				xOverflow - (mainUserIconHalfHeight / 2),
				topLeftY - (mainUserIconHalfHeight / 2),
				xOverflow + (mainUserIconHalfHeight / 2),
				topLeftY + (mainUserIconHalfHeight / 2));
		mainUserState = TutorialTransitionSpec
				.builder(mainUserIconHalfWidth, mainUserIconHalfHeight)
				.setFromSize(i4, topLeftY)
				.setToSize(finalX, topLeftY)
				.setFromAlpha(0)
				.setToAlpha(255)
				.setFromMask(yIntersection, f)
				.setToMask(xIntersection, f)
				.setDrawable(mainUserIcon)
				.build();

		List items = new ArrayList(3);
		items.add(lineIconState);
		items.add(mainUserState);
		return items;
	}

	@Override
	public final TutorialTransitionSpec findSpec(String iconName) {
		TutorialTransitionSpec spec;
		if (iconName.equals(TransitionIcon.LINE_ICON.name())) {
			spec = lineIconState;
		} else if (iconName.equals(TransitionIcon.MAIN_USER_ICON.name())) {
			spec = mainUserState;
		} else {
			spec = null;
		}
		return spec;
	}
}
