/*
 * Resolves the fragment's copy id through ContentUrlResolver into a URL and an extra parameter
 * map, then passes both to loadImage, which starts the load into the fragment's view.
 */
package jp.quatenex.linecafe.android.activity.post;

import android.util.Pair;

import java.util.Map;

import jp.quatenex.line.android.common.access.ContentUrlResolver;

final class ImageEndLoadRunnable
    implements Runnable
{
    final ImageEndFragment fragment;

    ImageEndLoadRunnable(ImageEndFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        Pair pair = ContentUrlResolver.resolve(fragment.media.copyInfo.id, null, null);
        fragment.loadImage((String)pair.first, (Map)pair.second);
    }
}
