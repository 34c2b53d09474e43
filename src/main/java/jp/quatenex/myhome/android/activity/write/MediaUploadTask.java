/*
 * Turns selected media into attachments of WriteBaseActivity on a background thread. Callers queue
 * groups with addItem, each a media type paired with a list of Uris or OBSCopy items, then execute
 * the task. onPreExecute shows progress, and onPostExecute or onCancelled hides it. Each
 * attachment is built in the background and handed to the UI thread through publishProgress, which
 * also carries exceptions and dialog ids.
 */
package jp.quatenex.myhome.android.activity.write;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.access.OBSCopyInfo;
import jp.quatenex.line.android.common.access.OBSMediaType;
import jp.quatenex.line.android.common.access.OBSServiceType;
import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.linecafe.android.api.model.post.ImageEncodeOptions;

import unnamed.AttachmentSource;
import unnamed.CollectionUtils;
import unnamed.CommonDialogs;
import unnamed.MediaAttachmentCreator;
import unnamed.PostAttachmentMediaType;
import unnamed.StringUtils;

final class MediaUploadTask extends AsyncTask {
	final WriteBaseActivity owner;
	/**
	 * Pairs of PostAttachmentMediaType and List, kept in the order added. It must be filled before
	 * execute, because the background thread reads it.
	 */
	private ArrayList pendingItems = new ArrayList();

	MediaUploadTask(WriteBaseActivity owner2) {
		owner = owner2;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return uploadMedia();
	}

	@Override
	protected final void onPostExecute(Object result) {
		owner.dismissProgress();
	}

	private Object uploadMedia() {
		// Creators and encode options for images and videos are built once and shared by every
		// item.
		if (!pendingItems.isEmpty()) {
			// 이미지 OBS 정보 생성
			OBSCopyInfo imageOBSInfo = new OBSCopyInfo("", OBSServiceType.LINE, OBSMediaType.IMAGE);
			// 이미지 attachment 생성기 생성
			MediaAttachmentCreator imageCreator = MediaAttachmentCreator.createFor(owner, OBSMediaType.IMAGE);
			// 이미지 저장 공간 정보
			ImageEncodeOptions imageObj = owner.getThumbnailModel(true);
			// 비디오 OBS 정보 생성
			OBSCopyInfo videoOBSInfo = new OBSCopyInfo("", OBSServiceType.LINE, OBSMediaType.VIDEO);
			// 비디오 attachment 생성기 생성
			MediaAttachmentCreator videoCreator = MediaAttachmentCreator.createFor(owner, OBSMediaType.VIDEO);
			// 비디오 저장 공간 정보
			ImageEncodeOptions videoObj = owner.getThumbnailModel(false);

			// Both options must exist before any item is handled, even when only one kind of media
			// is queued.
			if (imageObj == null || videoObj == null) {
				WriteBaseActivity.log.error("fail to create rull : i={0}, v={1}", imageObj != null, videoObj != null);
				return null;
			}

			for (Pair pair : (ArrayList<Pair>) pendingItems) {
				List uris = (List) pair.second;
				for (Object obj : uris) {
					// 첨부 개수가 최대이면 중단
					if (owner.getAttachmentTotal() == owner.maxAttachmentCount) {
						publishProgress(1021);
						return null;
					}

					OBSCopyInfo obsInfo = null;
					MediaAttachmentCreator creator = null;
					ImageEncodeOptions objectSpaceInfo = null;
					Uri uri = null;

					// An OBSCopy with info takes its creator from its own content type. Without
					// info, its uri is handled below as a plain Uri using the group's type.
					if (obj instanceof OBSCopy) {
						OBSCopy addItem = ((OBSCopy) obj);
						if (addItem.info != null) {
							uri = addItem.uri;
							obsInfo = addItem.info;
							switch (obsInfo.contentType) {
								case IMAGE:
									creator = imageCreator;
									objectSpaceInfo = imageObj;
									break;

								case VIDEO:
									creator = videoCreator;
									objectSpaceInfo = videoObj;
									break;

								default:
									WriteBaseActivity.log.warn("illegal obs type : {0}", obsInfo.contentType);
									// continue skips only this item; the loop goes on.
									continue;
							}
						} else {
							obj = addItem.uri;
						}
					}
					if (obj instanceof Uri) {
						uri = (Uri) obj;
						// SNAPMOVIE is handled the same as VIDEO.
						PostAttachmentMediaType mediaType = (PostAttachmentMediaType) pair.first;
						switch (mediaType) {
							case SNAPMOVIE :
								obsInfo = videoOBSInfo;
								creator = videoCreator;
								objectSpaceInfo = videoObj;
								break;

							case IMAGE:
								obsInfo = imageOBSInfo;
								creator = imageCreator;
								objectSpaceInfo = imageObj;
								break;

							case VIDEO:
								obsInfo = videoOBSInfo;
								creator = videoCreator;
								objectSpaceInfo = videoObj;
								break;

							default:
								WriteBaseActivity.log.warn("illegal type : {0}", mediaType);
								continue;
						}
					}

					if (uri != null) {
						// A Uri with a scheme is announced to the media scanner before its
						// attachment is built.
						if (StringUtils.isNotEmpty(uri.getScheme())) {
							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							intent.setData(uri);
							owner.sendBroadcast(intent);
						}
						AttachmentSource source = new AttachmentSource(uri, obsInfo);
						// A failing item is sent to the UI as an exception, and the loop moves on
						// to the next item.
						try {
							MediaAttachmentModel attached = creator.createAttachment(source, objectSpaceInfo);
							publishProgress(attached);
						} catch (Exception oex) {
							publishProgress(oex);
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	protected final void onCancelled() {
		owner.dismissProgress();
	}

	@Override
	protected final void onPreExecute() {
		owner.showProgress();
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		if (CollectionUtils.isNotEmpty(values)) {
			if (values[0] instanceof MediaAttachmentModel) {
				// doInBackground 에서 생성한 MediaAttachmentModel 을 첨부에 추가함
				owner.offerToAttachments(values[0]);
			} else if (values[0] instanceof Exception) {
				// Exceptions show their message in a confirm dialog; integers are dialog ids for
				// showDialog.
				CommonDialogs.showConfirmMessageDialog(owner, ((Exception) values[0]).getMessage(), null);
			} else if (values[0] instanceof Integer) {
				owner.showDialog((Integer) values[0]);
			}
		}
	}

	/**
	 * A null type becomes IMAGE, and a non-list value is wrapped in a one-item list. It returns
	 * this so calls can be chained.
	 */
	final MediaUploadTask addItem(PostAttachmentMediaType type, Object uris) {
		if (type == null) {
			type = PostAttachmentMediaType.IMAGE;
		}

		List list;
		if (uris instanceof List) {
			list = (List) uris;
		} else {
			list = new ArrayList();
			list.add(uris);
		}
		pendingItems.add(new Pair(type, list));
		return this;
	}
}
