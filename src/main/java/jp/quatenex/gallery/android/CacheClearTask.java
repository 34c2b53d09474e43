/*
 * Saves the index of the small-image and big-image file cachers found in the shared bean container
 * and skips any that is not registered; GalleryManager.clearImageCaches runs it on a new thread.
 */
package jp.quatenex.gallery.android;

import unnamed.FileCacherImpl;

final class CacheClearTask implements Runnable
{
    public final void run()
    {
        FileCacherImpl fileImageCacher = (FileCacherImpl)GalleryManager.dataStore.findBean("gallerySmallImageFileCacher", FileCacherImpl.class);
        if (fileImageCacher != null)
        {
            fileImageCacher.saveIndex();
        }
        fileImageCacher = (FileCacherImpl)GalleryManager.dataStore.findBean("galleryBigImageFileCacher", FileCacherImpl.class);
        if (fileImageCacher != null)
        {
            fileImageCacher.saveIndex();
        }
    }
}
