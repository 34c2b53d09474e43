/*
 * Navigation bar view with a left button, a right button and a centered title, each shown as
 * either text or an icon. It also keeps a stack of ChannelNavigationBar entries whose top is the
 * current page. setTextColorAndStyle, setResource and setInitialType color and size the labels.
 * pushEntry, handleBack, setHistory and removeSkippedEntries change the stack. handleBack sets
 * backPending and keeps the entry it popped in poppedEntry, so the next pushEntry treats the
 * arriving page as a return: it pops down to that page instead of stacking it on top. Page keys
 * are compared after normalizeUrl, so "a" and "a/" count as the same page.
 */
package jp.quatenex.line.android.activity.channel.navigationbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Stack;

import jp.quatenex.line.android.activity.channel.ChannelBrowserActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

public class ChannelHeader extends LinearLayout
{
    private final View leftContainer;
    private final TextView leftLabel;
    private final ImageView leftIcon;
    private final TextView rightLabel;
    private final ImageView rightIcon;
    private final TextView titleLabel;
    private final ImageView titleIcon;
    private final View leftBackground;
    private final View rightButton;
    private final View leftButton;
    private final View rightBackground;
    private final View centerContainer;
    /**
     * Raw Stack holding ChannelNavigationBar entries; the bottom is the oldest page and the top is
     * the page on screen.
     */
    private Stack stack;
    /**
     * Entry that handleBack last removed. pushEntry compares the arriving page with it and clears
     * it after each push.
     */
    private ChannelNavigationBar poppedEntry;
    /**
     * True from a back action until the next pushEntry call, which reads it and resets it.
     */
    private boolean backPending;
    private NavigationBarStyle style;
    
    public ChannelHeader(final Context context) {
        this(context, null);
    }
    
    /**
     * Inflates the bar's layout into this view and looks up each part by resource id. Style starts
     * as DEFAULT, and history starts empty with no back action pending.
     */
    public ChannelHeader(final Context context, final AttributeSet set) {
        super(context, set);
        this.style = NavigationBarStyle.DEFAULT;
        this.stack = new Stack();
        this.backPending = false;
        this.poppedEntry = null;
        this.inflate(this.getContext(), 2130903160, this);
        this.leftContainer = this.findViewById(2131624510);
        this.leftButton = this.findViewById(2131624514);
        this.leftBackground = this.findViewById(2131624515);
        this.leftLabel = (TextView)this.findViewById(2131624516);
        this.leftIcon = (ImageView)this.findViewById(2131624517);
        this.rightButton = this.findViewById(2131624518);
        this.rightBackground = this.findViewById(2131624519);
        this.rightLabel = (TextView)this.findViewById(2131624520);
        this.rightIcon = (ImageView)this.findViewById(2131624521);
        this.titleLabel = (TextView)this.findViewById(2131624512);
        this.titleIcon = (ImageView)this.findViewById(2131624513);
        this.centerContainer = this.findViewById(2131624511);
    }
    
    public final void setBackground(final int n) {
        this.leftContainer.setBackgroundResource(n);
    }
    
