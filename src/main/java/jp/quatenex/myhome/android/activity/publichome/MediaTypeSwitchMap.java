package jp.quatenex.myhome.android.activity.publichome;

import jp.quatenex.myhome.android.model2.ContentType2;

/**
 * Maps ContentType2 ordinals to case numbers 1 to 4; unmapped types stay 0. Each entry is guarded, so
 * a constant missing at runtime leaves its slot 0 instead of failing class initialisation.
 */
final class MediaTypeSwitchMap
{
    static final int[] MEDIA_TYPE_SWITCH = new int[ContentType2.values().length];

    static
    {
        try
        {
            MEDIA_TYPE_SWITCH[ContentType2.PHOTO.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            MEDIA_TYPE_SWITCH[ContentType2.VIDEO.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            MEDIA_TYPE_SWITCH[ContentType2.SNAP.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            MEDIA_TYPE_SWITCH[ContentType2.COVER.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
