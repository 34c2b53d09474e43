package unnamed;

import android.os.AsyncTask;

import jp.quatenex.toybox.drawablefactory.DecodeOptions;

/**
 * Loads one image by key off the main thread (loadDrawable). The listener hears onStart, then onLoaded with arg and
 * the bitmap, or onError.
 */
abstract class DrawableLoadTask extends AsyncTask<Void, Void, DrawableLoadResult> {
    private final DrawableLoadListener listener;
    private final String key;
    private final Object arg;
    private final DecodeOptions decodeOptions;

    DrawableLoadTask(DrawableLoadListener listener, String key, Object arg, DecodeOptions decodeOptions) {
        this.listener = listener;
        this.key = key;
        this.arg = arg;
        this.decodeOptions = decodeOptions;
    }

    protected abstract DrawableLoadResult loadDrawable(String key, Object arg, DecodeOptions decodeOptions);

    @Override
    protected final void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected final DrawableLoadResult doInBackground(Void... params) {
        return loadDrawable(key, arg, decodeOptions);
    }

    @Override
    protected final void onPostExecute(DrawableLoadResult result) {
        if (result != null && result.bitmap != null) {
            listener.onLoaded(arg, result.bitmap);
        } else {
            listener.onError();
        }
    }
}