    /**
     * n is tried first as a color state list XML; if parsing fails, the exception is swallowed and
     * n is read as a plain color resource instead. n3 and b set button label size and boldness;
     * n4, textSize and b2 set the title's color, size and boldness. A zero n2 or n5 skips the
     * matching shadow call, so a shadow set earlier stays in place.
     */
    public final void setTextColorAndStyle(final int n, final int n2, final float n3, final boolean b, final int n4, final int n5, final float textSize, final boolean b2) {
        ColorStateList textColors = null;
        XmlResourceParser xml = null;
        try {
            xml = this.getResources().getXml(n);
            textColors = ColorStateList.createFromXml(this.getResources(), xml);
        }
        catch (Exception ex) {}
        finally {
            if (xml != null) {
                xml.close();
            }
        }
        if (textColors != null) {
            this.leftLabel.setTextColor(textColors);
            this.rightLabel.setTextColor(textColors);
        }
        else {
            final int color = this.getResources().getColor(n);
            this.leftLabel.setTextColor(color);
            this.rightLabel.setTextColor(color);
        }
        this.leftLabel.setTextSize(n3);
        this.rightLabel.setTextSize(n3);
        this.leftLabel.setTypeface(b ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        this.rightLabel.setTypeface(b ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (n2 != 0) {
            this.leftLabel.setShadowLayer(1.0f, 0.0f, -0.67f, n2);
            this.rightLabel.setShadowLayer(1.0f, 0.0f, -0.67f, n2);
        }
        this.titleLabel.setTextColor(n4);
        if (n5 != 0) {
            this.titleLabel.setShadowLayer(1.0f, 0.0f, -1.33f, n5);
        }
        this.titleLabel.setTextSize(textSize);
        this.titleLabel.setTypeface(b2 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
    
    public void setResource(final NavigationBarResource navigationBarResource) {
        // A null resource changes nothing. The title* values style the left and right labels, the
        // button* values style the title label, and null colors keep the colors already set.
        if (navigationBarResource != null) {
            this.leftContainer.setBackgroundDrawable(navigationBarResource.getBaseBackground());
            this.leftBackground.setBackgroundDrawable(navigationBarResource.getStateDrawable());
            this.rightBackground.setBackgroundDrawable(navigationBarResource.getStateDrawableAlt());
            if (navigationBarResource.getTextColors() != null) {
                this.leftLabel.setTextColor(navigationBarResource.getTextColors());
                this.rightLabel.setTextColor(navigationBarResource.getTextColors());
            }
            if (navigationBarResource.getShadowColor() != null) {
                this.leftLabel.setShadowLayer(1.0f, navigationBarResource.titleShadowDx, navigationBarResource.titleShadowDy, navigationBarResource.getShadowColor());
                this.rightLabel.setShadowLayer(1.0f, navigationBarResource.titleShadowDx, navigationBarResource.titleShadowDy, navigationBarResource.getShadowColor());
            }
            this.leftLabel.setTextSize(navigationBarResource.titleTextSize);
            this.rightLabel.setTextSize(navigationBarResource.titleTextSize);
            this.leftLabel.setTypeface(navigationBarResource.titleBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            this.rightLabel.setTypeface(navigationBarResource.titleBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            if (navigationBarResource.getButtonTextColor() != null) {
                this.titleLabel.setTextColor(navigationBarResource.getButtonTextColor().intValue());
            }
            if (navigationBarResource.getButtonShadowColor() != null) {
                this.titleLabel.setShadowLayer(1.0f, navigationBarResource.buttonShadowDx, navigationBarResource.buttonShadowDy, navigationBarResource.getButtonShadowColor());
            }
            this.titleLabel.setTextSize(navigationBarResource.buttonTextSize);
            this.titleLabel.setTypeface(navigationBarResource.buttonBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
    
    public final void setLeftButtonBg(final int n) {
        this.leftBackground.setBackgroundResource(n);
    }
    
    /**
     * Label and icon share one slot per button: showing the icon hides the label. The button is
     * made visible through updateButtons, which leaves the right button as it was.
     */
    public final void setLeftButtonIcon(final int imageResource) {
        this.leftLabel.setVisibility(View.GONE);
        this.leftIcon.setImageResource(imageResource);
        this.leftIcon.setVisibility(View.VISIBLE);
        this.setLeftButtonVisibility(true);
    }
    
    public final void setLeftButtonIcon(final Drawable imageDrawable) {
        this.leftLabel.setVisibility(View.GONE);
        this.leftIcon.setImageDrawable(imageDrawable);
        this.leftIcon.setVisibility(View.VISIBLE);
        this.setLeftButtonVisibility(true);
    }
    
    public final void setLeftButtonLabel(final int n) {
        this.setLeftButtonLabel(this.getContext().getString(n));
    }
    
    /**
     * Showing a label hides the icon and makes the left button visible. The right-side setters
     * below mirror these left-side ones.
     */
    public final void setLeftButtonLabel(final String text) {
        this.leftLabel.setText(text);
        this.leftLabel.setVisibility(View.VISIBLE);
        this.leftIcon.setVisibility(View.GONE);
        this.setLeftButtonVisibility(true);
    }
    
    public final void setLeftButtonOnClickListener(final View.OnClickListener onClickListener) {
        this.leftButton.setOnClickListener(onClickListener);
    }
    
    public final void setRightButtonBg(final int n) {
        this.rightBackground.setBackgroundResource(n);
    }
    
    public final void setRightButtonIcon(final int imageResource) {
        this.rightLabel.setVisibility(View.GONE);
        this.rightIcon.setImageResource(imageResource);
        this.rightIcon.setVisibility(View.VISIBLE);
        this.setRightButtonVisibility(true);
    }
    
    public final void setRightButtonIcon(final Drawable imageDrawable) {
        this.rightLabel.setVisibility(View.GONE);
        this.rightIcon.setImageDrawable(imageDrawable);
        this.rightIcon.setVisibility(View.VISIBLE);
        this.setRightButtonVisibility(true);
    }
    
    public final void setRightButtonLabel(final int n) {
        this.setRightButtonLabel(this.getContext().getString(n));
    }
    
    public final void setRightButtonLabel(final String text) {
        this.rightLabel.setText(text);
        this.rightLabel.setVisibility(View.VISIBLE);
        this.rightIcon.setVisibility(View.GONE);
        this.setRightButtonVisibility(true);
    }
    
    public final void setRightButtonOnClickListener(final View.OnClickListener onClickListener) {
        this.rightButton.setOnClickListener(onClickListener);
    }
    
    /**
     * Title image and title text are exclusive: showing one hides the other.
     */
    public final void setTitleImage(final Drawable imageDrawable) {
        this.titleIcon.setImageDrawable(imageDrawable);
        this.titleIcon.setVisibility(View.VISIBLE);
        this.titleLabel.setVisibility(View.GONE);
    }
    
    public final void setTitle(final String text) {
        this.titleLabel.setText(text);
        this.titleLabel.setVisibility(View.VISIBLE);
        this.titleIcon.setVisibility(View.GONE);
    }
    
    /**
     * The listener goes on both title views because only one of them is visible at a time.
     */
    public final void setTitleOnClickListener(final View.OnClickListener onClickListener) {
        this.titleLabel.setOnClickListener(onClickListener);
        this.titleIcon.setOnClickListener(onClickListener);
    }
    
    /**
     * Pads the title area on both sides by the larger of the right button's width and the left
     * button's height. For example, width 120 and height 96 give 120 px on each side, which keeps
     * the title centered whether one button or both are shown.
     */
    @Override
    protected void onMeasure(final int n, final int n2) {
        super.onMeasure(n, n2);
        final int measuredWidth = this.rightButton.getMeasuredWidth();
        final int measuredHeight = this.leftButton.getMeasuredHeight();
        int n3;
        if (measuredWidth > measuredHeight) {
            n3 = measuredWidth;
        }
        else {
            n3 = measuredHeight;
        }
        // setPadding starts another layout pass, so it is called only when the padding actually
        // differs.
        if (this.centerContainer.getPaddingLeft() != n3 || this.centerContainer.getPaddingRight() != n3) {
            this.centerContainer.setPadding(n3, 0, n3, 0);
        }
    }
    
    /**
     * Takes a View visibility constant and applies it directly, without going through
     * updateButtons, so GONE can be set here.
     */
    public final void setRightButtonVisibility(final int visibility) {
        this.rightButton.setVisibility(visibility);
    }
    
    /**
     * Sets the alpha (0 to 255) of the first child's background drawable; a child without a
     * background throws NullPointerException.
     */
    public void setBackGroundAlpha(final int alpha) {
        this.getChildAt(0).getBackground().setAlpha(alpha);
    }
    
    /**
     * Keeps the right button shown only if it is currently VISIBLE; INVISIBLE or GONE both count
     * as hidden.
     */
    public final void setLeftButtonVisibility(final boolean b) {
        this.updateButtons(b, this.rightButton.getVisibility() == View.VISIBLE);
    }
    
    public final void setRightButtonVisibility(final boolean b) {
        this.updateButtons(this.leftButton.getVisibility() == View.VISIBLE, b);
    }
    
    public final void setLeftButtonEnabled(final boolean enabled) {
        this.leftButton.setEnabled(enabled);
    }
    
    public final void setRightButtonEnabled(final boolean enabled) {
        this.rightButton.setEnabled(enabled);
    }
    
    /**
     * Hidden buttons become INVISIBLE rather than GONE, so they keep their space and
     * onMeasure still gets their sizes.
     */
    private final void updateButtons(final boolean b, final boolean b2) {
        // b is the left button and b2 the right. Each shown button becomes VISIBLE, and each
        // hidden one becomes INVISIBLE.
        if (b) {
            int visibility = View.VISIBLE;
            this.leftButton.setVisibility(View.VISIBLE);
            if (!b2) {
                visibility = View.INVISIBLE;
            }
            this.rightButton.setVisibility(visibility);
        }
        else if (b2) {
            this.leftButton.setVisibility(View.INVISIBLE);
            this.rightButton.setVisibility(View.VISIBLE);
        }
        else {
            this.leftButton.setVisibility(View.INVISIBLE);
            this.rightButton.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Returns the entry n places below a reference entry. The reference is the bottom-most entry
     * whose page key exactly equals s, or the top entry when s is empty. For example, with stack
     * [A, B, C] (A at the bottom): s = "B" and n = 1 give index 0, which is A. An empty s with n =
     * 0 gives C. An unknown key, or an index outside 0..size-1, returns null.
     */
    public final ChannelNavigationBar findEntry(final String s, final int n) {
        int n2 = -1;
        if (this.stack == null || this.stack.size() <= 0) {
            return null;
        }
        final int size = this.stack.size();
        if (StringUtils.isNotEmpty(s)) {
            int n3 = 0;
            while (true) {
                if (n3 >= size) {
                    // The loop ran past the end without a match, so the index becomes the -1
                    // marker that the check below turns into null.
                    n3 = n2;
                    break;
                }
                final ChannelNavigationBar channelNavigationBar = (ChannelNavigationBar)this.stack.get(n3);
                if (channelNavigationBar != null && channelNavigationBar.getPageKey() != null && channelNavigationBar.getPageKey().equals(s)) {
                    break;
                }
                ++n3;
            }
            if (n3 < 0) {
                return null;
            }
            n2 = n3;
        }
        else {
            n2 = size - 1;
        }
        final int n4 = n2 - n;
        if (n4 >= 0 && n4 < size) {
            return (ChannelNavigationBar)this.stack.get(n4);
        }
        return null;
    }
    
    /**
     * Returns the live stack rather than a copy, so changes made by callers change the header's
     * history.
     */
    public final Stack getStack() {
        return this.stack;
    }
    
    /**
     * Replaces the history with one entry per array element, in array order, and clears any
     * pending back state. Each entry is linked to the previous one built. An element that fails to
     * parse is logged and skipped, and the next entry links to the last one that parsed.
     */
    public final void setHistory(final JSONArray jsonArray) {
        this.stack.clear();
        this.poppedEntry = null;
        this.backPending = false;
        ChannelNavigationBar channelNavigationBar = null;
        for (int length = jsonArray.length(), i = 0; i < length; ++i) {
            try {
                channelNavigationBar = new ChannelNavigationBar(this, channelNavigationBar, this.style, jsonArray.getJSONObject(i), false);
                this.stack.push(channelNavigationBar);
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Matching entries are collected first and removed afterward, because removing from the Stack
     * while a for-each loop walks it would throw ConcurrentModificationException. The entry left
     * on top is then reloaded.
     */
    public final void removeSkippedEntries() {
        final ArrayList<ChannelNavigationBar> list = new ArrayList<>();
        for (final ChannelNavigationBar channelNavigationBar : (Stack<ChannelNavigationBar>)this.stack) {
            if (channelNavigationBar.isTempStack()) {
                list.add(channelNavigationBar);
            }
        }
        for (final ChannelNavigationBar channelNavigationBar : list) {
            this.stack.remove(channelNavigationBar);
        }
        final ChannelNavigationBar channelNavigationBar2 = this.peekEntry();
        if (channelNavigationBar2 != null) {
            channelNavigationBar2.reload();
        }
    }
    
    /**
     * Falls back to the default style when the package is null or its resources fail to load.
     */
    public void setInitialType(final NavigationBarResourcePackage resourcePackage) {
        if (resourcePackage != null && resourcePackage.loadResources()) {
            this.setResource(resourcePackage.getResources());
            return;
        }
        this.setInitialType(NavigationBarStyle.DEFAULT.label);
    }
    
    /**
     * Takes its style from NavigationBarStyle.getDefault() and stores it in style, so entries
     * created later use it. A color resource id of 0 is passed as 0, which setTextColorAndStyle
     * takes as "no shadow".
     */
    public void setInitialType(final String s) {
        this.setTextColorAndStyle((this.style = NavigationBarStyle.getDefault()).textStyleRes, (this.style.textColorRes == 0) ? 0 : this.getResources().getColor(this.style.textColorRes), this.style.textSize, this.style.textBold, this.getResources().getColor(this.style.shadowColorRes), (this.style.outlineColorRes == 0) ? 0 : this.getResources().getColor(this.style.outlineColorRes), this.style.shadowRadius, this.style.shadowEnabled);
        this.setBackground(this.style.backgroundRes);
        this.setLeftButtonBg(this.style.leftButtonBgRes);
        this.setRightButtonBg(this.style.leftButtonBgRes);
    }
    
    /**
     * A null object is ignored. The new entry is linked to the top entry seen before any popping.
     */
    public final void pushEntry(final JSONObject jsonObject) {
        if (jsonObject != null) {
            final ChannelNavigationBar peekEntry = this.peekEntry();
            final String pageKey = ChannelNavigationBar.parsePageKey(jsonObject);
            // When the arriving page is the current top after normalization, that entry is updated
            // in place, no entry is added, and the back flag is cleared.
            if (peekEntry == null || !normalizeUrl(peekEntry.getPageKey()).equals(normalizeUrl(pageKey))) {
                final ChannelNavigationBar channelNavigationBar = new ChannelNavigationBar(this, peekEntry, this.style, jsonObject);
                final boolean backPending = this.backPending;
                this.backPending = false;
                // After a back action, entries are popped until one whose key exactly equals the
                // arriving key has been popped, or the stack is empty; the new entry then takes
                // its place. For example, with [A, B] and A arriving: B and then A are popped, and
                // the new A is pushed, leaving [A]. An arriving key found nowhere on the stack
                // empties it.
                if (backPending) {
                    final String pageKey2 = channelNavigationBar.getPageKey();
                    if (StringUtils.isNotEmpty(pageKey2)) {
                        ChannelNavigationBar channelNavigationBar2 = null;
                        // Pop entries until the page being returned to is on top or the stack is empty
                        do {
                            // If the arriving page is the one handleBack just removed, the call
                            // ends here: nothing is pushed and the top is not reloaded.
                            if (this.poppedEntry != null && normalizeUrl(this.poppedEntry.getPageKey()).equals(normalizeUrl(pageKey2))) {
                                this.poppedEntry = null;
                                return;
                            }
                            channelNavigationBar2 = this.popEntry();
                        } while (channelNavigationBar2 != null && !channelNavigationBar2.getPageKey().equals(pageKey2));
                    }
                }
                else if (channelNavigationBar.isEntryPage()) {
                    this.stack.clear();
                }
                // An entry with an empty page key is not pushed, but poppedEntry is still cleared
                // and the current top is reloaded.
                if (StringUtils.isNotEmpty(channelNavigationBar.getPageKey())) {
                    this.stack.push(channelNavigationBar);
                }
                this.poppedEntry = null;
                final ChannelNavigationBar channelNavigationBar3 = this.peekEntry();
                if (channelNavigationBar3 != null) {
                    channelNavigationBar3.reload();
                }
            }
            else {
                peekEntry.updatePage(jsonObject);
                this.backPending = false;
            }
        }
    }
    
    /**
     * Stack.peek throws EmptyStackException on an empty stack; it is caught so callers get null
     * instead.
     */
    public final ChannelNavigationBar peekEntry() {
        try {
            return (ChannelNavigationBar)this.stack.peek();
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * Adds a trailing slash so "a" and "a/" compare equal; null or empty becomes "", so two
     * missing keys also compare equal.
     */
    private static String normalizeUrl(final String s) {
        return StringUtils.isNotEmpty(s) ? (s.endsWith("/") ? s : (s + "/")) : "";
    }
    
    /**
     * Like peekEntry, this returns null instead of throwing on an empty stack.
     */
    public final ChannelNavigationBar popEntry() {
        try {
            return (ChannelNavigationBar)this.stack.pop();
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * Returns true when the header handled the back action, and false when the stack is empty, or
     * holds one entry that does not block popping. backPending is set in every case, even when
     * false is returned, so the next pushEntry is treated as a return.
     */
    public final boolean handleBack(final ChannelBrowserActivity channelBrowserActivity, final boolean b) {
        boolean b2 = false;
        this.backPending = true;
        final ChannelNavigationBar peekEntry = this.peekEntry();
        if (peekEntry != null) {
            // An entry that blocks popping handles back itself, and the stack is left unchanged.
            if (peekEntry.isPreventStackPop()) {
                peekEntry.handleBack();
                b2 = true;
            }
            else if (this.stack.size() > 1) {
                this.poppedEntry = (ChannelNavigationBar)this.stack.pop();
                // peekEntry still refers to the entry just popped. If it is loaded and b is false,
                // it gets the first chance to handle back; when it declines, the new top's URL is
                // loaded. The new top is then marked stale.
                if (peekEntry.isLoaded() && !b) {
                    if (!peekEntry.handleBack()) {
                        final ChannelNavigationBar peekEntry2 = this.peekEntry();
                        if (peekEntry2 != null) {
                            channelBrowserActivity.loadUrl(peekEntry2.getPageUrl());
                        }
                    }
                    this.peekEntry().markStale();
                }
                else {
                    ((ChannelNavigationBar)this.stack.peek()).reload();
                    final ChannelNavigationBar peekEntry3 = this.peekEntry();
                    channelBrowserActivity.loadUrl(peekEntry3.getPageUrl());
                    peekEntry3.markStale();
                }
                b2 = true;
            }
        }
        return b2;
    }
    
    /**
     * Makes the next pushEntry run the back-return handling without popping anything now.
     */
    public void setBackActionState() {
        this.backPending = true;
    }
    
    /**
     * Turns the right button into an enabled, visible text button with a fixed string resource and
     * the given listener.
     */
    public void setErrorState(final View.OnClickListener rightButtonOnClickListener) {
        this.setRightButtonLabel(2131165802);
        this.setRightButtonVisibility(true);
        this.setRightButtonOnClickListener(rightButtonOnClickListener);
        this.setRightButtonEnabled(true);
    }
}
