/*
 * Lays a cover image behind a ListView whose first row is a transparent cover container, and turns
 * a downward drag at the top of the list into pull-to-refresh. Each setter for the header,
 * loading, tab and overlay views measures its view, stores the height and calls updateLayout,
 * which sizes the cover row from coverImageAreaHeight, headerHeight and tabHeight. onLayout then
 * passes those heights to the cover image as its bounds. A downward drag at the list top is
 * intercepted and scrolls scrollContainer to a negative Y through scrollContentTo, which also
 * fades in the loading view and stretches the cover image. On release the view either enters the
 * refreshing state or animates back to 0, and onRefreshComplete ends the refresh and scrolls back.
 */
package jp.quatenex.grouphome.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.List;

import jp.quatenex.myhome.android.view.AlphaLinearLayout;

import unnamed.DisplayUtils;

public class CoverPullToRefreshListView extends RelativeLayout {

    /**
     * Measured height of tabView, or 0 when there is none; it is added to coverHeight for the
     * cover row height and for every offset below the cover.
     */
    int    tabHeight;

    /**
     * Starting value of coverHeight, used to size the cover row before updateLayout first runs.
     */
    private final int defaultCoverHeight = 250;

    /**
     * Measured header height, plus the status bar height when that padding is enabled; it becomes
     * the list's top padding and the cover image's top bound.
     */
    int    headerHeight;
    /**
     * Pull distance past which a release starts a refresh and the loading view is fully opaque; 0
     * disables both the refresh trigger and the fade.
     */
    int    loadingHeight;
    int    coverOverlayHeight;

    /**
     * When coverFromTop is true, the image area includes the header, so updateLayout subtracts
     * headerHeight; for example, 400 with a 100 header gives a coverHeight of 300.
     */
    int       coverImageAreaHeight;
    boolean   coverFromTop;
    /**
     * 0 makes scrollContentTo measure the cover bound from the cover row's position; any other
     * value uses headerHeight as the bound.
     */
    int       coverBoundMode;

    /**
     * Holds the list and the bottom overlay; it is scrolled to negative Y while the user pulls.
     */
    RelativeLayout scrollContainer;
    ListView       listView;
    View   headerView;
    /**
     * Added first in initViews, so it is drawn beneath every other child; only its height bounds
     * decide how much of it is painted.
     */
    CrossFadingScaleDImageView coverImageView;
    /**
     * First row of the list; its height is always coverHeight + tabHeight, and collectChildViews
     * leaves it out.
     */
    RelativeLayout         coverContainer;
    AlphaLinearLayout      loadingContainer;
    AlphaLinearLayout      coverOverlayContainer;
    LinearLayout           bottomOverlayContainer;
    View loadingView;
    View tabView;
    View bottomOverlayView;
    View coverOverlayView;
    RefreshListener refreshListener;
    OffsetChangeListener coverLayoutListener;

    /**
     * Built with this view; setListAdapter also hands it to each new listState.
     */
    HeaderWrapperAdapter listAdapter;

    ScrollAnimator       scrollAnimator;
    TabAnimator          tabAnimator;
    /**
     * Its position and offset are read to restore the scroll position when setListAdapter swaps
     * states.
     */
    HomeListAdapter      listState;

    /**
     * Zero-height spacer row at the end of the list, resized by updateFooterHeight.
     */
    View footerView;
    int    footerBaseHeight;
    int    footerMinHeight;
    int    footerItemHeight;

    ScrollStateListener scrollListener;

    float lastY;                                        // 최근 터치 이벤트의 Y값
    float dragDistance;                        // 사용자가 터치를 시작한 지점에서부터 반대 방향으로 이동한 거리
    private final int touchSlop = DisplayUtils.dpToPx(5.0f);    // Toucch 이벤트의 startDragging을 판단할 최소 거리
    private final float dragFactor = 0.5f;                 // 터치 이벤트를 스크롤로 변환할 때 이동거리에 대한 비율

