/*
 * Turns theme metadata entries (ImageInfo) into Drawables built from image files under the loaded
 * theme's "images" directory. loadTheme must succeed first, because it sets the directory prefix
 * that every image path is built from. getImageDrawable decodes up to five state images plus
 * optional overlay layers through decodeDrawable. It combines them into a plain, StateListDrawable
 * or LayerDrawable result. Built drawables are remembered through weak ConstantState references,
 * and decoded bitmaps through the size-bounded bitmapCache keyed by file name.
 */
package jp.quatenex.line.android.common.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Pair;
import android.util.SparseArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.theme.ThemeMetaLoader.ImageInfo;
import unnamed.DrawableIds;
import unnamed.SizedLruCache;
import unnamed.StringUtils;

public final class ThemeResourceCache
{
    /**
     * Number of per-state image slots read from ImageInfo. Index 0 is the default image and
     * indices 1 to 4 map to the state sets registered in getImageDrawable.
     */
    final int stateCount = 5;
    /**
     * Directory prefix of the theme file, ending in a separator, that "images" is appended to;
     * stays null until loadTheme succeeds.
     */
    private String themePath = null;

    /**
     * Maps an ImageInfo to a WeakReference of a built drawable's ConstantState, so an entry can
     * vanish once nothing else holds that state.
     */
    private HashMap drawableCache = new HashMap();
    /**
     * Maps an image file name to a Pair of (Bitmap, nine-patch padding Rect or null).
     */
    private final SizedLruCache bitmapCache = new ThemeBitmapCache(this);

    /**
     * Drops both caches; drawables already handed out keep working because they hold their own
     * state.
     */
    public final void clearCache()
    {
        this.drawableCache.clear();
        this.bitmapCache.clear();
    }

