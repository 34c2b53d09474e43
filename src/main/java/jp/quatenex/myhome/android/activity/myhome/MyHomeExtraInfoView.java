/*
 * Overlay that shows one of four panels over a separate contents view, with a header at its top:
 * loading, fail/retry, a detail view built from a ForcedUpdateException, or empty. Each show
 * method first hides the other panels, then makes this view visible. The hide methods remove their
 * panel and set the header GONE, and each show method turns the header back on at its end where it
 * wants one. Once no detail, retry or empty panel remains, updateVisibility hides this view and
 * shows the contents again. Panels are created only when absent and dropped on hide.
 */
package jp.quatenex.myhome.android.activity.myhome;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.lineat.android.view.LineAtHeader;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.myhome.android.view.HomeFailRetryView;
import jp.quatenex.myhome.android.view.NoOpClickListeners;
import jp.quatenex.myhome.android.view.PeriodViewFactory;

import unnamed.ForcedUpdateException;

/**
 * loading, error, 詳細, emptyなどの状態を表示するView。
 * headerの表示状態はこのviewの状態と同期する。
 */
public class MyHomeExtraInfoView extends LinearLayout {

    /**
     * Status bar padding applies only from API level 19 on; the check runs once per class load.
     */
    private static final boolean hasStatusBarPadding = Build.VERSION.SDK_INT >= 19;

    private View loadingView;
    private HomeFailRetryView failRetryView;
    private View detailView;
    private View emptyView;

    private Header header;
    private View contentsView;
    /**
     * Set by setProgressToCenterOfPostArea; it is one of the three conditions in
     * shouldPadStatusBar.
     */
    private boolean progressCentered = false;

    /**
     * Wall-clock milliseconds taken from the exception; isDetailFresh hides the detail once this
     * time is reached.
     */
    private long detailExpireTime = 0;

    public MyHomeExtraInfoView(Context context) {
        super(context);
        initView();
    }

    public MyHomeExtraInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setContentsView(View v) {
        contentsView = v;
    }
    
    public void setHeaderTitle(String title){
        header.setTitle(title);
    }

    public final void showFailRetry(boolean isServerError, OnClickListener l) {
        // Each hide call sets the header GONE, so the header is shown again at the end of this
        // method.
        hideDetail();
        hideLoading();
        hideEmpty();

        Context context = getContext();
        prepareContainer();
        // Clearing the flag keeps a later loading panel from taking the post-area padding.
        setProgressToCenterOfPostArea(false);

        // A retry panel that is already present is kept, so a repeated call does not change its
        // message or click listener.
        if (failRetryView == null) {
            failRetryView = new HomeFailRetryView(context);
            // isServerError picks between the two error strings.
            failRetryView.showError(true, isServerError ? R.string.home_errmsg_504_a : R.string.home_errmsg_504_b, l);
            // Drawn on this view's black (initView), so the words take white; the layout's default dark colour suits the screens that show it on white.
            ((TextView) failRetryView.findViewById(R.id.txt_for_error)).setTextColor(Color.WHITE);
            ((TextView) failRetryView.findViewById(R.id.image_for_retry)).setTextColor(Color.WHITE);
            addContentView(failRetryView);
        }
        // The same id is set on the panel and passed to applyViewTypeById with MYHOME_BACKGROUND;
        // showLoading does the same for its panel.
        failRetryView.setId(2131625486);
        ThemeManager.applyViewTypeById(failRetryView, ThemeKey.MYHOME_BACKGROUND, 2131625486);
        header.setVisibility(View.VISIBLE);
    }

    public final void showDetail(ForcedUpdateException e) {
        // The previous detail is removed as well, so each call builds a fresh view with the new
        // exception's expiry.
        hideDetail();
        hideFailRetry();
        hideLoading();
        hideEmpty();

        Context context = getContext();
        prepareContainer();

        detailView = PeriodViewFactory.createPeriodView(context, e);
        detailExpireTime = e.getExpireTime();

        addContentView(detailView);
        header.setVisibility(View.VISIBLE);
    }

    public final void showLoading() {

        // Read before the hide calls, because updateVisibility inside them can make the contents
        // view visible again.
        boolean showAll = (contentsView != null) ? (contentsView.getVisibility() == View.VISIBLE) : false;

        hideFailRetry();
        hideDetail();
        hideEmpty();

        Context context = getContext();
        // Made visible directly rather than through prepareContainer, so the contents view is not
        // hidden at this point.
        setVisibility(View.VISIBLE);

        if (loadingView == null) {
            loadingView = inflate(context, R.layout.view_myhome_loading, null);
            // The no-op listener makes the panel take taps itself.
            loadingView.setOnClickListener(NoOpClickListeners.NO_OP);

            // When the contents are visible, no error panel shows and progress is centered, the
            // top padding is the PostAreaSize height.
            if (shouldPadStatusBar()) {
                loadingView.setPadding(0, PostAreaSize.getPostAreaHeight(context), 0, 0);
            } else {
                loadingView.setPadding(0, 0, 0, 0);
            }

            addContentView(loadingView);
        }

        if (contentsView != null) {
            // If the contents were already on screen, the spinner sits over them on a transparent
            // background without the header. Otherwise the contents are hidden and the themed
            // panel shows with the header. With no contents view neither branch runs, and the
            // header stays hidden.
            if (showAll) {
                contentsView.setVisibility(View.VISIBLE);
                header.setVisibility(View.GONE);

                loadingView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                contentsView.setVisibility(View.GONE);
                header.setVisibility(View.VISIBLE);

                loadingView.setId(2131625486);
                ThemeManager.applyViewTypeById(loadingView, ThemeKey.MYHOME_BACKGROUND, 2131625486);
            }
        }
    }