    private final int stateNormal = 0;    // 보통 상태 (당겨서 새로고침 가능)
    private final int stateRefreshing = 1;    // Refresh 수행 중
    private final int stateDisabled = 2;    // Pull to refresh 기능 off
    /**
     * True while tabView sits in scrollContainer below the header, and false while it sits at the
     * bottom of the cover row.
     */
    boolean tabVisible;

    /**
     * Set only for the duration of onLayout; while it is set, showTabView posts the move of the
     * tab instead of doing it.
     */
    boolean inLayout;

    /**
     * Runs each ScrollAnimator and is passed to it, so the animation steps run on the thread that
     * built the view.
     */
    Handler handler = new Handler();

    /**
     * Holds one of the three state constants; a drag becomes a pull only in stateNormal.
     */
    int refreshState = stateNormal;
    /**
     * Starts at 1; setMaxViewTypeCount sets it to one more than the count it is given.
     */
    int viewTypeCount = 1;
    int coverHeight = defaultCoverHeight;

    /**
     * Each of the three constructors builds the same child tree through initViews.
     */
    public CoverPullToRefreshListView(Context context) {
        super(context);
        initViews(context);
    }

    public CoverPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CoverPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public void setCoverImageAreaHeight(int imageHeight, boolean fromTop) {
        coverImageAreaHeight = imageHeight;
        coverFromTop = fromTop;
        updateLayout();
    }

    /**
     * Swaps the view inside coverOverlayContainer, which updateLayout then shows or hides
     * depending on whether a view is set.
     */
    public void setCoverOverlayView(View view) {
        if (coverOverlayView != null) {
            coverOverlayContainer.removeView(coverOverlayView);
        }
        coverOverlayView = view;
        if (coverOverlayView != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the view's natural
            // height.
            coverOverlayView.measure(0, 0);
            coverOverlayHeight = coverOverlayView.getMeasuredHeight();

            coverOverlayContainer.addView(coverOverlayView, params);
        }
        updateLayout();
    }

