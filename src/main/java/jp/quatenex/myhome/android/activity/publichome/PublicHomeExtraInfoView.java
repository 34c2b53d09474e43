/*
 * Overlay frame laid over the home list that shows one state at a time: a loading view, a
 * fail-retry view, a promo with an expiry time, or a placeholder, plus an empty view handed to the
 * list itself. Each show method first removes the other states and then adds its own view. Each
 * remove method calls hideIfEmpty, which hides this frame and shows the list again once no overlay
 * view is left. setContentsView must come before showEmpty, which hands its view to that list.
 */
package jp.quatenex.myhome.android.activity.publichome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.myhome.android.view.HomeFailRetryView;
import jp.quatenex.myhome.android.view.NoOpClickListeners;
import jp.quatenex.myhome.android.view.PeriodViewFactory;

import unnamed.ForcedUpdateException;
import unnamed.UiUtils;

public class PublicHomeExtraInfoView extends FrameLayout
{
    /**
     * Holds the view inflated by showLoading; hideIfEmpty counts it as an overlay and hideLoading
     * removes it.
     */
    private View failRetryView;
    private HomeFailRetryView failRetryView2;
    /**
     * Set as the list's own empty view rather than added to this frame, so it never keeps this
     * frame visible.
     */
    private View emptyView;
    private View promoView;
    private View placeholderView;
    private PullToRefreshListView contentsView;

    /**
     * Epoch milliseconds, taken from the promo's getExpiresAt, after which the current promo is
     * stale.
     */
    private long expiresAt = 0;

    public PublicHomeExtraInfoView(Context context)
    {
        super(context);
        init();
    }
    
    public PublicHomeExtraInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public void setContentsView(PullToRefreshListView contentsView)
    {
        this.contentsView = contentsView;
    }
    
    public final void showLoading()
    {
        // The list's visibility is read before the removals below because each removal can reach
        // hideIfEmpty and make the list visible; the saved value is restored at the end.
        boolean listVisible = (contentsView != null) ? (contentsView.getVisibility() == View.VISIBLE) : false;
        
        removeFailRetry();
        removePromo();
        removePlaceholder();
        removeEmpty();

        Context context = getContext();
        setVisibility(VISIBLE);

        if (failRetryView == null)
        {
            failRetryView = inflate(context, 2130903618, null);
            // Registering a click listener makes the loading view clickable, so taps stop at it.
            failRetryView.setOnClickListener(NoOpClickListeners.NO_OP);
            addContent(failRetryView);
        }

        if (contentsView != null)
        {
            if (listVisible)
            {
                contentsView.setVisibility(View.VISIBLE);
            }
            else
            {
                contentsView.setVisibility(View.GONE);
            }
        }
    }
    
    public final void hideLoading()
    {
        if (failRetryView != null)
        {
            removeView(failRetryView);
            failRetryView = null;
        }
        hideIfEmpty();
    }

    public final void showFailRetry(boolean newFeed, View.OnClickListener clickListener)
    {
        removeEmpty();
        removePromo();
        hideLoading();
        removePlaceholder();

        // newFeed chooses which of the two message strings the retry view shows; an existing retry
        // view is kept as it is, so a second call changes neither its message nor its listener.
        if (failRetryView2 == null)
        {
            Context context = getContext();
            // prepareContent hides the list so that only the retry view is visible.
            prepareContent();
            
            failRetryView2 = new HomeFailRetryView(context);
            failRetryView2.showError(
                    true,
                    newFeed ? 2131166334 : 2131166350,
                    clickListener);
            addContent(failRetryView2);
        }
    }

    public final void showEmpty(View.OnClickListener buttonClickListener)
    {
        hideLoading();
        removeFailRetry();
        removePromo();
        removePlaceholder();

        if (emptyView == null)
        {
            Context context = getContext();
            // Narrow screens get their own empty layout; either layout must contain
            // homecore_write, whose button receives the given listener.
            if (UiUtils.isNarrowScreen(context))
            {
                emptyView = inflate(context, 2130903643, null);
            }
            else
            {
                emptyView = inflate(context, 2130903642, null);
            }
            emptyView.findViewById(R.id.homecore_write).setOnClickListener(buttonClickListener);

            ThemeManager.applyViewType(emptyView, ThemeKey.TIMELINE_LIST_EMPTY);
            contentsView.setEmptyView(emptyView);
        }
    }

    public final void showPromo(ForcedUpdateException info)
    {
        // Unlike the other show methods, a promo always replaces the previous one and takes its
        // new expiry time.
        removePromo();
        hideLoading();
        removeFailRetry();
        removeEmpty();
        removePlaceholder();

        Context context = getContext();
        prepareContent();
        
        promoView = PeriodViewFactory.createPeriodView(context, info);
        expiresAt = info.getExpiresAt();
        
        addContent(promoView);
    }

    public final void showPlaceholder()
    {
        removePromo();
        hideLoading();
        removeFailRetry();
        removeEmpty();

        if (placeholderView == null)
        {
            Context context = getContext();
            prepareContent();
            
            placeholderView = inflate(context, 2130903649, null);
            addContent(placeholderView);
        }
    }
    
    private void removeFailRetry()
    {
        if (failRetryView2 != null)
        {
            removeView(failRetryView2);
            failRetryView2 = null;
        }
        hideIfEmpty();
    }

    public final void removeEmpty()
    {
        if (emptyView != null)
        {
            contentsView.setEmptyView(null);
            emptyView = null;
        }
        hideIfEmpty();
    }
    
    private void removePromo()
    {
        if (promoView != null)
        {
            removeView(promoView);
            promoView = null;
        }
        hideIfEmpty();
    }

    private void removePlaceholder()
    {
        if (placeholderView != null)
        {
            removeView(placeholderView);
            placeholderView = null;
        }
        hideIfEmpty();
    }
    
    public final boolean isFailRetryShown()
    {
        return (failRetryView2 != null);
    }

    public final boolean isPromoShown()
    {
        return ((getVisibility() == VISIBLE) && (promoView != null));
    }

    /**
     * Reports whether a shown promo is still before its expiry; an expired promo is removed as a
     * side effect, which can hide this frame.
     */
    public final boolean isPromoValid()
    {
        boolean valid = false;
        if (isPromoShown())
        {
            // Expiry is inclusive: at exactly expiresAt the promo already counts as expired.
            if (System.currentTimeMillis() >= expiresAt)
            {
                removePromo();
            }
            else
            {
                valid = true;
            }
        }
        return valid;
    }
    
    private void init()
    {
        setVisibility(GONE);
        // 背景をタップしたときに下のリストが選択されないようにする
        setClickable(true);
    }
    
    private void addContent(View view)
    {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    
    /**
     * Shows this frame and hides the list, for states that replace the list entirely.
     */
    private void prepareContent()
    {
        setVisibility(VISIBLE);
        if (contentsView != null)
        {
            contentsView.setVisibility(View.GONE);
        }
    }
    
    /**
     * The empty view is not checked because it belongs to the list; the list is shown again
     * whenever no overlay view remains.
     */
    private void hideIfEmpty()
    {
        if ((failRetryView2 == null) &&
            (promoView == null) &&
            (placeholderView == null) &&
            (failRetryView == null))
        {
            setVisibility(GONE);
            if (contentsView != null)
            {
                contentsView.setVisibility(View.VISIBLE);
            }
        }
    }
}
