/*
 * Section that shows attached images in a strip. Its buttons open the camera or refresh the
 * attachment info when the activity allows another attachment, and tapping an image opens it alone
 * in PostDetailImageEndActivity. accept registers each image with the activity as an upload item
 * before adding it to the strip. applyTo turns the strip's images, in strip order, into photo
 * entries of Contents, using the media models passed in extra[0]. State is saved and restored as a
 * parcelable array under "photos".
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linecafe.android.activity.post.PostDetailImageEndActivity;
import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.linecafe.android.api.model.post.MediaModel;
import jp.quatenex.linecafe.android.view.OrderableHorizontalScrollView;
import jp.quatenex.myhome.android.activity.write.WriteBaseActivity;
import jp.quatenex.myhome.android.model2.BaseContent;
import jp.quatenex.myhome.android.model2.ContentType2;
import jp.quatenex.myhome.android.model2.Contents;

final class PhotoContent extends GridAttachmentContent implements View.OnClickListener, AttachmentItemClickListener {

    @Override
    public final void init(WriteBaseActivity activity, CafeHeavyImageLoader imageLoader) {
        super.init(activity, imageLoader);
        view = activity.getLayoutInflater().inflate(R.layout.bo_compose_section_photo, null);
        
        view.findViewById(R.id.btn_camera).setOnClickListener(this);
        view.findViewById(R.id.btn_gallery).setOnClickListener(this);
        
        emptyView = view.findViewById(R.id.empty_view);
        // The adapter does not exist until setupList below, so the count is 0 here and the empty
        // view starts visible.
        NullSafeViewUtils.setVisibility(emptyView, getCount() == 0 ? View.VISIBLE : View.GONE);

        OrderableHorizontalScrollView scrollView = (OrderableHorizontalScrollView) view.findViewById(R.id.attachment_scroll_view);

        setupList(activity, scrollView, AttachmentMode.PHOTO, imageLoader);
    }

    @Override
    public final void onClick(View v) {
        // Neither button does anything when the activity reports that no attachment can be added.
        if (activity.canAddAttachment()) {
            switch (v.getId()) {
                case R.id.btn_camera:
                    activity.openCamera();
                    break;
                case R.id.btn_gallery:
                    activity.refreshAttachmentInfo(true);
                    break;
            }
        }
    }

    @Override
    public final void onItemClick(int index) {
        MediaAttachmentModel mam = adapter.getItem(index);
        if (mam != null && mam.media != null) {
            // The viewer gets a one-element list holding only the tapped image, with 0 as the "id"
            // extra.
            List<MediaModel> mediaList = new ArrayList<MediaModel>(1);
            mediaList.add(mam.media);
            Intent intent = new Intent(activity, PostDetailImageEndActivity.class);
            intent.putParcelableArrayListExtra("media", (ArrayList<MediaModel>) mediaList);
            intent.putExtra("id", 0);
            activity.startActivity(intent);
        }
    }

    @Override
    public final boolean accept(Object object) {
        if (object instanceof MediaAttachmentModel) {
            MediaAttachmentModel mam = (MediaAttachmentModel) object;
            if (mam.media.type == PostAttachmentMediaType.IMAGE) {
                // If the activity refuses the upload item, the error is logged and dialog 4020 is
                // shown. True is still returned, so the model counts as handled, but the strip is
                // left unchanged.
                try {
                    activity.addUploadItem(mam);
                } catch (Exception e) {
                    WriteBaseActivity.log.e(e);
                    activity.showDialog(4020);
                    return true;
                }
                adapter.addItem(mam);
                scrollView.setSelectionToBottom();
                return true;
            }
        }
        return false;
    }

    @Override
    public final void applyTo(Object contents, Object... extra) {
        final int count = getCount();
        // extra[0] must be an ArrayList of the media models to send; if any piece is missing,
        // contents is left untouched.
        if (count == 0 || CollectionUtils.isEmpty(extra) || !(contents instanceof Contents)
                || !(extra[0] instanceof ArrayList)) {
            return;
        }

        ArrayList<MediaModel> mediaList = (ArrayList<MediaModel>) extra[0];
        Contents data = (Contents) contents;
        // Sized for every strip item, although only items matched below are added.
        data.photos = new ArrayList<BaseContent>(count);

        for (int i = 0; i < count; i++) {
            MediaAttachmentModel mam = adapter.getItem(i);
            // Matching is by identity, not equals, so the list must hold the same MediaModel
            // objects that the strip items reference. For example, with strip items A and B and a
            // list holding only B's media, photos gets a single entry for B.
            for (MediaModel mm : mediaList) { // find media obj and set to data
                if (mm != mam.media) {
                    continue;
                }
                // A matched media that is not an image adds nothing, but the break still ends the
                // search for this item.
                if (mm.type == PostAttachmentMediaType.IMAGE) {
                    BaseContent localMedia = new BaseContent();
                    localMedia.objectId = mm.objectId.getValue();
                    localMedia.type = ContentType2.PHOTO;
                    localMedia.width = mm.width;
                    localMedia.height = mm.height;
                    data.photos.add(localMedia);
                }
                break;
            }
        }
    }

    @Override
    public final void saveState(Bundle outState) {
        if (adapter != null) {
            List items = adapter.getItems();
            if (items.size() > 0) {
                // Saved only when the strip is non-empty, so restoreState finds no key otherwise.
                outState.putParcelableArray("photos", (Parcelable[]) items.toArray(new MediaAttachmentModel[0]));
            }
        }
    }

    @Override
    public final void restoreState(Bundle savedState) {
        if (savedState.containsKey("photos") && adapter != null) {
            Parcelable[] photos = savedState.getParcelableArray("photos");
            // Each restored image is registered with the activity again before it returns to the
            // strip. An image the activity refuses is skipped silently.
            for (Parcelable p : photos) {
                MediaAttachmentModel mam = (MediaAttachmentModel) p;
                try {
                    activity.addUploadItem(mam);
                    adapter.addItem(mam);
                } catch (Exception e) {
                }
            }
        }
    }
}
