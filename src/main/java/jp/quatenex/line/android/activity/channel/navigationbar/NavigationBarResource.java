/*
 * Holds one theme's navigation-bar look: title and button text colors, shadow and size settings,
 * nine-patch backgrounds, and image files indexed by name. Callers fill it through
 * applyTitleStyle, applyButtonStyle, the set*Background methods and addFile. The getters build
 * drawables on first request and cache them. getDrawable resolves a key under the resource prefix
 * and pairs it with optional "_press" and "_dim" files to build a state list. Files are decoded
 * with the application context taken from ApplicationHolder.
 */
package jp.quatenex.line.android.activity.channel.navigationbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.quatenex.line.android.common.ApplicationHolder;
import unnamed.StringUtils;

public final class NavigationBarResource
{
    /**
     * Joined to keys with "_" in getDrawable.
     */
    private final String resourcePrefix;

    /**
     * Built once, on the first getStateDrawable call. set*Background calls made after that do not
     * rebuild it.
     */
    private StateListDrawable stateDrawable;

    /**
     * Holds the same states as stateDrawable, but each entry is a new drawable made from the
     * constant state. A second view can use it without sharing drawable state with the first.
     */
    private StateListDrawable stateDrawableAlt;

    private NinePatchDrawable baseBackground;
    private NinePatchDrawable normalBackground;
    private NinePatchDrawable pressedBackground;
    private NinePatchDrawable disabledBackground;

    private ColorStateList textColors;

    /**
     * Boxed so that null can mean no shadow color was given. The two button colors below work the
     * same way.
     */
    private Integer shadowColor;
    
    private Integer buttonTextColor;

    private Integer buttonShadowColor;

    public float titleTextSize;
    public boolean titleBold;

    /**
     * Maps a file's base name, without its extension or ".9", to the file. drawableCache maps
     * prefixed keys to built drawables.
     */
    private Map fileMap = new HashMap();
    private Map drawableCache = new HashMap();

	public float titleShadowDx;
	public float titleShadowDy;

	public float buttonTextSize;
	public boolean buttonBold;
	public float buttonShadowDx;
	public float buttonShadowDy;

    public NavigationBarResource(String resourcePrefix)
    {
        this.resourcePrefix = resourcePrefix;
    }

    /**
     * ColorStateList uses the first state set that matches, so pressed and disabled are added
     * before the empty set, which matches any state. For example, with only nState "#FFFFFF" the
     * text is white in every state. An unparsable color makes Color.parseColor throw out of this
     * method.
     */
    public final void applyTitleStyle(String nState, String pState, String dState, String shadowColor, float textSize, String shadow, String bold)
    {
        List stateList = new ArrayList();
        List colorList = new ArrayList();

        if (StringUtils.isNotEmpty(pState))
        {
            stateList.add(new int[] {android.R.attr.state_pressed});
            colorList.add(Color.parseColor(pState));
        }
        if (StringUtils.isNotEmpty(dState))
        {
            stateList.add(new int[] {-android.R.attr.state_enabled});
            colorList.add(Color.parseColor(dState));
        }
        if (StringUtils.isNotEmpty(nState))
        {
            stateList.add(new int[] {});
            colorList.add(Color.parseColor(nState));
        }
        int[][] states = (int[][]) stateList.toArray(new int[stateList.size()][]);
        int[] stateColors  = new int[colorList.size()];
        for (int i = 0; i < colorList.size(); i++)
        {
            stateColors[i] = (Integer) colorList.get(i);
        }
        this.textColors = new ColorStateList(states, stateColors);
        
        if (StringUtils.isNotEmpty(shadowColor))
        {
            this.shadowColor = Color.parseColor(shadowColor);
        }
        
        // A size of 0 or less falls back to 13.
        if (textSize > 0)
        {
            this.titleTextSize = textSize;
        }
        else
        {
            this.titleTextSize = 13.0f;
        }
        
        // The shadow must be "dx,dy". For example, "1,2" gives 1 and 2, while "1", "a,b" or an
        // empty string give the 0, -0.67 default.
        boolean shadowParsed = false;
        try
        {
            if (StringUtils.isNotEmpty(shadow))
            {
                String[] array = TextUtils.split(shadow, ",");
                if (array.length == 2)
                {
                    this.titleShadowDx = Float.parseFloat(array[0]);
                    this.titleShadowDy = Float.parseFloat(array[1]);
                    shadowParsed = true;
                }
            }
        }
        catch (Exception e)
        {
            shadowParsed = false;
        }
        if (!shadowParsed)
        {
            this.titleShadowDx = 0;
            this.titleShadowDy = -0.67f;
        }
        
        // Only the exact string "no" turns bold off. null or any other value keeps it on.
        this.titleBold = !"no".equals(bold);
    }