    /**
     * Loads theme metadata into imageMap and records the theme directory. Any exception is printed
     * and yields false, leaving themePath as it was.
     */
    public final boolean loadTheme(File themeFile, SparseArray imageMap)
    {
        boolean result = false;
        try
        {
            ThemeMetaLoader.load(themeFile, imageMap);

            String themeFullPath = themeFile.getAbsolutePath();
            String name = themeFile.getName();
            // Strips the file name from the absolute path, so "/x/y/t.dat" becomes "/x/y/" with
            // its trailing separator kept.
            this.themePath = themeFullPath.substring(0, themeFullPath.length() - name.length());
            result = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Returns a drawable for info, or null when none of its state images could be decoded. It
     * first tries a cached ConstantState and then builds and caches a new drawable.
     */
    public final Drawable getImageDrawable(ImageInfo info)
    {
        Context context = ApplicationHolder.getApplication();

        WeakReference ref = (WeakReference)this.drawableCache.get(info);
        Drawable d = null;
        if (ref != null)
        {
            Drawable.ConstantState cached = (Drawable.ConstantState)ref.get();
            if (cached != null)
            {
                // newDrawable yields a fresh Drawable sharing the cached state, so callers never
                // share one mutable instance.
                d = cached.newDrawable(context.getResources());
            }
            else
            {
                // The referent was collected, so the stale key is removed and the drawable is
                // rebuilt below.
                this.drawableCache.remove(info);
            }
        }

        if (d == null)
        {
            boolean hasImage = false;
            BitmapDrawable[] addDrawables = null;

            // Overlay layers: a slot stays null when its file is missing or decodes to something
            // other than a BitmapDrawable, such as a nine-patch.
            if (info.getLayerImageNames() != null)
            {
                int len = info.getLayerImageNames().length;
                addDrawables = new BitmapDrawable[len];
                for (int i = 0; i < len; i++)
                {
                    File targetFile = new File(this.themePath + "images", info.getLayerImageNames()[i]);
                    try
                    {
                        Drawable drawable = decodeDrawable(context, info, info.getLayerImageNames()[i], targetFile, info.isTiled());
                        if (drawable instanceof BitmapDrawable)
                        {
                            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
                            // Gravities are read by the same index as the layer names.
                            int gravity = info.getLayerGravities()[i];
                            bitmapDrawable.setGravity(gravity);
                            addDrawables[i] = bitmapDrawable;
                        }
                    }
                    catch (FileNotFoundException ignored)
                    {
                    }
                }
            }

            // Slot i holds the decoded image for state index i, or null.
            Drawable[] drawables = new Drawable[this.stateCount];
            for (int i = 0; i < this.stateCount; i++)
            {
                // A missing file gives a null drawable, which does not count toward hasImage.
                if (StringUtils.isNotEmpty(info.getImageName(i)))
                {
                    File targetFile = new File(this.themePath + "images", info.getImageName(i));
                    try
                    {
                        Drawable drawable = decodeDrawable(context, info, info.getImageName(i), targetFile, info.isTiled());
                        if (drawable != null)
                        {
                            hasImage = true;
                        }
                        drawables[i] = drawable;
                    }
                    catch (FileNotFoundException ignored)
                    {
                    }
                }
                else if ((i == 0) && ("".equals(info.getImageName(i))))
                {
                    // Reached only for slot 0 when its name is exactly the empty string. The
                    // built-in transparent drawable then stands in as the default image.
                    Resources resources = context.getResources();
                    drawables[0] = resources.getDrawable(DrawableIds.transparent);
                    hasImage = true;
                }
            }

            // Without any decoded image, d stays null and nothing is cached.
            if (hasImage)
            {
                // Slot 4 is not tested here, so names only at slots 0 and 4 still return
                // drawables[0] alone.
                if ((drawables[0] != null) && (drawables[1] == null) && (drawables[2] == null) && (drawables[3] == null))
                {
                    d = drawables[0];
                }
                else
                {
                    // StateListDrawable uses the first state set that matches, so the order of
                    // addState calls sets priority. A negative id in a set matches when that state
                    // is absent.
                    d = new StateListDrawable();
                    if (drawables[1] != null)
                    {
                        ((StateListDrawable)d).addState(new int[] { 16842919 }, drawables[1]);
                    }
                    if (drawables[2] != null)
                    {
                        ((StateListDrawable)d).addState(new int[] { 16842913 }, drawables[2]);
                    }
                    if (drawables[3] != null)
                    {
                        ((StateListDrawable)d).addState(new int[] { -16842910 }, drawables[3]);
                    }
                    // With a slot-4 image, the default is registered under the negated set instead
                    // of the empty catch-all set.
                    if (drawables[4] != null)
                    {
                        ((StateListDrawable)d).addState(new int[] { 16842912 }, drawables[4]);
                        ((StateListDrawable)d).addState(new int[] { -16842912 }, drawables[0]);
                    }
                    else
                    {
                        ((StateListDrawable)d).addState(new int[0], drawables[0]);
                    }
                }

                // The state drawable is the bottom layer at index 0, and the overlays are stacked
                // above it in name order.
                if ((d != null) && (addDrawables != null))
                {
                    int addNum = addDrawables.length;
                    Drawable[] layer = new Drawable[addNum + 1];
                    layer[0] = d;
                    for (int i = 0; i < addNum; i++)
                    {
                        layer[(i + 1)] = addDrawables[i];
                    }

                    // If LayerDrawable construction throws, d keeps the un-layered drawable.
                    try
                    {
                        d = new LayerDrawable(layer);
                    }
                    catch (Exception ignored)
                    {
                    }
                }

                // Only drawables that expose a ConstantState can be cached and cloned later.
                if (d != null)
                {
                    Drawable.ConstantState c = d.getConstantState();
                    if (c != null)
                    {
                        this.drawableCache.put(info, new WeakReference(c));
                    }
                }
            }
        }

        return d;
    }

    /**
     * Decodes file into a NinePatchDrawable or BitmapDrawable, reusing a cached bitmap for the
     * same fileName. Returns null when the file is absent or decoding fails.
     */
    private Drawable decodeDrawable(Context context, ImageInfo info, String fileName, File file, boolean tileXY)
            throws FileNotFoundException
    {
        Bitmap bitmap = null;
        Rect paddings = null;
        Drawable d = null;
        if (!file.exists())
        {
            return d;
        }

        boolean doCache = false;
        boolean hasContainer = ((info != null) && (info.getThemeKey() != null));
        // Splash-theme images are decoded but never stored in bitmapCache.
        boolean isSplash = ((hasContainer) && (info.getThemeKey() == ThemeKey.SPLASH));

        // The lookup key is the bare file name, so equal names in different directories share one
        // entry.
        Pair result = (Pair)this.bitmapCache.get(fileName);
        if (result != null)
        {
            bitmap = (Bitmap)result.first;
            paddings = (Rect)result.second;
        }

        if (bitmap == null)
        {
            BitmapFactory.Options options = new BitmapFactory.Options();

            // Source images count as 240 dpi; the target is the device density but never below
            // 240. On a 160 dpi screen the target stays 240, so there is no downscale. On a 480
            // dpi screen the target is 480, a 2x upscale.
            options.inDensity = 240;

            options.inScreenDensity = context.getResources().getDisplayMetrics().densityDpi;

            if (context.getResources().getDisplayMetrics().densityDpi >= 240)
            {
                options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            }
            else
            {
                options.inTargetDensity = 240;
            }
            options.inDither = true;

            // Only freshly decoded bitmaps are put into the cache below.
            doCache = true;
            options.inScaled = true;
            InputStream istr = null;
            try
            {
                istr = new FileInputStream(file);

                if (paddings == null)
                {
                    // decodeStream fills this Rect with the nine-patch padding.
                    paddings = new Rect();
                }

                bitmap = BitmapFactory.decodeStream(istr, paddings, options);
            }
            catch (Throwable e)
            {
                // Any decode failure, including Errors, is printed and leaves bitmap null, which
                // returns null below.
                e.printStackTrace();
            }
            finally
            {
                if (istr != null)
                {
                    try
                    {
                        istr.close();
                    }
                    catch (IOException ignored)
                    {
                    }
                }
            }
        }

        if (bitmap == null)
        {
            return d;
        }

        byte[] chunk = null;
        boolean isNinePatch = false;
        // Nine-patch handling needs both the ".9.png" suffix and a chunk that NinePatch accepts;
        // otherwise a plain bitmap drawable is made.
        if (fileName.endsWith(".9.png"))
        {
            chunk = bitmap.getNinePatchChunk();
            isNinePatch = NinePatch.isNinePatchChunk(chunk);
        }

        if (isNinePatch)
        {
            // the drawable always gets paddings; missing or tiny paddings are cached as null
            Rect drawablePaddings = paddings;
            if (paddings == null)
            {
                drawablePaddings = new Rect();
            }
            else if ((paddings.left <= 2) && (paddings.top <= 2) && (paddings.right <= 2) && (paddings.bottom <= 2))
            {
                // For example, padding (2,1,0,2) is cached as null, while the drawable still
                // receives (2,1,0,2) through drawablePaddings.
                paddings = null;
            }

            d = new NinePatchDrawable(context.getResources(), bitmap, chunk, drawablePaddings, null);
        }
        else
        {
            d = new BitmapDrawable(context.getResources(), bitmap);
            // Tiling applies only to non-nine-patch images.
            if (tileXY)
            {
                ((BitmapDrawable)d).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
        }

        if ((doCache) && (!isSplash))
        {
            // The Pair keeps the padding so later cache hits can rebuild a nine-patch without
            // decoding again.
            this.bitmapCache.put(fileName, new Pair(bitmap, paddings));
        }

        return d;
    }
}
