/*
 * Holds the process-wide theme state and pushes it onto views. applyThemePackage resets the
 * per-key meta info map, loads theme.json through a ThemeResourceCache into that map's live
 * SparseArray unless the built-in package name is active, and announces a successful reload by
 * broadcast. Views are then themed per ThemeKey: each registered view id is looked up under a
 * root, its ThemeItemInfo entries are applied, and when none applies the key's default resource
 * pair from the app resources is used instead. Lookups return null or false while the map is
 * absent, and drawables and colors resolve to null while no loader is set.
 */
package jp.quatenex.line.android.common.theme;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.common.theme.ThemeMetaLoader.ColorInfo;
import jp.quatenex.line.android.common.theme.ThemeMetaLoader.ImageInfo;
import jp.quatenex.line.android.common.theme.ThemeMetaLoader.ThemeMetaInfo;

import unnamed.IdResources;
import unnamed.DisplayUtils;
import unnamed.PrefFile;
import unnamed.PrefManager;
import unnamed.CachedPreferences;

/**
 * 
 * ThemeManager loads/caches theme resources, updates View contexts with theme resources.<br/>
 * The theme file is read from <code>[data directory]/data/[PackageName]/theme/load/theme.json</code>.
 *
 */
public final class ThemeManager
{

    /**
     * Created lazily by getInstance; every static method reaches the shared state through it.
     */
    private static ThemeManager instance;

    /**
     * Package name of the active theme. This literal is also the preference default and the one
     * name for which no theme file is read, which leaves loader null.
     */
    private String themePackageName = "3e261192-3a69-4849-b35d-35aeddd5a368";
    /**
     * Meta info per ThemeKey, keyed by the key's id; null until the first applyThemePackage call,
     * and the public entry points check for that.
     */
    private ThemeMetaInfoMap metaInfoMap;
    /**
     * Non-null only after theme.json loaded successfully; isLoaded depends on it, so drawables and
     * colors resolve to null while it is null.
     */
    private ThemeResourceCache loader;
    private CachedPreferences preferences = PrefManager.getCachedPrefs(PrefFile.THEME_MANAGER);

    /**
     * Creates the instance on first call without locking; construction also reads the
     * THEME_MANAGER preferences through the field initializer.
     */
    public static ThemeManager getInstance()
    {
        if (instance == null)
        {
            instance = new ThemeManager();
        }
        return instance;
    }

    private ThemeManager()
    {
    }

    /**
     * Restores the saved package name, falling back to the built-in literal when none is stored,
     * and reapplies it, returning applyThemePackage's success flag.
     */
    public final boolean loadFromPreferences()
    {
        themePackageName = preferences.getString("ThemePackageName", "3e261192-3a69-4849-b35d-35aeddd5a368");
        return applyThemePackage(themePackageName);
    }

    /**
     * Load theme data(json file, image) for defined theme package and update meta info with theme resource ids.
     * @param paramString theme package name
     * @return true if the theme package was applied
     */
    private boolean applyThemePackage(String paramString)
    {
        boolean bool = true;
        themePackageName = paramString;
        boolean alreadyLoaded = false;
        // The old loader's cache is cleared before that loader is discarded below.
        if (isLoaded())
        {
            loader.clearCache();
        }
        // An existing map means this is a reload rather than the first load; only a reload can
        // trigger the change broadcast.
        if (metaInfoMap != null)
        {
            metaInfoMap.clear();
            alreadyLoaded = true;
        }
        // The fresh map has to exist before the try block, because registerViewIds writes into it
        // through registerType.
        metaInfoMap = new ThemeMetaInfoMap();
        try
        {
            ObsMediaFacade.getService().clearCache();
        }
        catch (Exception e)
        {
            // fall back to the built-in id lists
            ThemeIdRegistrar.registerViewIds();
        }
        // Reset first so that a skipped or failed load leaves isLoaded false.
        loader = null;
        if (themePackageName != null)
        {
            // For the built-in package name nothing is read: loader stays null and the method
            // still returns true.
            if (!themePackageName.equals("3e261192-3a69-4849-b35d-35aeddd5a368"))
            {
                this.loader = new ThemeResourceCache();
                ThemeResourceCache loader = this.loader;
                Context context = ApplicationHolder.getApplication();
                // Theme files live under <data directory>/data/<app package>/theme/load; the
                // directory is created if missing, and the result of mkdirs is not checked.
                File file = new File(Environment.getDataDirectory(), "data/" + context.getPackageName() + "/theme/load" );
                if (!file.exists())
                    file.mkdirs();
                // loadTheme receives the map's own SparseArray, since getInfos returns the field
                // itself. On failure loader goes back to null and the method returns false.
                if (!loader.loadTheme( new File( file, "theme.json" ), metaInfoMap.getInfos() ))
                {
                    this.loader = null;
                    bool = false;
                }
            }
        }
        else
        {
            // A null package name counts as failure, with loader left null.
            bool = false;
        }
        // Only a successful reload after application initialization is announced; the intent
        // carries the new package name and reaches only receivers holding the given permission.
        if (bool && alreadyLoaded && ApplicationHolder.isInitialized())
            ApplicationHolder.getApplication().sendBroadcast(new Intent("LINE.Application.Changed.Theme").putExtra("themePackageName", themePackageName), "jp.quatenex.line.android.permission.LINE_ACCESS");
        return bool;
    }