    /**
     * Creation and container setup happen only when no empty view exists yet; the header is shown
     * again every time, as the hide calls set it GONE.
     */
    public final void showEmpty() {
        hideDetail();
        hideLoading();
        hideFailRetry();

        if (emptyView == null) {
            Context context = getContext();
            prepareContainer();

            emptyView = inflate(context, R.layout.view_myhome_no_post, null);
            addContentView(emptyView);
        }
        header.setVisibility(View.VISIBLE);
    }

    public final void hideFailRetry() {
        if (failRetryView != null) {
            removeView(failRetryView);
            failRetryView = null;
        }
        
        // Runs, and hides the header, even when no panel was present.
        updateVisibility();
        header.setVisibility(View.GONE);
    }
    
    public final void hideDetail() {
        if (detailView != null) {
            removeView(detailView);
            detailView = null;
        }
        updateVisibility();
        header.setVisibility(View.GONE);
    }

    public final void hideLoading() {
        if (loadingView != null) {
            removeView(loadingView);
            loadingView = null;
        }

        updateVisibility();
        header.setVisibility(View.GONE);
    }

    private void hideEmpty() {
        if (emptyView != null) {
            removeView(emptyView);
            emptyView = null;
        }
        updateVisibility();
        header.setVisibility(View.GONE);
    }

    public final boolean isLoadingShown() {
        // Each of these checks needs this view visible and the panel present.
        return getVisibility() == View.VISIBLE && loadingView != null;
    }
    
    public final boolean isDetailShown() {
        return getVisibility() == View.VISIBLE && detailView != null;
    }

    public final boolean isFailRetryShown() {
        return getVisibility() == View.VISIBLE && failRetryView != null;
    }

    public final boolean isDetailFresh() {
        if (isDetailShown() == false) {
            return false;
        } else if (System.currentTimeMillis() >= detailExpireTime) {
            hideDetail();
            return false;
        } else {
            return true;
        }
    }

    public void setProgressToCenterOfPostArea(boolean onCenter) {
        progressCentered = onCenter;
        // Without a loading panel, only the flag is stored, and it takes effect when showLoading
        // creates one.
        if (loadingView != null) {
            Context context = getContext();

            if (shouldPadStatusBar()) {
                loadingView.setPadding(0, PostAreaSize.getPostAreaHeight(context), 0, 0);
            } else {
                loadingView.setPadding(0, 0, 0, 0);
            }
            requestLayout();
        }

    }

    private void initView() {
        setBackgroundColor(Color.BLACK);
        setOrientation(VERTICAL);
        // Starts hidden until a show method runs.
        setVisibility(View.GONE);

        // Set clickable true to block touch event to underlying views.
        setClickable(true);

        if (hasStatusBarPadding) {
            try {
                // The status bar height is read from the platform's dimen resource by name; if the
                // id is missing or the lookup throws, no top padding is set.
                int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (statusBarId > 0) {
                    int statusBarHeight = getResources().getDimensionPixelSize(statusBarId);
                    setPadding(0, statusBarHeight, 0, 0);
                }
            } catch (Exception ignore) {
            }
        }

        // Added before any panel, so in this vertical layout the header stays above them.
        header = new LineAtHeader(getContext());

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(header, lp);
        header.setVisibility(View.GONE);
    }

    private void addContentView(View view) {
        // Panels fill the space left below the header.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        this.addView(view, lp);
    }

    private void prepareContainer() {
        // Shows the overlay and hides the contents view beneath it.
        setVisibility(View.VISIBLE);
        if (contentsView != null) {
            contentsView.setVisibility(View.GONE);
        }
    }

    private void updateVisibility() {
        // The loading panel is not part of this check, so a loading panel alone does not keep the
        // overlay visible.
        if (detailView == null && failRetryView == null && emptyView == null) {
            setVisibility(View.GONE);
            if (contentsView != null) {
                contentsView.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean shouldPadStatusBar() {
        // True only when the contents view is visible, no detail or retry panel shows, and
        // progressCentered is set.
        boolean firstTimeLoading = (contentsView != null) ? (contentsView.getVisibility() == View.VISIBLE) : false;
        boolean errorNow = (getVisibility() == View.VISIBLE) && (detailView != null || failRetryView != null);

        return firstTimeLoading && errorNow == false && progressCentered;
    }
}
