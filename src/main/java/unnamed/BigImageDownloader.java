package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.WeakHashMap;

/**
 * Decodes a gallery image (content or file uri, with an optional "~/.degrees" suffix) off the main
 * thread into a view, turned by the given degrees.
 */
public class BigImageDownloader {
    private final Context context;
    private final WeakHashMap<ImageView, AsyncTask> tasks = new WeakHashMap<ImageView, AsyncTask>();

    public BigImageDownloader(Context context) {
        this.context = context;
    }

    public void download(final String mediaUri, final ImageView view, final DownloadRequest request) {
        cancel(view);
        AsyncTask<Void, Void, CachedBitmap> task = new AsyncTask<Void, Void, CachedBitmap>() {
            @Override
            protected CachedBitmap doInBackground(Void... params) {
                String[] token = mediaUri.split("~/.");
                Uri uri = Uri.parse(token[0]);
                ContentResolver resolver = context.getContentResolver();
                try {
                    InputStream in = resolver.openInputStream(uri);
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null && token.length > 1 && Integer.parseInt(token[1]) != 0) {
                            bitmap = BitmapFiles.rotateBitmap(bitmap, Integer.parseInt(token[1]));
                        }
                        return new CachedBitmap(bitmap, mediaUri);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    return new CachedBitmap(mediaUri);
                }
            }

            @Override
            protected void onPostExecute(CachedBitmap result) {
                tasks.remove(view);
                if (result.getBitmap() != null) {
                    view.setImageBitmap(result.getBitmap());
                    view.setTag(IdResources.safe_bitmap_tag, result);
                }
                if (request != null && request.listener != null) {
                    request.listener.onBitmapLoaded(result);
                }
            }
        };
        tasks.put(view, task);
        task.execute();
    }

    public void cancel(ImageView view) {
        AsyncTask task = tasks.remove(view);
        if (task != null) {
            task.cancel(true);
        }
    }
}