    /**
     * Adds meta info for a key only if none is registered under its id, so the first registration
     * wins. It needs metaInfoMap to exist, which applyThemePackage ensures.
     */
    public static void registerType(ThemeKey paramThemeKey, int paramInt)
    {
        if (getInstance().metaInfoMap.getInfo(paramThemeKey.getId()) == null)
            getInstance().metaInfoMap.putInfo(paramThemeKey.getId(), new ThemeMetaInfo(paramThemeKey, paramInt));
    }

    /**
     * Returns the first background or image drawable of the theme item with the given id.
     * @param paramThemeKey
     * @param paramInt
     * @return Drawable, or null if none is loaded
     */
    public static Drawable getDrawable3(ThemeKey paramThemeKey, int paramInt)
    {
        Drawable localObject = null;
        ThemeManager manager = getInstance();
        if ((manager.metaInfoMap != null) && (paramThemeKey != null))
        {
            ThemeMetaInfo localThemeMetaInfo = manager.metaInfoMap.getInfo(paramThemeKey.getId());
            if (localThemeMetaInfo != null)
            {
                ThemeItemInfo localThemeItemInfo = localThemeMetaInfo.getItemInfo(paramInt);
                if (localThemeItemInfo != null)
                {
                    // The first BG_DRAWABLE or IMAGE_DRAWABLE entry in list order decides the
                    // result, even if loading it yields null; entries of other types are skipped.
                    Iterator localIterator = localThemeItemInfo.resourceInfos.iterator();
                    while (localIterator.hasNext())
                    {
                        ThemeItemInfo.ResourceInfo localResourceInfo = (ThemeItemInfo.ResourceInfo)localIterator.next();
                        switch (localResourceInfo.type)
                        {
                        default:
                            break;
                        case BG_DRAWABLE:
                        case IMAGE_DRAWABLE:
                            return manager.loadDrawable(localResourceInfo.imageInfo);
                        }
                    }
                }
            }
        }
        return localObject;
    }

    /**
     * Returns null while no theme file is loaded, which callers treat as nothing to apply.
     */
    private Drawable loadDrawable(ImageInfo paramImageInfo)
    {
        return isLoaded() ? loader.getImageDrawable(paramImageInfo) : null;
    }

    /**
     * Same rule as loadDrawable: colors from meta info are ignored unless a loader exists.
     */
    private Integer loadColor(ColorInfo paramColorInfo)
    {
        return isLoaded() ? paramColorInfo.getColor() : null;
    }

    public final String getPackageName()
    {
        return themePackageName;
    }

    /**
     * 
     * @return true if theme resources are loaded.
     */
    private boolean isLoaded()
    {
        return loader != null;
    }

    /**
     * Each call overwrites bool, so only the last key's result is returned; an empty array returns
     * false.
     */
    public static boolean applyActivityTypes(Activity activity, ThemeKey... keys)
    {
        boolean bool = false;
        for (ThemeKey key : keys)
        {
            bool = applyActivityType(activity, key);
        }
        return bool;
    }

