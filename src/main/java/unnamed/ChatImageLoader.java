package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import jp.quatenex.toybox.drawablefactory.LoadListener;

/**
 * Loads chat images into views: a local file or content uri directly, a remote url with the given
 * headers, reporting byte progress. Registered as a bean.
 */
public class ChatImageLoader {
    final Context context;
    final Map<String, AsyncTask> tasks = new HashMap<String, AsyncTask>();

    public ChatImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void load(final ImageView view, final String url, final Map<String, String> headers, final LoadListener listener,
            final ByteProgressListener progressListener) {
        AsyncTask<Void, Void, Object> task = new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                try {
                    return decode(read(url, headers, progressListener));
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                tasks.remove(url);
                if (result instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) result);
                    if (listener != null) {
                        listener.onCompleted(null, null, false);
                    }
                } else if (listener != null) {
                    listener.onError(null, null, (Exception) result);
                }
            }
        };
        tasks.put(url, task);
        if (listener != null) {
            listener.onStart(null, null);
        }
        task.execute();
    }

    public void loadThumbnail(final ImageView view, final Uri uri) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    return decode(read(uri.toString(), null, null));
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }

    public void cancel(String url) {
        AsyncTask task = tasks.remove(url);
        if (task != null) {
            task.cancel(true);
        }
    }

    private static Bitmap decode(byte[] data) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image");
        }
        return bitmap;
    }

    private byte[] read(String url, Map<String, String> headers, ByteProgressListener progressListener) throws Exception {
        Uri uri = Uri.parse(url);
        InputStream in;
        long total = -1;
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                HttpStatusException e = new HttpStatusException();
                e.statusCode = status;
                connection.disconnect();
                throw e;
            }
            total = connection.getContentLength();
            in = connection.getInputStream();
        } else {
            in = context.getContentResolver().openInputStream(uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                if (progressListener != null) {
                    final long loaded = out.size();
                    final long max = total;
                    progressListener.onProgress(new DownloadProgress() {
                        public long getLoadedBytes() {
                            return loaded;
                        }

                        public long getTotalBytes() {
                            return max;
                        }
                    });
                }
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
