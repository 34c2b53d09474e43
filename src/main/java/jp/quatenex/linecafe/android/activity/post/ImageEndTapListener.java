/*
 * Forwards a confirmed single tap on the zoom view to the hosting activity's onImageTapped.
 */
package jp.quatenex.linecafe.android.activity.post;

import jp.quatenex.gallery.android.view.SingleTapListener;

import unnamed.ImagePagerHost;

final class ImageEndTapListener
    implements SingleTapListener
{
    final ImageEndFragment fragment;

    ImageEndTapListener(ImageEndFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onSingleTapConfirmed()
    {
        ImagePagerHost imagepagerhost = (ImagePagerHost)fragment.getActivity();
        // getActivity() returns null once the fragment is detached, so a late tap is ignored.
        if (imagepagerhost != null)
        {
            imagepagerhost.onImageTapped();
        }
    }
}