    /**
     * 
     * @param activity activity to which ThemeKey-defined xml layout is inflated
     * @param key ThemeKey value
     * @return true if any theme item was applied
     */
    public static boolean applyActivityType(Activity activity, ThemeKey key)
    {
        boolean bool;
        if (getInstance().metaInfoMap != null)
        {
            // Common keys theme the activity's layout root, the first child of the
            // android.R.id.content frame, using the view_common item id.
            if ((key != ThemeKey.VIEW_COMMON) && (key != ThemeKey.MAIN_VIEW_COMMON))
            {
                ThemeMetaInfo localThemeMetaInfo = getInstance().metaInfoMap.getInfo(key.getId());
                bool = false;
                if (localThemeMetaInfo != null)
                {
                    // Each registered id is resolved against the activity's current layout, and
                    // ids not present there are skipped.
                    int[] arrayOfInt = localThemeMetaInfo.getIds();
                    for (int k : arrayOfInt)
                    {
                        View localView2 = activity.findViewById(k);
                        if (localView2 != null)
                        {
                            ThemeItemInfo localThemeItemInfo = localThemeMetaInfo.getItemInfo(k);
                            boolean bool2;
                            if ((localThemeItemInfo != null) && (localView2 != null))
                            {
                                bool2 = applyItemInfo(localView2, localThemeItemInfo);
                                if (bool2)
                                {
                                    bool = true;
                                }
                            }
                            else
                            {
                                bool2 = false;
                            }
                            // When no theme item applied, the key's default resource pair is used:
                            // first is the resource kind and second the resource id, as
                            // applyResource expects. This fallback never sets the return value.
                            if (!bool2)
                            {
                                Pair localPair = localThemeMetaInfo.getResourcePair(k);
                                if (localPair != null)
                                    applyResource(localView2, ((Integer)localPair.first).intValue(), ((Integer)localPair.second).intValue());
                            }
                        }
                    }
                }
            }
            else
            {
                View localView1 = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
                bool = applyViewTypeById(localView1, key, IdResources.view_common);
            }
        }
        else
        {
            bool = false;
        }
        return bool;
    }

    /**
     * As with applyActivityTypes, only the last key's result is returned.
     */
    public static boolean applyViewTypes(View view, ThemeKey... keys)
    {
        boolean bool = false;
        for (ThemeKey key : keys)
        {
            bool = applyViewType(view, key);
        }
        return bool;
    }

    /**
     * 
     * @param view view to which ThemeKey-defined xml layout is inflated as LayoutInflater.inflate(View, ViewGroup)
     * @param key ThemeKey value
     * @return true if any theme item was applied
     */
    public static boolean applyViewType(View view, ThemeKey key)
    {
        boolean bool;
        if (getInstance().metaInfoMap != null)
        {
            // Only VIEW_COMMON takes the id-based path here; MAIN_VIEW_COMMON goes through the
            // per-id loop below.
            if (key == ThemeKey.VIEW_COMMON)
            {
                bool = applyViewTypeById(view, key, IdResources.view_common);
            }
            else
            {
                ThemeMetaInfo localThemeMetaInfo = getInstance().metaInfoMap.getInfo(key.getId());
                bool = false;
                if ((view != null) && (localThemeMetaInfo != null))
                {
                    int[] arrayOfInt = localThemeMetaInfo.getIds();
                    for (int k : arrayOfInt)
                    {
                        View localView = view.findViewById(k);
                        if (localView != null)
                        {
                            ThemeItemInfo localThemeItemInfo = localThemeMetaInfo.getItemInfo(k);
                            boolean bool2;
                            if (localThemeItemInfo != null)
                            {
                                // the item may target the given root view itself
                                if ((localThemeItemInfo.viewId == view.getId()) || (localThemeItemInfo.viewId == IdResources.root_view_id))
                                    localView = view;
                                bool2 = applyItemInfo(localView, localThemeItemInfo);
                                if (bool2)
                                {
                                    bool = true;
                                }
                            }
                            else
                            {
                                bool2 = false;
                            }
                            // The fallback targets localView, which is the root itself when the
                            // item was redirected to it above.
                            if (!bool2)
                            {
                                Pair localPair = localThemeMetaInfo.getResourcePair(k);
                                if (localPair != null)
                                    applyResource(localView, ((Integer)localPair.first).intValue(), ((Integer)localPair.second).intValue());
                            }
                        }
                    }
                }
            }
        }
        else
        {
            bool = false;
        }
        return bool;
    }

    /**
     * 
     * @param view view to which ThemeKey-defined xml layout is inflated as LayoutInflater.inflate(View, ViewGroup)
     * @param keys ThemeKey values
     */
    public static void applyDefaultsToViews(View view, ThemeKey... keys)
    {
        // Writes only the default resource pairs, never theme items, for each key in turn.
        for (ThemeKey key : keys) {
            applyDefaults(view, key);
        }
    }

