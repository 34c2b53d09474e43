/*
 * The video attachment area of the write screen. accept registers each video model with the
 * activity as an upload item and appends it to the list only if that registration succeeds.
 * restoreState follows the same order for items that saveState stored under "videos". Tapping an
 * item plays a local file in VideoPlayer, or passes an external item's copyInfo to AppSession.
 * applyTo matches each attached item by identity against the uploaded MediaModel list and writes
 * the resulting object ids to Contents.videos.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.activity.chathistory.videoaudio.VideoPlayer;
import jp.quatenex.line.android.activity.chathistory.videoaudio.VideoServiceType;
import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.linecafe.android.api.model.post.MediaModel;
import jp.quatenex.linecafe.android.view.OrderableHorizontalScrollView;
import jp.quatenex.myhome.android.activity.write.WriteBaseActivity;
import jp.quatenex.myhome.android.model2.BaseContent;
import jp.quatenex.myhome.android.model2.ContentType2;
import jp.quatenex.myhome.android.model2.Contents;

/**
 * 동영상 첨부 섹션.
 */
final class VideoAttachmentSection extends GridAttachmentContent implements
        View.OnClickListener, AttachmentItemClickListener {

    @Override
    public final boolean accept(Object holder) {
        boolean handled = false;
        if (holder instanceof MediaAttachmentModel) {
            MediaAttachmentModel attachedModel = (MediaAttachmentModel) holder;
            if (PostAttachmentMediaType.isVideoType(attachedModel.media.type)) {
                try {
                    // The upload is registered before the item is added to the adapter, so a
                    // failure leaves the list unchanged.
                    activity.addUploadItem(attachedModel);
                } catch (Exception e) {
                    WriteBaseActivity.log.e(e);
                    activity.showDialog(4020);
                    // true is returned even on failure, so the caller treats the item as handled
                    // although nothing was added and dialog 4020 is shown.
                    return true;
                }
                adapter.addItem(attachedModel);
                scrollView.setSelectionToBottom();
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public final void init(WriteBaseActivity activity, CafeHeavyImageLoader imageLoader) {
        super.init(activity, imageLoader);
        LayoutInflater inflater = activity.getLayoutInflater();
        view = inflater.inflate(R.layout.cafe_write_media_video, null);

        // video gallery button
        view.findViewById(R.id.video_gallery_button).setOnClickListener(this);

        // video recording button
        view.findViewById(R.id.video_capture_button).setOnClickListener(this);

        // empty mode
        emptyView = view.findViewById(R.id.attach_empty_mode);
        NullSafeViewUtils.setVisibility(emptyView, (getCount() == 0) ? View.VISIBLE : View.GONE);

        // snapmovie button
        if (SnapMovieUtils.isSnapMovieSupported()) {
            view.findViewById(R.id.video_snap_movie_button).setOnClickListener(this);
        } else {
            NullSafeViewUtils.setVisibility(view.findViewById(R.id.video_snap_movie_button), View.GONE);
        }

        setupList(activity, (OrderableHorizontalScrollView) view
                .findViewById(R.id.attach_list),
                AttachmentMode.VIDEO, imageLoader);
    }

    @Override
    public final void onClick(View v) {
        // Every button is ignored while canAddAttachment returns false.
        if (!activity.canAddAttachment()) {
            return;
        }

        switch (v.getId()) {
            case R.id.video_gallery_button:
                activity.openVideoGallery();
                break;
            case R.id.video_capture_button:
                activity.refreshAttachmentInfo(false);
                break;
            case R.id.video_snap_movie_button:
                activity.openVideoCapture();
                break;
            default:
                // do nothing
        }
    }

    @Override
    public final void onItemClick(int position) {
        MediaAttachmentModel vam = adapter.getItem(position);

        // A position with no item, or an item with no media, does nothing.
        if (vam == null || vam.media == null) {
            return;
        }

        try {
            if (vam.media.local) {
                // local upload video
                MyHomeHelper.getHelper();
                Context context = activity;
                String localPath = vam.media.filePath;
                // A local item with an empty filePath is ignored without any message.
                if (!StringUtils.isEmpty(localPath)) {
                    Intent intent = new Intent(context, VideoPlayer.class);
                    intent.setType("video/*");
                    intent.putExtra("viewMode", VideoServiceType.MYHOME.toString());
                    intent.putExtra("localPath", localPath);
                    context.startActivity(intent);
                }
            } else if (vam.media.copyInfo != null
                    && StringUtils.isNotEmpty(vam.media.copyInfo.id)) {
                //external video
                AppSession.copyObsInfo(activity, vam.media.copyInfo);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public final void applyTo(Object obj, Object... options) {
        int contentCount = getCount();
        // options[0] must be an ArrayList of uploaded MediaModel objects. When it is not, or when
        // nothing is attached, contents is left unchanged.
        if (contentCount == 0 || CollectionUtils.isEmpty(options) || !(obj instanceof Contents)
                || !(options[0] instanceof ArrayList)) {
            return;
        }
        ArrayList<MediaModel> uploadedMediaModels =
                (ArrayList<MediaModel>) options[0];

        Contents contents = (Contents) obj;
        contents.videos = new ArrayList<BaseContent>(contentCount);

        for (int i = 0; i < contentCount; i++) {
            MediaAttachmentModel vam = adapter.getItem(i);

            for (MediaModel mm : uploadedMediaModels) {
                // The match uses reference identity, not equals, so only the same MediaModel
                // object counts. For example, with three items attached and two of their media
                // objects in the list, two entries are written.
                if (mm == vam.media) {
                    if (PostAttachmentMediaType.isVideoType(mm.type)) {
                        BaseContent content = new BaseContent();
                        content.objectId = mm.objectId.getValue();
                        // SNAPMOVIE maps to ContentType2.SNAP, and every other video type maps to
                        // VIDEO.
                        content.type = (mm.type == PostAttachmentMediaType.SNAPMOVIE) ?
                                ContentType2.SNAP : ContentType2.VIDEO;
                        // Width and height are always written as 0.
                        content.width = 0;
                        content.height = 0;
                        contents.videos.add(content);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public final void saveState(Bundle outState) {
        if (this.adapter == null) {
            return;
        }

        List<MediaAttachmentModel> items = this.adapter.getItems();
        if (items.size() > 0) {
            // Nothing is written for an empty list, so restoreState then finds no key.
            outState.putParcelableArray("videos", items.toArray(new MediaAttachmentModel[0]));
        }
    }

    @Override
    public final void restoreState(Bundle outState) {
        if (!outState.containsKey("videos") || this.adapter == null) {
            return;
        }

        // 복원된 배열은 Parcelable[]일 수 있으므로 항목마다 변환한다.
        for (Parcelable obj : outState.getParcelableArray("videos")) {
            MediaAttachmentModel attachmentModel = (MediaAttachmentModel) obj;
            try {
                // As in accept, the upload is registered before the adapter add, so an item whose
                // registration throws is not listed.
                activity.addUploadItem(attachmentModel);
                adapter.addItem(attachmentModel);
            } catch (Exception e) {
                // 추가할 수 없는 항목은 건너뛴다.
            }
        }
    }
}
