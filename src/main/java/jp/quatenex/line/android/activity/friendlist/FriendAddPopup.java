/*
 * Manages a single shared drop-down panel of friend-adding options shown over the main screen.
 * setup inflates the panel into a given frame, finds the dim overlay, the grid and the panel, and
 * hides them. attachHeader then makes the header's right button toggle the panel and the left
 * button close it. showPopup and hidePopup flip the shared shown flag, swap the header icon while
 * the friend tab is current, and either animate the views or hide them at once. Taps on grid cells
 * reach the listener passed to setup, through PopupItemClickListener.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;

import jp.quatenex.line.android.activity.main.MainHeaderController;
import jp.quatenex.line.android.activity.main.MainTab;
import jp.quatenex.line.android.common.view.header.Header;

import unnamed.DisplayUtils;

public class FriendAddPopup
{
    private static FriendAddPopup instance;
    FriendAddMenuAdapter adapter;
    OnMenuItemSelectedListener listener;
    private AdapterView.OnItemClickListener itemClickListener = new PopupItemClickListener(this);
    private FrameLayout container;
    private Header header;
    View panelView;
    View dimView;
    private GridView gridView;
    /**
     * This flag changes before any animation starts, so a second call made during a transition
     * already sees the new state.
     */
    boolean shown;

    public final void attachHeader(Header header)
    {
        // A null header keeps any header that was attached earlier.
        if (header == null)
        {
            return;
        }
        this.header = header;
        this.header.setRightButtonIcon(2130838958);
        this.header.setRightButtonOnClickListener(plusClickListener);
        // The left button closes the panel without animation, and does nothing when the panel is
        // already closed.
        MainHeaderController.getInstance().setLeftButton(new Runnable()
        {
            @Override
            public final void run()
            {
                if (shown)
                {
                    hidePopup(false);
                }
            }
        });
    }

    /**
     * Creates the instance on the first call, locking on the class only while the instance is
     * still null.
     */
    public static FriendAddPopup getInstance()
    {
        if (instance == null)
        {
            synchronized (FriendAddPopup.class)
            {
                if (instance == null)
                    instance = new FriendAddPopup();

            }
        }
        return instance;
    }

    public final void setup(FrameLayout frame, OnMenuItemSelectedListener listener)
    {
        // Without a frame nothing is inflated. The adapter, panel and dim views then stay null,
        // and the show and hide methods skip their view work.
        if (frame == null)
        {
            return;
        }

        this.container = frame;
        this.listener = listener;
        // The sizes -1 and -1 make the wrapper match the frame in both directions; its top padding
        // comes from a dimension resource.
        ViewGroup popupLayout = new FrameLayout(frame.getContext());
        LayoutInflater.from(frame.getContext()).inflate(2130903279, popupLayout);
        popupLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        popupLayout.setPadding(0, (int)frame.getContext().getResources().getDimension(2131296351), 0, 0);
        this.container.addView(popupLayout);
        
        dimView = this.container.findViewById(2131625053);
        
        if (dimView != null) {
            dimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    hidePopup(true);
                }
            });
            // The overlay and the panel both start hidden, and animatePopup makes them visible
            // when the panel opens.
            dimView.setVisibility(View.GONE);
        }

        gridView = (GridView) this.container.findViewById(2131625055);
        
        if (gridView != null) {
            adapter = new FriendAddMenuAdapter(this);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(itemClickListener);
        }
        
        panelView = this.container.findViewById(2131625054);
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
        }
    }

    /**
     * Works as a toggle. If the panel is open, it hides it with animation and returns false; if
     * the panel is closed, it opens it and returns true.
     */
    public final boolean showPopup()
    {
        boolean animating = true;
        
        if (shown) {
            hidePopup(true);
            animating = false;
        } else {
            MainTab currentTab = MainHeaderController.getInstance().getCurrentTab();
            // The icon changes only while the main header reports the friend tab as current, and
            // hidePopup restores the other icon under the same condition.
            if ((header != null) && (currentTab != null) && (currentTab.equals(MainTab.FRIEND))) {
                header.setRightButtonIcon(2130838957);
            }
            
            if (!shown) {
                shown = true;

                // Items are built only on the first open, while the adapter is still empty, and
                // later opens reuse them. The column count equals the item count, which is four,
                // so every option sits in a single row.
                if (this.adapter != null && 0 == this.adapter.getCount()) {

                    ArrayList items = new ArrayList();
                    items.add(new FriendAddMenuItem(FriendAddMenuType.QRCODE));
                    items.add(new FriendAddMenuItem(FriendAddMenuType.SHAKEIT));
                    items.add(new FriendAddMenuItem(FriendAddMenuType.SEARCHBY));
                    items.add(new FriendAddMenuItem(FriendAddMenuType.SETTINGS));
                    this.gridView.setNumColumns(items.size());
                    this.adapter.setItems(items);
                }
                
                animatePopup(true);
            }
        }
        
        return animating;
    }

    /**
     * Returns true only if the panel was open. The header icon is reset even when the panel was
     * already closed.
     */
    public final boolean hidePopup(boolean animate) {
        boolean hide = false;
    
        MainTab currentTab = MainHeaderController.getInstance().getCurrentTab();
        if ((header != null) && (currentTab != null) && (currentTab.equals(MainTab.FRIEND))) {
            header.setRightButtonIcon(2130838958);
        }

        if (shown) {
            hide = true;
            shown = false;
            if(animate) {
                animatePopup(false);
            } else {
                if(panelView != null) {
                    panelView.setVisibility(View.GONE);
                }
                if(dimView != null) {
                    dimView.setVisibility(View.GONE);
                }
            }
            
        }
        
        return hide;
    }
    
    public final boolean isShown() {
        return shown;
    }

    /**
     * Runs two animations together: the dim overlay fades over 100 ms, and the panel slides
     * vertically over 150 ms. When showing, the panel moves from one panel height above its place
     * down into it; when hiding, it moves back up. Nothing runs unless both views exist.
     */
    private void animatePopup(final boolean show) {
        if(panelView != null && dimView != null) {
            float fromAlpha = show ? 0.0f : 1.0f;
            float toAlpha = show ? 1.0f : 0.0f;

            dimView.clearAnimation();
            if(show) {
                dimView.setVisibility(View.VISIBLE);
            }
            
            Animation alpha = new AlphaAnimation(fromAlpha, toAlpha);
            alpha.setDuration(100);
            alpha.setInterpolator(new AccelerateInterpolator(1));
            // This method makes the overlay visible before a show but never hides it itself; the
            // listener is told the direction.
            alpha.setAnimationListener(new DimAnimationListener(this, show));
            dimView.startAnimation(alpha);
    
            panelView.clearAnimation();
            int height = 0;
            // Before layout the panel's height is 0, so a distance of 80 dp converted to pixels is
            // used instead. For example, with a measured height of 240 px, showing slides the
            // panel from -240 to 0.
            if(panelView.getHeight() != 0) {
                height = panelView.getHeight();
            } else  {
                height = DisplayUtils.dpToPx(80.0f);
            }
            Animation translate = new TranslateAnimation(0, 0, show ? -height : 0, show ? 0 : -height);
            translate.setDuration(150);
            translate.setInterpolator(show ? new DecelerateInterpolator(1) : new AccelerateInterpolator(1));
            if(show) {
                // When showing, the slide begins 50 ms after the fade, so the whole transition
                // ends at 200 ms.
                translate.setStartOffset(50);
            }
            translate.setAnimationListener(new TranslateAnimation.AnimationListener() {
                @Override
                public final void onAnimationStart(Animation arg0) {
                    // The panel becomes visible only when its slide starts, which keeps it hidden
                    // during the 50 ms offset.
                    if(show) {
                        panelView.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public final void onAnimationRepeat(Animation animation) {}
                
                @Override
                public final void onAnimationEnd(Animation arg0) {
                    if(!show) {
                        panelView.setVisibility(View.GONE);    
                    }
                }
            });
            panelView.startAnimation(translate);
        }
    }

    /**
     * Although declared last, this field is set by the field initialisers during construction, so
     * it is ready before attachHeader can use it.
     */
    private final View.OnClickListener plusClickListener = new PlusButtonClickListener(this);

}