    /**
     * The header is added straight to this layout above the list, so it stays fixed while the list
     * scrolls; headerHeight is reset first, so a null view leaves it at 0.
     */
    public void setHeaderView(View view, boolean statusBarPaddingEnabled) {

        if (headerView != null) {
            this.removeView(headerView);
        }
        headerHeight = 0;
        if (view != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            if (statusBarPaddingEnabled) {
                try {
                    // If the platform status_bar_height dimen is missing (id 0) or the lookup
                    // throws, the header gets no top margin; for example, a 72 px status bar and a
                    // 120 px view give a headerHeight of 192.
                    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        headerHeight = params.topMargin = getResources().getDimensionPixelSize(resourceId);
                    }
                } catch (Exception e) {
                }
            }
            view.setLayoutParams(params);
            view.measure(0, 0);
            headerHeight += view.getMeasuredHeight();
            this.addView(view, params);
        }
        headerView = view;
        updateLayout();
    }

    /**
     * loadingHeight becomes the measured height of the new view, which sets how far the user must
     * pull to trigger a refresh.
     */
    public void setLoadingView(View view) {
        if (loadingView != null) {
            loadingContainer.removeView(loadingView);
            loadingHeight = 0;
        }
        loadingView = view;

        if (loadingView != null) {
            loadingView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            loadingView.measure(0, 0);
            loadingHeight = loadingView.getMeasuredHeight();

            loadingContainer.addView(loadingView);
        }
        updateLayout();
    }

    /**
     * Measures the new tab and detaches the old one from both containers, since it may be in
     * either. With a null view it clears tabHeight and returns early, without re-placing a tab or
     * notifying the adapter.
     */
    public void setTabView(View view) {
        if (view != null) {
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            view.measure(0, 0);
            tabHeight = view.getMeasuredHeight();
        } else {
            tabHeight = 0;
            /*
             *  failsafe
             */
            if (tabView != null) {
                coverContainer.removeView(tabView);
                scrollContainer.removeView(tabView);
                tabView = view;
                updateLayout();
                return;
            }
        }
        if (tabView != null) {
            coverContainer.removeView(tabView);
            scrollContainer.removeView(tabView);
        }
        tabView = view;
        updateLayout();
        // force = true places the new tab in the container that matches the current tabVisible,
        // even though the flag itself is unchanged.
        showTabView(tabVisible, true);

        // Tells the list its data changed, so it asks for its rows again after the cover row's
        // height changed.
        listAdapter.notifyDataSetChanged();
    }
    
    public void setBottomOverlayView(View view) {
        if (bottomOverlayView != null) {
            bottomOverlayContainer.removeView(bottomOverlayView);
        }
        if (view != null) {
            // The overlay fills bottomOverlayContainer, which onLayout places below the cover row
            // and tab.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            bottomOverlayContainer.addView(view, params);
        }
        bottomOverlayView = view;
        updateLayout();
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        listView.setOnItemClickListener(listener);
    }

    public void setOnCoverClickListener(View.OnClickListener listener) {
        coverContainer.setOnClickListener(listener);
    }

    public void setOnCoverLayoutListener(OffsetChangeListener listener) {
        coverLayoutListener = listener;
    }

    public void setOnScrollListener(ScrollStateListener listener) {
        scrollListener = listener;
    }

    public void setRecyclerListener(AbsListView.RecyclerListener listener) {
        listView.setRecyclerListener(listener);
    }

    /**
     * Enabling sets stateNormal even in the middle of a refresh, which leaves that state without
     * animating back.
     */
    public void setEnablePullTorefresh(boolean enableRefresh) {
        if (enableRefresh) {
            refreshState = stateNormal;
        } else {
            refreshState = stateDisabled;
        }
    }

    /**
     * Focus is cleared first, and the jump runs 100 ms later through SelectionRunnable.
     */
    public void setSelection(int pos) {
        listView.clearFocus();
        listView.postDelayed(new SelectionRunnable(this, pos), 100);
    }

    public void setMaxViewTypeCount(int maxViewTypeCount) {
        // The adapter is set again because ListView reads getViewTypeCount only when an adapter is
        // set.
        viewTypeCount = maxViewTypeCount + 1;
        listView.setAdapter(listAdapter);
    }

    /**
     * Swaps the state object behind a single HeaderWrapperAdapter; passing the current state does
     * nothing. Once an adapter is attached, a scrolled old state keeps the list past the cover
     * row: for example, an old position of 3 and a new position of 0 move the new state to row 1
     * with an offset of tabHeight before setSelectionFromTop applies it.
     */
    public void setListAdapter(HomeListAdapter listState) {
        if (this.listState == listState) {
            return;
        }

        if (listState != null) {
            listState.adapter = listAdapter;
        }

        if (listView.getAdapter() == null) {
            this.listState = listState;
            listView.setAdapter(listAdapter);
        } else {
            boolean needToRestoreState = false;
            if (this.listState != null) {
                if (this.listState.position != 0) {
                    if (listState != null) {
                        if (listState.position == 0) {
                            listState.position = 1;
                            listState.offset = tabHeight;
                        }
                    }
                    needToRestoreState = true;
                }
            }
            this.listState = listState;

            listAdapter.notifyDataSetChanged();
            if (needToRestoreState){
                if (this.listState != null) {
                    listView.setSelectionFromTop(this.listState.position, this.listState.offset);
                }
            }
        }
    }

    public final CrossFadingScaleDImageView getCoverImageView() {
        return coverImageView;
    }

    public final ListView getListView() {
        return listView;
    }

    /**
     * Appends the visible list rows except the cover row to result, without clearing result first.
     */
    public final void collectChildViews(List<View> result) {
        final int size = listView.getChildCount();
        for (int i=0; i<size; i++) {
            View view = listView.getChildAt(i);
            if (view != coverContainer) {
                result.add(view);
            }
        }
    }

    public final void setBottomOverlayVisible(boolean visible) {
        if (visible) {
            bottomOverlayContainer.setVisibility(View.VISIBLE);
        } else {
            bottomOverlayContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Has an effect only while a refresh is running; it returns to stateNormal and animates the
     * content back to 0.
     */
    public final void onRefreshComplete() {
        if (refreshState == stateRefreshing) {
            refreshState = stateNormal;
            startScrollAnimation(0);
        }
    }

    public void setFooterHeight(int baseHeightPx, int minHeightPx, int itemDiffHeightPx) {
        footerBaseHeight = baseHeightPx;
        footerMinHeight = minHeightPx;
        footerItemHeight = itemDiffHeightPx;
        updateFooterHeight();
    }

    /**
     * Returns the base height passed to setFooterHeight, not the footer's current height.
     */
    public final int getFooterHeight() {
        return footerBaseHeight;
    }

    public final int getHeaderHeight() {
        return headerHeight;
    }

    public final int getCoverHeight() {
        return coverHeight;
    }

    /**
     * The order of the addView calls sets the drawing order: cover image at the bottom, then the
     * loading container, then scrollContainer holding the list. The cover row is given AbsListView
     * params because it is used as a list row, not as a direct child.
     */
    private void initViews(Context context) {

        coverImageView = new CrossFadingScaleDImageView(context);
        // The fixed 10000 px height keeps the image view taller than any screen; the drawn area is
        // cut down by the height bounds in its onDraw.
        LayoutParams coverParams = new LayoutParams(LayoutParams.MATCH_PARENT, 10000);

        addView(coverImageView, coverParams);

        coverContainer = new RelativeLayout(getContext());

        AbsListView.LayoutParams containerParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, coverHeight + tabHeight);
        coverContainer.setLayoutParams(containerParams);

        loadingContainer = new AlphaLinearLayout(context);
        loadingContainer.setVisibility(GONE);

        LayoutParams loadingParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(loadingContainer, loadingParams);

        coverOverlayContainer = new AlphaLinearLayout(context);
        coverOverlayContainer.setVisibility(GONE);
        LayoutParams coverOverlayParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        coverOverlayParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        coverContainer.addView(coverOverlayContainer, coverOverlayParams);

        /*
         *  이하는 list view 구성
         */

        scrollContainer = new RelativeLayout(context);
        LayoutParams scrollParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(scrollContainer, scrollParams);

        listView = new ListView(context);
        listView.setBackgroundDrawable(null);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setSmoothScrollbarEnabled(false);
        // Only an initial value; the first onLayout replaces it with headerHeight because the two
        // differ.
        listView.setPadding(0, 50000, 0, 0);

        listAdapter = new HeaderWrapperAdapter(CoverPullToRefreshListView.this);

        listView.setOnScrollListener(new ScrollListener(CoverPullToRefreshListView.this));
        
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scrollContainer.addView(listView, listParams);
        
        bottomOverlayContainer = new LinearLayout(context);
        bottomOverlayContainer.setGravity(Gravity.CENTER);
        bottomOverlayContainer.setVisibility(GONE);
        LinearLayout.LayoutParams bottomOverlayParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bottomOverlayParams.gravity = Gravity.BOTTOM;
        scrollContainer.addView(bottomOverlayContainer, bottomOverlayParams);

        // footer
        footerView = new View(getContext());
        android.widget.AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        footerView.setLayoutParams(footerParams);
        // The footer is added here, before setListAdapter or setMaxViewTypeCount first gives the
        // list an adapter.
        listView.addFooterView(footerView);
    }

    /**
     * Changes layout params in place and does not call requestLayout, so the new sizes take effect
     * on the next layout pass.
     */
    private void updateLayout() {

        coverHeight = coverImageAreaHeight + (coverFromTop ? -headerHeight : 0);

        AbsListView.LayoutParams params = (AbsListView.LayoutParams)coverContainer.getLayoutParams();
        params.height = coverHeight + tabHeight;

        if (coverOverlayView != null) {
            ((LinearLayout.LayoutParams)coverOverlayView.getLayoutParams()).bottomMargin = tabHeight;
            coverOverlayContainer.setVisibility(VISIBLE);
        } else {
            coverOverlayContainer.setVisibility(GONE);
        }

        if (loadingView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingContainer.getLayoutParams();
            // Places the loading view halfway down the cover; a 300 px cover puts it at 150.
            layoutParams.topMargin = coverHeight / 2;
        }
    }

    /**
     * Shrinks the footer by footerItemHeight for each adapter item after the first, down to
     * footerMinHeight. For example, with a base of 600, a step of 100 and a minimum of 200, a
     * count of 4 gives 300 and a count of 7 gives 0, raised to 200.
     */
    public final void updateFooterHeight() {
        ViewGroup.LayoutParams params = footerView.getLayoutParams();
        int itemCount = listAdapter.getCount() - 1;
        int extra = footerItemHeight * itemCount;
        params.height = (footerBaseHeight - extra);
        if (params.height < footerMinHeight) {
            params.height = footerMinHeight;
        }
        footerView.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (coverLayoutListener != null) {
            // Reports the height left below the header, cover and tab; a measured height of 1200
            // with 100 + 300 + 50 reports 750.
            int offset = headerHeight + coverHeight + tabHeight;
            coverLayoutListener.onOffsetChanged(getMeasuredHeight() - offset);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        inLayout = true;
        ((RelativeLayout.LayoutParams)bottomOverlayContainer.getLayoutParams()).topMargin = headerHeight + coverHeight + tabHeight;
        super.onLayout(changed, l, t, r, b);

        // Leaves room for the header at the top of the list. Set only when it differs: set again
        // with a layout pending, the list takes its data as changed and binds its rows again, whose
        // pictures ask for a new layout.
        if (listView.getPaddingTop() != headerHeight) {
            listView.setPadding(0, headerHeight, 0, 0);
        }

        // The image bounds run from the bottom of the header to the bottom of the cover row
        // including the tab.
        coverImageView.setImageHeightBound(headerHeight, headerHeight + coverHeight + tabHeight);
        inLayout = false;
    }

    /**
     * Only in stateNormal with the list at its top does a release decide the refresh. Moving past
     * -loadingHeight starts it and holds the content at -loadingHeight; any other offset snaps
     * back to 0. Away from the top, events are consumed only while a scroll animation runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (isListAtTop() && refreshState == stateNormal) {
            int action = event.getAction();
            float y = event.getY();
            final int scrollY = scrollContainer.getScrollY();
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (loadingHeight > 0 && refreshListener != null &&
                            scrollY < -loadingHeight) {
                        refreshState = stateRefreshing;
                        startScrollAnimation(-loadingHeight);

                        refreshListener.onRefresh();
                    } else if (scrollY != 0) {
                        startScrollAnimation(0);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The finger's movement is halved and added to the current scroll; with
                    // scrollY at -40 and the finger 20 px lower, targetY is -50.
                    int targetY = (int)((lastY - y) * dragFactor + scrollY);
                    scrollContentTo(scrollY + targetY > 0 ? -scrollY : targetY);
                    break;
            }
            lastY = y;
            return false;
        } else if (scrollAnimator != null && scrollAnimator.isAnimating()) {
            return true;
        }
        // 최상단에서만 Refresh를 호출해야 하므로, 최상단이 아닌 경우에 touch 이벤트를 무시한다
        return false;
    }

    /**
     * Shares lastY with onTouchEvent. Once the finger has moved down more than touchSlop from
     * ACTION_DOWN with the list at its top, returning true sends the rest of the gesture to
     * onTouchEvent as a pull.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragDistance = 0;    // 드래그 거리 초기화
                break;

            case MotionEvent.ACTION_MOVE:
                if (isListAtTop() && refreshState == stateNormal) {
                    dragDistance += (lastY - y);    // down이벤트부터 반대방향으로 이동한 거리를 계산
                    if (dragDistance < -touchSlop) {    // touchSlop 거리 이상 반대 방향으로 이동하면 새로운 event를 시작한다
                        return true;
                    }
                }
                break;
        }
        lastY = y;
        return false;
    }

    /**
     * Rows above row 0 being visible, or an empty list with no child at 0, both count as not at
     * top.
     */
    private boolean isListAtTop() {
        if (listView.getFirstVisiblePosition() == 0) {
            View childAt = listView.getChildAt(0);
            // The first row counts only if its top has not moved above the list's top padding.
            if (childAt != null && childAt.getTop() >= listView.getPaddingTop()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Positive targets are clamped to 0, so content moves only downward. The cover image grows by
     * the pull distance only when a refresh listener is set.
     */
    final void scrollContentTo(int y) {
        if (y > 0) {
            y = 0;
        }
        scrollContainer.scrollTo(0, y);

        if (refreshListener != null) {
            int coverBound = coverBoundMode == 0 ? computeCoverBound() : headerHeight;
            coverImageView.setCurrHeightBound(coverBound + (-y));
        }

        if (loadingHeight != 0) {
            // Opacity follows the pull as a share of loadingHeight; a y of -60 with a
            // loadingHeight of 120 gives 0.5, and y = 0 hides the container.
            float alpha = -y / (float)loadingHeight;
            if (alpha > 0) {
                if (loadingContainer.getVisibility() != VISIBLE) {
                    loadingContainer.setVisibility(VISIBLE);
                }
            } else {
                if (loadingContainer.getVisibility() != GONE) {
                    loadingContainer.setVisibility(GONE);
                }
            }
            loadingContainer.setAlphaValue(alpha);
        }
    }

    /**
     * Cancels any running animation first so two animators never fight; none starts when the
     * content already sits at endY.
     */
    private void startScrollAnimation(int endY) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        if (scrollContainer.getScrollY() != endY) {
            scrollAnimator = new ScrollAnimator(this, handler, endY);
            handler.post(scrollAnimator);
        }
    }

    /**
     * Showing moves the tab into scrollContainer just under the header, so it stays fixed while
     * the list scrolls; hiding docks it back at the bottom of the cover row. During layout the
     * move is posted through TabAnimator, and removeCallbacks drops any pending one so the latest
     * call wins.
     */
    final void showTabView(boolean show, boolean force) {
        if (tabView != null  && (force || tabVisible != show)) {

            removeCallbacks(tabAnimator);
            if (inLayout) {
                tabAnimator = new TabAnimator(this, show, force);
                post(tabAnimator);
            } else {
                if (show) {
                    coverContainer.removeView(tabView);
                    LayoutParams tabViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    tabViewParams.topMargin = headerHeight;
                    scrollContainer.addView(tabView, tabViewParams);
                } else {
                    scrollContainer.removeView(tabView);
                    LayoutParams tabViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    tabViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    tabView.setLayoutParams(tabViewParams);
                    coverContainer.addView(tabView, tabViewParams);
                }
                tabVisible = show;
            }
        }
    }

    /**
     * Gives the cover row's bottom edge in list coordinates minus the tab height, or 0 without a
     * container; a bottom of 450 with a 50 px tab gives 400.
     */
    final int computeCoverBound() {
        if (coverContainer == null) {
            return 0;
        } else {
            int bottom = coverContainer.getBottom();
            if (tabView != null) {
                bottom -= tabView.getHeight();
            }
            return bottom;
        }
    }
}