    /**
     * Colors that are not given keep their earlier value. The size falls back to 20 and the shadow
     * to 0, -1.33, parsed the same way as the title shadow.
     */
    public final void applyButtonStyle(String textColor, String shadowColor, float textSize, String shadow, String bold)
    {
        if (StringUtils.isNotEmpty(textColor))
        {
            this.buttonTextColor = Color.parseColor(textColor);
        }
        if (StringUtils.isNotEmpty(shadowColor))
        {
            this.buttonShadowColor = Color.parseColor(shadowColor);
        }
        
        if (textSize > 0)
        {
            this.buttonTextSize = textSize;
        }
        else
        {
            this.buttonTextSize = 20.0f;
        }
        
        boolean shadowParsed = false;
        try
        {
            if (StringUtils.isNotEmpty(shadow))
            {
                String[] array = TextUtils.split(shadow, ",");
                if (array.length == 2)
                {
                    this.buttonShadowDx = Float.parseFloat(array[0]);
                    this.buttonShadowDy = Float.parseFloat(array[1]);
                    shadowParsed = true;
                }
            }
        }
        catch (Exception e)
        {
            shadowParsed = false;
        }
        if (!shadowParsed)
        {
            this.buttonShadowDx = 0;
            this.buttonShadowDy = -1.33f;
        }
        
        this.buttonBold = !"no".equals(bold);
    }

    public final ColorStateList getTextColors()
    {
        return this.textColors;
    }

    public final Integer getShadowColor()
    {
        return this.shadowColor;
    }

    public final Integer getButtonTextColor()
    {
        return this.buttonTextColor;
    }

    public final Integer getButtonShadowColor()
    {
        return this.buttonShadowColor;
    }

    public final Drawable getBaseBackground()
    {
        return this.baseBackground;
    }

    /**
     * Each setter stores null when the file is missing or cannot be decoded.
     */
    public final void setBaseBackground(File file)
    {
        this.baseBackground = loadNinePatch(file);
    }

    public final void setNormalBackground(File file)
    {
        this.normalBackground = loadNinePatch(file);
    }

    public final void setPressedBackground(File file)
    {
        this.pressedBackground = loadNinePatch(file);
    }

    public final void setDisabledBackground(File file)
    {
        this.disabledBackground = loadNinePatch(file);
    }