    public static void applyDefaultsToActivity(Activity activity, ThemeKey... keys)
    {
        // Uses the layout root, the first child of the android.R.id.content frame, as
        // applyActivityType does for the common keys.
        View localView = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
        for (ThemeKey key : keys)
        {
            applyDefaults(localView, key);
        }
    }

    /**
     * 
     * @param view view to which ThemeKey-defined xml layout is inflated as LayoutInflater.inflate(View, ViewGroup)
     * @param key ThemeKey value
     */
    public static void applyDefaults(View view, ThemeKey key)
    {
        // Nothing happens before a map exists, or when the view is null or the key has no meta
        // info.
        if (getInstance().metaInfoMap != null)
        {
            ThemeMetaInfo localThemeMetaInfo = getInstance().metaInfoMap.getInfo(key.getId());
            if ((view != null) && (localThemeMetaInfo != null))
                if ((key != ThemeKey.VIEW_COMMON) && (key != ThemeKey.MAIN_VIEW_COMMON))
                {
                    for (int i : localThemeMetaInfo.getIds())
                    {
                        View localView = view.findViewById(i);
                        if (localView != null)
                        {
                            Pair localPair = localThemeMetaInfo.getResourcePair(i);
                            if (localPair != null)
                                applyResource(localView, ((Integer)localPair.first).intValue(), ((Integer)localPair.second).intValue());
                        }
                    }
                }
                else
                {
                    // Common keys apply their view_common default to the given view itself rather
                    // than searching its children.
                    Pair localPair = localThemeMetaInfo.getResourcePair(IdResources.view_common);
                    if (localPair != null)
                        applyResource(view, ((Integer)localPair.first).intValue(), ((Integer)localPair.second).intValue());
                }
        }
    }

    /**
     * Applies the theme item registered under id for key to view, or its default resource if none was applied.
     * @param view target view
     * @param key ThemeKey value
     * @param id theme item id
     * @return true if a theme item was applied
     */
    public static boolean applyViewTypeById(View view, ThemeKey key, int id)
    {
        boolean bool = false;
        if ((getInstance().metaInfoMap == null) || (key == null))
            return bool;
        // A missing item for id passes null to applyItemInfo, which returns false, so the default
        // pair is tried next.
        ThemeMetaInfo localThemeMetaInfo = getInstance().metaInfoMap.getInfo(key.getId());
        if (localThemeMetaInfo != null)
            bool = applyItemInfo(view, localThemeMetaInfo.getItemInfo(id));
        if (!bool && localThemeMetaInfo != null)
        {
            Pair localPair = localThemeMetaInfo.getResourcePair(id);
            if (localPair != null)
                applyResource(view, ((Integer)localPair.first).intValue(), ((Integer)localPair.second).intValue());
        }
        return bool;
    }

    /**
     * Collects the colors of one theme item into a map keyed by ThemeItemType. Returns null
     * without meta or item info, and an empty map when the item has no color entries. Unlike
     * applyItemInfo it does not check isLoaded, and a later entry of the same type overwrites an
     * earlier one.
     */
    public static Map getColorMap(ThemeKey paramThemeKey, int paramInt)
    {
        Map localMap = null;
        if ((getInstance().metaInfoMap != null) && (paramThemeKey != null))
        {
            ThemeMetaInfo localThemeMetaInfo = getInstance().metaInfoMap.getInfo(paramThemeKey.getId());
            if (localThemeMetaInfo != null)
            {
                ThemeItemInfo localThemeItemInfo = localThemeMetaInfo.getItemInfo(paramInt);
                if ((localThemeItemInfo != null) && (localThemeItemInfo.resourceInfos != null))
                {
                    Iterator localIterator = localThemeItemInfo.resourceInfos.iterator();
                    localMap = new HashMap();
                    while (localIterator.hasNext())
                    {
                        ThemeItemInfo.ResourceInfo localResourceInfo = (ThemeItemInfo.ResourceInfo)localIterator.next();
                        switch (localResourceInfo.type)
                        {
                        case BG_DRAWABLE:
                        case IMAGE_DRAWABLE:
                        default:
                            break;
                        case BG_COLOR:
                            localMap.put(localResourceInfo.type, localResourceInfo.colorInfo.getColor());
                            break;
                        case TEXT_COLOR:
                            // A text color with a state list reports that list's default color;
                            // otherwise its single color is used.
                            if (localResourceInfo.colorInfo.getColorStateList() != null)
                                localMap.put(localResourceInfo.type, localResourceInfo.colorInfo.getColorStateList().getDefaultColor());
                            else
                                localMap.put(localResourceInfo.type, localResourceInfo.colorInfo.getColor());
                            break;
                        case TEXT_SHADOW_COLOR:
                            localMap.put(localResourceInfo.type, localResourceInfo.colorInfo.getColor());
                            break;
                        case TEXT_HINT_COLOR:
                            localMap.put(localResourceInfo.type, localResourceInfo.colorInfo.getColor());
                        }
                    }
                }
            }
        }
        return localMap;
    }

