/*
 * Decodes a sticker sheet from the image factory's local file cache off the main thread and hands
 * it to a RichMessageItem row. The message id captured at construction is compared on completion,
 * so a row rebound to another message ignores the result. A null decode makes the row fall back to
 * its own asynchronous load.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;

final class BitmapFileLoadTask extends AsyncTask {
        final RichMessageItem item;
        /**
         * Message id the row showed when the task started; onPostExecute acts only while
         * item.messageId still equals it.
         */
        private long stickerId;

        @Override
        protected final Object doInBackground(Object[] paths) {
            return decodeStickerFile((String) paths[0]);
        }

        @Override
        protected final void onPostExecute(Object result) {
            Bitmap bitmap = (Bitmap) result;
            if (item.messageId == stickerId && !isCancelled()) {
                if (bitmap != null) {
                    item.showBitmap(bitmap);
                } else {
                    item.loadImageAsync();
                }
            }
        }

        public BitmapFileLoadTask(RichMessageItem richMessageItem, long stickerId) {
            this.item = richMessageItem;
            this.stickerId = stickerId;
        }

        private Bitmap decodeStickerFile(String... paths) {
            Bitmap bitmap = null;
            if (!isCancelled()) {
                String path = paths[0];
                File file = ImageFactoryHolder.getInstance().getCachedFile(path);
                if (file != null && file.exists() && !isCancelled()) {
                    try {
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), null);
                    } catch (OutOfMemoryError e) {
                        // An out-of-memory decode leaves bitmap null, which sends the row to
                        // loadImageAsync in onPostExecute.
                        System.gc();
                    } catch (Exception e2) {
                        // ignore
                    }
                }
            }
            return bitmap;
        }
    }
