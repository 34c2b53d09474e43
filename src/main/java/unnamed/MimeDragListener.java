/*
 * Drag listener that accepts a drag only if the clip offers one of the given MIME types. On drop,
 * it turns clip items into DragItems for the callback. Content URIs count only if they point into
 * the media store's image or video tables and that type is accepted; other URIs are typed by file
 * extension, and text items are passed as text. Items that carry only an intent are launched
 * instead of collected. The callback runs only if at least one item was collected, and its result
 * becomes the drop's result.
 */
package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.DragEvent;
import android.view.View;
import android.webkit.MimeTypeMap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

final class MimeDragListener implements View.OnDragListener
{
    final DragCallback callback;
    final String[] mimeTypes;
    final View view;
    
    MimeDragListener(final String[] mimeTypes, final View view, final DragCallback callback) {
        this.mimeTypes = mimeTypes;
        this.view = view;
        this.callback = callback;
    }
    
    @Override
    public final boolean onDrag(final View view, final DragEvent dragEvent) {
        boolean b = false;
        boolean onDragStarted = false;
        // Action 1 is ACTION_DRAG_STARTED, 3 is ACTION_DROP and 5 is ACTION_DRAG_ENTERED; every
        // other action returns false.
        switch (dragEvent.getAction()) {
            case 1: {
                // Returning false on drag start stops this drag's later events from reaching the
                // view, so a null or non-matching type list rejects the whole drag.
                if (this.mimeTypes != null) {
                    for (int length = this.mimeTypes.length, i = 0; i < length; ++i) {
                        if (dragEvent.getClipDescription().hasMimeType(this.mimeTypes[i])) {
                            onDragStarted = true;
                            break;
                        }
                    }
                }
                return onDragStarted;
            }
            case 5: {
                this.view.requestFocus();
                return true;
            }
            case 3: {
                this.view.requestFocus();
                final ClipData clipData = dragEvent.getClipData();
                final List<DragItem> list = new ArrayList<DragItem>();
                if (clipData != null) {
                    for (int j = 0; j < clipData.getItemCount(); ++j) {
                        final ClipData.Item itemAt = clipData.getItemAt(j);
                        handleItem: {
                            // An item with a URI takes the URI branch; otherwise an intent takes
                            // priority over text, and an item with neither adds nothing.
                            if (itemAt.getUri() == null) {
                                if (itemAt.getIntent() != null) {
                                    try {
                                        // The intent is copied, stripped of its explicit
                                        // component, its selector and its URI-grant flags, and
                                        // marked browsable before launch. If the launch fails, the
                                        // error is ignored and the item is skipped.
                                        final Intent intent = new Intent(itemAt.getIntent());
                                        intent.setComponent(null);
                                        intent.setSelector(null);
                                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                                        this.view.getContext().startActivity(intent);
                                        break handleItem;
                                    }
                                    catch (Exception ignored) {
                                        break handleItem;
                                    }
                                }
                                if (itemAt.getText() != null) {
                                    list.add(new DragItem(null, null, itemAt.getText()));
                                }
                                break handleItem;
                            }
                            final String scheme = itemAt.getUri().getScheme();
                            final String string = itemAt.getUri().toString();
                            if (scheme.equals("content")) {
                                if (DragDropUtils.matchesMimeType("image/jpeg", this.mimeTypes) && (string.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()) || string.startsWith(MediaStore.Images.Media.INTERNAL_CONTENT_URI.toString()))) {
                                    list.add(new DragItem("image/jpeg", itemAt.getUri(), null));
                                    break handleItem;
                                }
                                if (DragDropUtils.matchesMimeType("video/mp4", this.mimeTypes) && (string.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()) || string.startsWith(MediaStore.Video.Media.INTERNAL_CONTENT_URI.toString()))) {
                                    list.add(new DragItem("video/mp4", itemAt.getUri(), null));
                                    break handleItem;
                                }
                                // Content URIs from any other provider are dropped.
                                break handleItem;
                            }
                            else {
                                try {
                                    final String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(URLEncoder.encode(string, "UTF-8")));
                                    if (DragDropUtils.matchesMimeType(mimeTypeFromExtension, this.mimeTypes)) {
                                        list.add(new DragItem(mimeTypeFromExtension, itemAt.getUri(), null));
                                    }
                                }
                                catch (UnsupportedEncodingException ignored) {}
                            }
                        }
                    }
                }
                if (!list.isEmpty()) {
                    b = this.callback.onDrop(list);
                }
                return b;
            }
            default: {
                return false;
            }
        }
    }
}