    /**
     * Returns null when none of the three backgrounds is set. Pressed comes before disabled, so a
     * disabled view shows the disabled image even while pressed.
     */
    public final Drawable getStateDrawable()
    {
        if (this.stateDrawable != null)
        {
            return this.stateDrawable;
        }
        else if (this.normalBackground != null || this.pressedBackground != null || this.disabledBackground != null)
        {
            this.stateDrawable = new StateListDrawable();
            if (this.pressedBackground != null)
            {
                this.stateDrawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, this.pressedBackground);
            }
            if (this.disabledBackground != null)
            {
                this.stateDrawable.addState(new int[] { -android.R.attr.state_enabled }, this.disabledBackground);
            }
            if (this.normalBackground != null)
            {
                this.stateDrawable.addState(new int[] { -android.R.attr.state_pressed, android.R.attr.state_enabled }, this.normalBackground);
            }
            return this.stateDrawable;
        }
        else
        {
            return null;
        }
    }

    public final Drawable getStateDrawableAlt()
    {
        if (this.stateDrawableAlt != null)
        {
            return this.stateDrawableAlt;
        }
        else if (this.normalBackground != null || this.pressedBackground != null || this.disabledBackground != null)
        {
            this.stateDrawableAlt = new StateListDrawable();
            if (this.pressedBackground != null)
            {
                this.stateDrawableAlt.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, this.pressedBackground.getConstantState().newDrawable());
            }
            if (this.disabledBackground != null)
            {
                this.stateDrawableAlt.addState(new int[] { -android.R.attr.state_enabled }, this.disabledBackground.getConstantState().newDrawable());
            }
            if (this.normalBackground != null)
            {
                this.stateDrawableAlt.addState(new int[] { -android.R.attr.state_pressed, android.R.attr.state_enabled }, this.normalBackground.getConstantState().newDrawable());
            }
            return this.stateDrawableAlt;
        }
        else
        {
            return null;
        }
    }

    /**
     * "icon.9.png" becomes "icon.9" and then "icon", "icon.png" becomes "icon", and a name without
     * a dot stays unchanged. A later file with the same base name replaces the earlier one.
     */
    public final void addFile(File file)
    {
        String name = file.getName();
        int index = name.lastIndexOf('.');
        if (index != -1)
        {
            name = name.substring(0, index);
            if (name.endsWith(".9"))
                name = name.substring(0, name.length() - 2);
        }

        fileMap.put(name, file);
    }

    /**
     * key must not be null. With prefix "navi", key "back" becomes "navi_back" and is looked up
     * with "navi_back_press" and "navi_back_dim". A key that already carries the prefix is used
     * unchanged. A null result is not cached, so the next call tries again.
     */
    public final Drawable getDrawable(String key)
    {
        if (!key.startsWith(this.resourcePrefix + "_"))
        {
            key = this.resourcePrefix + "_" + key;
        }
        
        final Context context = ApplicationHolder.getApplication();

        Drawable result = (Drawable) this.drawableCache.get(key);
        if (result == null)
        {
            File resFile = (File) this.fileMap.get(key);
            File pressFile = (File) this.fileMap.get(key + "_press");
            File dimFile = (File) this.fileMap.get(key + "_dim");
            if (resFile != null)
            {
                BitmapDrawable pressDrawable = null;
                if (pressFile != null)
                {
                    Bitmap bitmap = decodeBitmap(context, pressFile);
                    if (bitmap != null)
                    {
                        pressDrawable = new BitmapDrawable(context.getResources(), bitmap);
                    }
                }

                BitmapDrawable dimDrawable = null;
                if (dimFile != null)
                {
                    Bitmap bitmap = decodeBitmap(context, dimFile);
                    if (bitmap != null)
                        dimDrawable = new BitmapDrawable(context.getResources(), bitmap);
                }
                
                BitmapDrawable normalDrawable = null;
                Bitmap bitmap = decodeBitmap(context, resFile);
                if (bitmap != null)
                    normalDrawable = new BitmapDrawable(context.getResources(), bitmap);
                
                // The state list is built only when a pressed or dim image exists. Otherwise the
                // plain bitmap drawable is returned.
                if (pressDrawable != null || dimDrawable != null)
                {
                    StateListDrawable stateDrawable = new StateListDrawable();
                    if (pressDrawable != null)
                        stateDrawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressDrawable);
                    if (dimDrawable != null)
                        stateDrawable.addState(new int[] { -android.R.attr.state_enabled }, dimDrawable);
                    stateDrawable.addState(new int[] { -android.R.attr.state_pressed, android.R.attr.state_enabled }, normalDrawable);
                    result = stateDrawable;
                }
                else
                {
                    result = normalDrawable;
                }
            }
            if (result != null)
            {
                this.drawableCache.put(key, result);
            }
        }
        return result;
    }

    /**
     * Source images are treated as 240 dpi, and the target density is the screen density but never
     * below 240. A 480 dpi screen therefore scales images by 2, while a 160 dpi screen leaves them
     * unscaled. Any Throwable during decoding, OutOfMemoryError included, yields null.
     */
    private static Bitmap decodeBitmap(Context context, File file)
    {
        Bitmap result = null;
        InputStream is = null;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        final int defaultDensity = 240;
        {
            options.inDensity = defaultDensity;
            options.inScreenDensity = context.getResources().getDisplayMetrics().densityDpi;
            if (context.getResources().getDisplayMetrics().densityDpi >= defaultDensity)
                options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            else
                options.inTargetDensity = defaultDensity;
            options.inDither = true;
            options.inScaled = true;
        }

        try
        {
            is = new FileInputStream(file);
            result = BitmapFactory.decodeStream(is, new Rect(), options);
        }
        catch (Throwable e)
        {
        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                }
            }
        }
        return result;
    }

    /**
     * Returns null for a missing file or a bitmap that cannot be decoded. The nine-patch chunk
     * comes from the decoded bitmap, and padding is an empty Rect.
     */
    private static NinePatchDrawable loadNinePatch(File file)
    {
        if (!file.exists())
            return null;

        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            if (bitmap == null)
                return null;

            Context context = ApplicationHolder.getApplication();
            byte[] chunks = bitmap.getNinePatchChunk();
            return new NinePatchDrawable(context.getResources(), bitmap, chunks, new Rect(), null);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
