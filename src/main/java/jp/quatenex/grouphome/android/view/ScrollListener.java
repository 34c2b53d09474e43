/*
 * A scroll listener that keeps the cover image, tab view, overlay alpha and saved list position in
 * step with the list's scroll. While row 0 (the cover) is visible, the cover height comes from
 * computeCoverBound(), clamped to the cover image's top bound. Once the cover has scrolled off,
 * the height is pinned to that bound. Each call also records the first visible position and its
 * top offset in listState, then forwards to the optional outer scroll listener.
 */
package jp.quatenex.grouphome.android.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * list のbound 판정
 */
final class ScrollListener implements AbsListView.OnScrollListener {

	final CoverPullToRefreshListView listView;

	ScrollListener(CoverPullToRefreshListView listView_) {
		listView = listView_;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Stores the first visible position as the cover bound mode on the owning view.
		listView.coverBoundMode = firstVisibleItem;
		int absoluteScrollY = listView.scrollContainer.getScrollY();

		// Smallest height the cover image may shrink to; it is used as the clamp below and in the
		// alpha formula.
		int overlayMinHeight = listView.coverImageView.getTopHeightBound();
		if (firstVisibleItem == 0) {
			//スクロール延長部分の処理
			listView.listView.setVerticalScrollBarEnabled(false);
			// When the computed bound drops under the minimum, the tab view is shown and the
			// height is clamped to the minimum; otherwise the tab view is hidden.
			int heightBound = listView.computeCoverBound();
			if (heightBound < overlayMinHeight) {
				listView.showTabView(true, false);
				heightBound = overlayMinHeight;
			} else {
				listView.showTabView(false, false);
			}
			// The scroll container's own scrollY is subtracted so the cover follows any extra
			// scroll on that container.
			listView.coverImageView.setCurrHeightBound(heightBound + -absoluteScrollY);
		} else {
			//listView側のスクロール
			listView.listView.setVerticalScrollBarEnabled(true);
			// Cover is off screen, so the image stays at its minimum height, offset by the
			// container scroll.
			listView.coverImageView.setCurrHeightBound(overlayMinHeight - absoluteScrollY);
			listView.showTabView(true, false);
		}

		if (listView.listState != null) {
			listView.listState.firstVisiblePosition = firstVisibleItem;
			View c = listView.listView.getChildAt(0);

			if (c != null) {
				listView.listState.firstVisibleTop = c.getTop();
				// Stored top is relative to the end of the header, so headerHeight is removed from
				// the child's top.
				listView.listState.firstVisibleTop -= listView.headerHeight;
			} else {
				// With no child laid out yet, the offset falls back to 0.
				listView.listState.firstVisibleTop = 0;
			}
		}

		if (listView.coverOverlayView != null && firstVisibleItem == 0) {
			// Alpha grows with the cover bound. Example: coverHeight 300, coverOverlayHeight 100,
			// min 50, bound 250 gives (250 - 150) / 200 = 0.5. The float casts avoid integer
			// division, and the result is passed unclamped.
			float alphaValue = (float)(listView.computeCoverBound() - 
					(overlayMinHeight + listView.coverOverlayHeight)) 
					/ (float)(listView.coverHeight - listView.coverOverlayHeight);
			listView.coverOverlayContainer.setAlphaValue(alphaValue);
		}

		if (listView.scrollListener != null) {
			listView.scrollListener.onScroll();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listView.scrollListener != null) {
			listView.scrollListener.onScrollStateChanged(scrollState);
		}
	}
}
