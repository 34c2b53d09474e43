package jp.quatenex.line.android.common.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;

import jp.quatenex.line.android.common.ApplicationHolder;

/**
 * Reads theme.json into the registered ThemeMetaInfo entries. The file is an object keyed by
 * ThemeKey name; each value maps a view id name to a list of resources
 * ({"type": ThemeItemType name, "images": [5 state file names], "layers", "gravities", "tiled",
 * "ninePatch", "padding": [l,t,r,b], "color", "states": [5 state colours]}).
 */
public final class ThemeMetaLoader
{
    private ThemeMetaLoader()
    {
    }

    public static void load(File file, SparseArray infos) throws IOException, JSONException
    {
        FileInputStream in = new FileInputStream(file);
        byte[] data;
        try
        {
            data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length)
            {
                int n = in.read(data, read, data.length - read);
                if (n < 0)
                    break;
                read += n;
            }
        }
        finally
        {
            in.close();
        }
        Context context = ApplicationHolder.getApplication();
        JSONObject root = new JSONObject(new String(data, "UTF-8"));
        Iterator<String> keys = root.keys();
        while (keys.hasNext())
        {
            String keyName = keys.next();
            ThemeKey key;
            try
            {
                key = ThemeKey.valueOf(keyName);
            }
            catch (IllegalArgumentException e)
            {
                continue;
            }
            ThemeMetaInfo info = (ThemeMetaInfo) infos.get(key.getId());
            if (info == null)
                continue;
            JSONObject views = root.getJSONObject(keyName);
            Iterator<String> viewNames = views.keys();
            while (viewNames.hasNext())
            {
                String viewName = viewNames.next();
                int viewId = context.getResources().getIdentifier(viewName, "id", context.getPackageName());
                if (viewId == 0)
                    continue;
                ThemeItemInfo item = new ThemeItemInfo(viewId);
                JSONArray resources = views.getJSONArray(viewName);
                for (int i = 0; i < resources.length(); i++)
                {
                    JSONObject res = resources.getJSONObject(i);
                    ThemeItemType type = ThemeItemType.valueOf(res.getString("type"));
                    ImageInfo image = null;
                    ColorInfo color = null;
                    if (type == ThemeItemType.BG_DRAWABLE || type == ThemeItemType.IMAGE_DRAWABLE)
                        image = new ImageInfo(key, res);
                    else
                        color = new ColorInfo(res);
                    item.resourceInfos.add(new ThemeItemInfo.ResourceInfo(type, image, color));
                }
                info.putItemInfo(item);
            }
        }
    }

    private static String[] strings(JSONArray array) throws JSONException
    {
        if (array == null)
            return null;
        String[] out = new String[array.length()];
        for (int i = 0; i < out.length; i++)
            out[i] = array.getString(i);
        return out;
    }

    public static class ColorInfo implements Serializable
    {
        private final Integer color;
        private final int[] stateColors;

        ColorInfo(JSONObject res) throws JSONException
        {
            color = res.has("color") ? Integer.valueOf(Color.parseColor(res.getString("color"))) : null;
            String[] states = strings(res.optJSONArray("states"));
            if (states != null)
            {
                stateColors = new int[states.length];
                for (int i = 0; i < states.length; i++)
                    stateColors[i] = Color.parseColor(states[i]);
            }
            else
            {
                stateColors = null;
            }
        }

        public Integer getColor()
        {
            return color;
        }

        /** States in the image slot order: normal, pressed, selected, disabled, checked. */
        public ColorStateList getColorStateList()
        {
            if (stateColors == null || stateColors.length < 5)
                return null;
            int[][] states = { { 16842919 }, { 16842913 }, { -16842910 }, { 16842912 }, {} };
            int[] colors = { stateColors[1], stateColors[2], stateColors[3], stateColors[4], stateColors[0] };
            return new ColorStateList(states, colors);
        }
    }

    public static class ImageInfo implements Serializable
    {
        private final ThemeKey themeKey;
        private final String[] imageNames;
        private final String[] layerImageNames;
        private final int[] layerGravities;
        private final boolean tiled;
        private final boolean ninePatch;
        private final int[] padding;

        ImageInfo(ThemeKey themeKey, JSONObject res) throws JSONException
        {
            this.themeKey = themeKey;
            imageNames = strings(res.optJSONArray("images"));
            layerImageNames = strings(res.optJSONArray("layers"));
            JSONArray gravities = res.optJSONArray("gravities");
            layerGravities = new int[gravities == null ? 0 : gravities.length()];
            for (int i = 0; i < layerGravities.length; i++)
                layerGravities[i] = gravities.getInt(i);
            tiled = res.optBoolean("tiled");
            ninePatch = res.optBoolean("ninePatch");
            JSONArray pad = res.optJSONArray("padding");
            if (pad != null)
                padding = new int[] { pad.getInt(0), pad.getInt(1), pad.getInt(2), pad.getInt(3) };
            else
                padding = null;
        }

        public ThemeKey getThemeKey()
        {
            return themeKey;
        }

        public String getImageName(int state)
        {
            return imageNames != null && state < imageNames.length ? imageNames[state] : null;
        }

        public String[] getLayerImageNames()
        {
            return layerImageNames;
        }

        public int[] getLayerGravities()
        {
            return layerGravities;
        }

        public boolean isTiled()
        {
            return tiled;
        }

        public boolean isNinePatch()
        {
            return ninePatch;
        }

        public Rect getPadding()
        {
            return padding == null ? null : new Rect(padding[0], padding[1], padding[2], padding[3]);
        }
    }

    /**
     * View ids of one ThemeKey with their default (type, resource id) pairs, read from an array
     * resource whose items are int arrays {view id, type id, resource id}, plus the theme items
     * loaded for them.
     */
    public static class ThemeMetaInfo implements Parcelable
    {
        public static final Parcelable.Creator<ThemeMetaInfo> CREATOR = new Parcelable.Creator<ThemeMetaInfo>()
        {
            @Override
            public ThemeMetaInfo createFromParcel(Parcel in)
            {
                return new ThemeMetaInfo(in);
            }

            @Override
            public ThemeMetaInfo[] newArray(int size)
            {
                return new ThemeMetaInfo[size];
            }
        };

        private final ThemeKey key;
        private final int[] ids;
        private final SparseArray<Pair<Integer, Integer>> defaults = new SparseArray<Pair<Integer, Integer>>();
        private final SparseArray<ThemeItemInfo> items = new SparseArray<ThemeItemInfo>();

        public ThemeMetaInfo(ThemeKey key, int arrayResId)
        {
            this.key = key;
            Resources res = ApplicationHolder.getApplication().getResources();
            TypedArray array = res.obtainTypedArray(arrayResId);
            ids = new int[array.length()];
            for (int i = 0; i < ids.length; i++)
            {
                int[] entry = res.getIntArray(array.getResourceId(i, 0));
                ids[i] = entry[0];
                if (entry.length >= 3)
                    defaults.put(entry[0], new Pair<Integer, Integer>(entry[1], entry[2]));
            }
            array.recycle();
        }

        ThemeMetaInfo(Parcel in)
        {
            key = ThemeKey.values()[in.readInt()];
            ids = in.createIntArray();
            int count = in.readInt();
            for (int i = 0; i < count; i++)
                defaults.put(in.readInt(), new Pair<Integer, Integer>(in.readInt(), in.readInt()));
            count = in.readInt();
            for (int i = 0; i < count; i++)
            {
                ThemeItemInfo item = new ThemeItemInfo(in);
                items.put(item.viewId, item);
            }
        }

        public int[] getIds()
        {
            return ids;
        }

        public Pair getResourcePair(int viewId)
        {
            return defaults.get(viewId);
        }

        public ThemeItemInfo getItemInfo(int viewId)
        {
            return items.get(viewId);
        }

        void putItemInfo(ThemeItemInfo item)
        {
            items.put(item.viewId, item);
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            out.writeInt(key.ordinal());
            out.writeIntArray(ids);
            out.writeInt(defaults.size());
            for (int i = 0; i < defaults.size(); i++)
            {
                out.writeInt(defaults.keyAt(i));
                out.writeInt(defaults.valueAt(i).first);
                out.writeInt(defaults.valueAt(i).second);
            }
            out.writeInt(items.size());
            for (int i = 0; i < items.size(); i++)
                items.valueAt(i).writeToParcel(out, flags);
        }

        @Override
        public String toString()
        {
            return key + " ids=" + ids.length + " items=" + items.size();
        }
    }
}