    /**
     * type is one of the IdResources kind constants and id the resource to load from the
     * application's resources; a kind matching none of them does nothing.
     */
    private static void applyResource(View view, int type, int id)
    {
        if (type == IdResources.thk_background_drawable)
        {
            // Padding is saved because setting a background drawable can replace it with the
            // drawable's padding. It is restored only when some side was non-zero: (8,4,8,4) comes
            // back, while (0,0,0,0) leaves the drawable's padding in place.
            Rect localRect1 = new Rect(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                Drawable localDrawable = ApplicationHolder.getApplication().getResources().getDrawable(id);
                if (localDrawable == null)
                    return;
            view.setBackgroundDrawable(localDrawable);
            if ((localRect1.left != 0) || (localRect1.top != 0) || (localRect1.right != 0) || (localRect1.bottom != 0))
                view.setPadding(localRect1.left, localRect1.top, localRect1.right, localRect1.bottom);
        }
        else if(type == IdResources.thk_background_color)
        {
            // A missing color resource is ignored, and the view keeps its background.
            try {
                view.setBackgroundColor(ApplicationHolder.getApplication().getResources().getColor(id));
            } catch (Resources.NotFoundException e) {
            }
        }
        else if (type == IdResources.thk_image_drawable)
        {
            Drawable localDrawable = ApplicationHolder.getApplication().getResources().getDrawable(id);
            if (localDrawable == null)
                return;
            // Views that are not ImageViews are left untouched.
            if ((view instanceof ImageView))
            {
                ((ImageView)view).setImageDrawable(localDrawable);
            }
        }
        // getColorStateList accepts both a plain color and a selector resource; a missing resource
        // or a view that is not a TextView leaves the view unchanged.
        if (type == IdResources.thk_text_color)
            if ((view instanceof TextView))
            {
                ColorStateList colorStateList;
                try {
                    colorStateList = ApplicationHolder.getApplication().getResources().getColorStateList(id);
                    ((TextView)view).setTextColor(colorStateList);
                } catch (Resources.NotFoundException e) {
                }
            }
    }

    /**
     * Applies every ResourceInfo of the item to the view and returns true if at least one counted
     * as applied. Types meant for an ImageView or TextView still count when the view is of another
     * class. TEXT_FONT falls to default and is ignored.
     */
    private static boolean applyItemInfo(View paramView, ThemeItemInfo paramThemeItemInfo)
    {
        boolean bool = false;
        if (paramThemeItemInfo != null) {
            Iterator localObject = paramThemeItemInfo.resourceInfos.iterator();
            while (localObject.hasNext())
            {
                ThemeItemInfo.ResourceInfo localResourceInfo = (ThemeItemInfo.ResourceInfo)localObject.next();
                switch (localResourceInfo.type)
                {
                default:
                    break;
                case BG_DRAWABLE:
                case BG_COLOR:
                    // The current padding is captured before the background changes so it can be
                    // restored or adjusted afterwards.
                    Rect localRect1 = new Rect(paramView.getPaddingLeft(), paramView.getPaddingTop(), paramView.getPaddingRight(), paramView.getPaddingBottom());
                    boolean nineLabel = false;
                    Rect localRect2 = null;
                    if (localResourceInfo.type == ThemeItemType.BG_DRAWABLE)
                    {
                        nineLabel = localResourceInfo.imageInfo.isNinePatch();
                        Drawable localDrawable = getInstance().loadDrawable(localResourceInfo.imageInfo);
                        // break leaves only the switch, so the loop moves on to the next entry
                        // without counting this one.
                        if (localDrawable == null)
                            break;
                        // A CheckBox gets the drawable as its button image instead of its
                        // background.
                        if ((paramView instanceof CheckBox))
                        {
                            ((CheckBox)paramView).setButtonDrawable(localDrawable);
                        }
                        else
                        {
                            paramView.setBackgroundDrawable(localDrawable);
                        }
                        // Explicit padding from the image info wins; otherwise the drawable's own
                        // padding is merged in below.
                        localRect2 = localResourceInfo.imageInfo.getPadding();
                        if (localRect2 == null)
                        {
                            // without an explicit padding, take the drawable's own padding where it sets one
                            Rect drawablePadding = new Rect();
                            if (localDrawable.getPadding(drawablePadding))
                            {
                                // The vertical and horizontal pairs are replaced independently.
                                // For view padding (10,5,10,5) and drawable padding (0,6,0,2),
                                // only the vertical pair changes, giving (10,6,10,2).
                                if ((drawablePadding.top != 0) || (drawablePadding.bottom != 0))
                                {
                                    localRect1.top = drawablePadding.top;
                                    localRect1.bottom = drawablePadding.bottom;
                                }
                                if ((drawablePadding.left != 0) || (drawablePadding.right != 0))
                                {
                                    localRect1.left = drawablePadding.left;
                                    localRect1.right = drawablePadding.right;
                                }
                            }
                            localRect2 = localRect1;
                        }
                    }
                    else if (localResourceInfo.type == ThemeItemType.BG_COLOR)
                    {
                        Integer localInteger = getInstance().loadColor(localResourceInfo.colorInfo);
                        if (localInteger == null)
                            break;
                        // The color is wrapped in a ColorDrawable, and the captured padding is
                        // restored unchanged.
                        paramView.setBackgroundDrawable(new ColorDrawable(localInteger.intValue()));
                        localRect2 = localRect1;
                    }
                    // A nine-patch image zeroes the padding, whatever explicit or merged padding
                    // was chosen.
                    if (nineLabel)
                        paramView.setPadding(0, 0, 0, 0);
                        else if (localRect2 != null)
                            paramView.setPadding(localRect2.left, localRect2.top, localRect2.right, localRect2.bottom);
                    bool = true;
                    continue;
                case IMAGE_DRAWABLE:
                    Drawable localDrawable = getInstance().loadDrawable(localResourceInfo.imageInfo);
                    if (localDrawable == null)
                        continue;
                    if ((paramView instanceof ImageView))
                    {
                        // Explicit image padding is set before the drawable; without it the
                        // ImageView keeps its current padding.
                        Rect localRect3 = localResourceInfo.imageInfo.getPadding();
                        if (localRect3 != null)
                            ((ImageView)paramView).setPadding(localRect3.left, localRect3.top, localRect3.right, localRect3.bottom);
                        ((ImageView)paramView).setImageDrawable(localDrawable);
                    }
                    bool = true;
                    continue;
                case TEXT_COLOR:
                    ThemeManager localThemeManager2 = getInstance();
                    ColorInfo localColorInfo = localResourceInfo.colorInfo;
                    // A state list is preferred over a single color, and it is read only once a
                    // theme is loaded, matching loadColor's rule for the single color.
                    ColorStateList localColorStateList = null;
                    if (localThemeManager2.isLoaded())
                        localColorStateList = localColorInfo.getColorStateList();
                    Integer localInteger2 = getInstance().loadColor(localResourceInfo.colorInfo);
                    if ((localColorStateList == null) && (localInteger2 == null))
                        continue;
                    if ((paramView instanceof TextView))
                    {
                        if (localColorStateList != null)
                            ((TextView)paramView).setTextColor(localColorStateList);
                        else if (localInteger2 != null)
                            ((TextView)paramView).setTextColor(localInteger2.intValue());
                    }
                    bool = true;
                    continue;
                case TEXT_SHADOW_COLOR:
                    Integer localInteger1 = getInstance().loadColor(localResourceInfo.colorInfo);
                    if (localInteger1 == null)
                        continue;
                    if ((paramView instanceof TextView))
                    {
                        Application application = ApplicationHolder.getApplication();
                        // Shadow radius and vertical offset are each 1dp converted to pixels, with
                        // a horizontal offset of 0.
                        float f1 = DisplayUtils.dpToPx(application, 1.0F);
                        float f2 = DisplayUtils.dpToPx(application, 1.0F);
                        ((TextView)paramView).setShadowLayer(f1, 0.0F, f2, localInteger1.intValue());
                    }
                    bool = true;
                    continue;
                case TEXT_HINT_COLOR:
                    Integer localInteger = getInstance().loadColor(localResourceInfo.colorInfo);
                    if (localInteger == null)
                        continue;
                    // The hint color is set only on TextViews, yet other views still count the
                    // entry as applied.
                    if ((paramView instanceof TextView))
                        ((TextView)paramView).setHintTextColor(localInteger.intValue());
                    bool = true;
                }
            }
        }
        return bool;
    }
}
