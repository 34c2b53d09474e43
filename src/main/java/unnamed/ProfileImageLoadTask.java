/*
 * An AsyncTask that loads a profile icon in the background and hands it, with its object id, to a
 * BitmapCallback in onPostExecute. loadProfileBitmap first works out an object id from the stored
 * chat record and the given URL. It then tries the file cache, and after that downloads, resizes
 * and caches the image. Whenever no image is obtained it falls back to the default profile icon
 * from IconCache.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import jp.quatenex.line.android.common.access.BitmapCallback;
import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.line.android.obs.ImageResizer;
import jp.quatenex.line.android.obs.ImageType;
import jp.quatenex.line.android.obs.net.ObsDownloader;
import jp.quatenex.line.android.obs.service.OBSDownloadRequest;

final class ProfileImageLoadTask extends AsyncTask
{
    private final String objectId, imageUrl;
    private final BitmapCallback listener;
    final AppAccessAdapter owner;

    /**
     * The Object result is the Bitmap that doInBackground returned, or the fallback icon.
     */
    @Override
    protected final void onPostExecute(Object result)
    {
        Bitmap bitmap = (Bitmap) result;
        listener.onBitmapLoaded(objectId, bitmap);
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return loadProfileBitmap();
    }

    public ProfileImageLoadTask(AppAccessAdapter adapter, String id, String url, BitmapCallback callback)
    {
        super();
        owner = adapter;
        listener = callback;
        objectId = id;
        imageUrl = url;
    }

    /**
     * Sources are tried in order: the default icon for an empty record or URL, then the cached
     * file, then a download, and finally the default icon.
     */
    private Bitmap loadProfileBitmap()
    {
        ByteArrayOutputStream stream = null;
        String obsId = null;
        boolean isGroupOrRoom;
        // A group or room record supplies obsId through getLabel; otherwise obsId starts as null
        // and is worked out from imageUrl below.
        ChatMessage message = ChatNotifier.find(DatabaseManager.getDatabase(DbType.MAIN), objectId);
        if(ChatNotifier.isGroup(message) || ChatNotifier.isRoom(message))
        {
            isGroupOrRoom = true;
        } else
        {
            isGroupOrRoom = false;
        }
        boolean isUser = !isGroupOrRoom;
        if(message != null)
        {
            if(!isUser)
            {
                obsId = message.getLabel();
            }
            if(isGroupOrRoom)
            {
                // A group or room with no thumbnail URL gets the default icon at once, whatever
                // imageUrl holds; a user falls back only when both the thumbnail URL and imageUrl
                // are empty.
                if(StringUtils.isEmpty(message.getThumbnailUrl()))
                {
                    return IconCache.getIcon(DefaultIconType.PROFILE);
                }
            } else
            if(StringUtils.isEmpty(message.getThumbnailUrl()) && StringUtils.isEmpty(imageUrl))
            {
                return IconCache.getIcon(DefaultIconType.PROFILE);
            }
        } else
        {
            // With no record, an empty imageUrl leaves nothing to load.
            if(StringUtils.isEmpty(imageUrl))
            {
                return IconCache.getIcon(DefaultIconType.PROFILE);
            }
            obsId = null;
        }
        // Take the object id from the last path segment of a profile download URL
        if(isUser && StringUtils.isNotEmpty(imageUrl))
        {
            // Example: for a URL containing the marker whose last segment is 0m followed by 44
            // more characters, with or without a trailing slash, that segment becomes obsId. Any
            // other length or prefix, or an exception while parsing, leaves obsId null.
            if(imageUrl.contains("dl.profile"))
            {
                try
                {
                    String url = imageUrl;
                    if(url.endsWith("/"))
                    {
                        url = url.substring(0, url.length() - 1);
                    }
                    obsId = url.substring(url.lastIndexOf("/") + 1, url.length());
                    if(StringUtils.isEmpty(obsId) || obsId.length() != 46 || !obsId.startsWith("0m"))
                    {
                        obsId = null;
                    }
                }
                catch(Exception e)
                {
                    obsId = null;
                }
            } else
            {
                obsId = null;
            }
        }
        // If no id has been found yet, imageUrl itself is taken as the id when it is exactly 46
        // characters starting with 0m, or 47 with a leading slash, which is then stripped.
        if(obsId == null && imageUrl != null)
        {
            if(imageUrl.length() == 46 && imageUrl.startsWith("0m"))
            {
                obsId = imageUrl;
            } else
            if(imageUrl.length() == 47 && imageUrl.startsWith("/0m"))
            {
                obsId = imageUrl.substring(1);
            }
        }
        Bitmap bitmap = null;
        try
        {
            // A cache hit needs an existing regular file of non-zero length, decoded at the pixel
            // size of a dimension resource. A decode failure, a missing file or a MovieException
            // leaves bitmap null, so the download runs.
            File file = FileCache.getFile(isUser, objectId, obsId, true);
            if(file.exists() && file.isFile() && file.length() > 0L)
            {
                int size = owner.appContext.getResources().getDimensionPixelSize(2131296430);
                try
                {
                    bitmap = BitmapHelper.decodeFile(file, size);
                }
                catch(BitmapDecodeException e)
                {
                    bitmap = null;
                }
            } else
            {
                bitmap = null;
            }
        }
        catch(MovieException e) { }
        if(bitmap == null)
        {
            // Downloads into memory while ElapsedTimeTracker times the receive, resizes the result
            // for the profile preview, and writes it back to the file cache for the next load.
            OBSDownloadRequest request = OBSDownloadRequest.createProfile(objectId, obsId, true, isUser);
            MessageType messageType = MessageType.IMAGE;
            String url = request.getUrl();
            try
            {
                ElapsedTimeTracker.getInstance().markReceiveStart(url);
                stream = new ByteArrayOutputStream();
                ObsDownloader.download(request.getUrl(), stream, true);
                stream.flush();
                ElapsedTimeTracker.getInstance().recordReceiveElapsed(messageType, url, stream.size());
                byte[] bytes = stream.toByteArray();
                bitmap = ImageResizer.resizeForPreview(ImageType.IMAGE_PROFILE_PREVIEW,
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                FileCache.saveBitmap(request, bitmap);
            }
            catch(Exception e)
            {
                // Any exception is recorded as a receive failure, and an OutOfMemoryError is
                // swallowed. bitmap keeps whatever value it had, and a null bitmap gets the
                // default icon below.
                ElapsedTimeTracker.getInstance().recordReceiveFailure(messageType, url, e);
            }
            catch(OutOfMemoryError e) { }
            finally
            {
                // Closing a ByteArrayOutputStream has no effect, so ignoring the IOException loses
                // nothing.
                if(stream != null)
                {
                    try
                    {
                        stream.close();
                    }
                    catch(IOException e) { }
                }
            }
        }
        if(bitmap == null)
        {
            bitmap = IconCache.getIcon(DefaultIconType.PROFILE);
        }
        return bitmap;
    }
}
