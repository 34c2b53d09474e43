/*
 * Lists the drawables used by tutorial transitions, each constant holding one DrawableResource
 * created at class initialisation, with sizes converted from dp to pixels at that moment.
 * createTransitionViewMap indexes them by constant name for the transition sets to look up.
 */
package com.linecorp.lineat.android.activity.tutorial;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.HashMap;
import java.util.Map;

import unnamed.DisplayUtils;

import com.linecorp.lineat.android.activity.tutorial.transition.DrawableResource;

public enum TransitionIcon
{
    /**
     * Constants given only a resource id use DrawableResource's one-argument constructor; the
     * others pass a width and height in pixels.
     */
    LINE_ICON(new DrawableResource(2130837641)),
    MAIN_USER_ICON(new DrawableResource(2130837648, DisplayUtils.dpToPx(165.0f), DisplayUtils.dpToPx(127.0f))),
    SUB_USER_0_ICON(new DrawableResource(2130837643, DisplayUtils.dpToPx(127.0f), DisplayUtils.dpToPx(127.0f))),
    SUB_USER_1_ICON(new DrawableResource(2130837645)),
    SUB_USER_2_ICON(new DrawableResource(2130837646)),

    CONNECT_ICON(new DrawableResource(2130837642)),
    /**
     * The three arrow constants share one drawable id but are separate DrawableResource instances
     * under distinct map keys.
     */
    ARROW_0_ICON(new DrawableResource(2130837644)),
    ARROW_1_ICON(new DrawableResource(2130837644)),
    ARROW_2_ICON(new DrawableResource(2130837644)),

    HOME_ICON(new DrawableResource(2130837647)),

    /**
     * A plain white ColorDrawable with the same 165 by 127 dp size as MAIN_USER_ICON.
     */
    MAIN_USER_ICON_FRAME(new DrawableResource(new ColorDrawable(Color.WHITE), DisplayUtils.dpToPx(165.0f), DisplayUtils.dpToPx(127.0f)));

    /**
     * Returns a new HashMap on each call, but its values are the enum's own DrawableResource
     * instances. Entries are listed by hand, so a new constant also needs a put here.
     */
    public static Map<String, DrawableResource> createTransitionViewMap()
    {
        Map<String, DrawableResource> map = new HashMap<String, DrawableResource>();
        map.put(LINE_ICON.name(), LINE_ICON.transitionView);
        map.put(MAIN_USER_ICON.name(), MAIN_USER_ICON.transitionView);
        map.put(SUB_USER_0_ICON.name(), SUB_USER_0_ICON.transitionView);
        map.put(SUB_USER_1_ICON.name(), SUB_USER_1_ICON.transitionView);
        map.put(SUB_USER_2_ICON.name(), SUB_USER_2_ICON.transitionView);
        map.put(CONNECT_ICON.name(), CONNECT_ICON.transitionView);
        map.put(ARROW_0_ICON.name(), ARROW_0_ICON.transitionView);
        map.put(ARROW_1_ICON.name(), ARROW_1_ICON.transitionView);
        map.put(ARROW_2_ICON.name(), ARROW_2_ICON.transitionView);
        map.put(HOME_ICON.name(), HOME_ICON.transitionView);
        map.put(MAIN_USER_ICON_FRAME.name(), MAIN_USER_ICON_FRAME.transitionView);
        return map;
    }

    private TransitionIcon(DrawableResource transitionView)
    {
        this.transitionView = transitionView;
    }

    /**
     * Assigned only in the constructor.
     */
    private DrawableResource transitionView;
}
