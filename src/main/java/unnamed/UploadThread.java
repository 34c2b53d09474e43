/*
 * Runs a worker thread that takes UploadItemModel items from a blocking queue one at a time and
 * uploads each item not yet uploaded, its thumbnail first if it has one, then the media. Before
 * each upload it fetches object info from the server and renews the oid up to five times when the
 * object already exists. For media with known dimensions it tries a server-side copy before
 * sending the file. Start, progress, finish and failure reach the listener as Messages through
 * UploadHandler. A shared TransmissionStatus is checked between steps, so skipItem drops the
 * current item and interrupt ends the run; any other failure reports failure and stops the thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;

import jp.quatenex.line.android.obs.net.CancelException;
import jp.quatenex.line.android.obs.net.ObsParams;
import jp.quatenex.line.android.obs.net.ObsRetryException;
import jp.quatenex.line.android.obs.net.OBSUploader;
import jp.quatenex.line.android.obs.net.ProgressListener;
import jp.quatenex.line.android.obs.net.StreamUtils;
import jp.quatenex.linecafe.android.access.line.model.CafeInfo;
import jp.quatenex.linecafe.android.api.model.post.upload.UploadItemModel;
import jp.quatenex.linecafe.android.api.model.post.upload.UploadObjectStatus;
import jp.quatenex.linecafe.android.obs.net.OBSRequest;
import jp.quatenex.myhome.writeform.obs.MyHomeOBSUploadRequest;

import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;

/**
 * 아이템 별로 한개씩(이미지, 동영상) upload 한다.<br/>
 * 썸네일이 있으면 썸네일을 먼저 올린 뒤 본 파일을 올린다.
 */
public final class UploadThread extends Thread {
	/**
	 * 업로드 상태 콜백. 핸들러를 통해 호출된다.
	 */
	UploadManagerListener listener;

	/**
	 * Created in the constructor, so callbacks run on the thread that built this UploadThread,
	 * which must have a Looper.
	 */
	private final Handler handler;

	/**
	 * Must hold UploadItemModel instances, since run casts each element it takes.
	 */
	private BlockingQueue queue;

	/**
	 * in case of enabling canceling
	 */
	private TransmissionStatus state;

	/**
	 * The item being uploaded, cleared only after a successful upload.
	 */
	private UploadItemModel currentModel;

	public UploadThread(final BlockingQueue queue) {
		this.queue = queue;
		TransmissionStatus status = new TransmissionStatus();
		status.completed = false;
		state = status;
		// 콜백 시그니처 안전성 위해 스래드 작업 등을 위한 핸들러를 사용함.
		handler = new UploadHandler(this);
	}

	public final void skipItem() {
		// run treats a CancelException whose message names UploadType.ITEM as a skip and continues
		// with the next queued item.
		state.setResult(UploadType.ITEM);
	}

	public final UploadItemModel getCurrentModel() {
		return currentModel;
	}

	/**
	 * 모든 업로드를 취소한다.
	 */
	@Override
	public final void interrupt() {
		MyHomeLogs.uploadLogger.debug("[UPLOAD] cancelling All...");
		// LIST is set before super.interrupt, so a check between steps ends the run, while the
		// interrupt wakes a blocking queue.take with InterruptedException.
		state.setResult(UploadType.LIST);
		super.interrupt();
	}

	@Override
	public final void run() {
		ProgressListener progressListener = null;
		try {
			do {
				// popping item from queue and do uploading that
				final UploadItemModel model = (UploadItemModel) queue.take();
				if (!model.uploaded) {
					try {
						// broadcasting start uploading
						long filesize = 0;
						final String url = model.getFilePath();
						if (!TextUtils.isEmpty(url)) {
							final File file = new File(url);
							filesize = file.length();
							// Start is announced only when the item has a file path, and the size
							// is narrowed to int.
							Message.obtain(handler, TransmissionState.TRANSMISSION_INITIATED.code, (int) filesize, 0, model)
									.sendToTarget();
						}

						state.completed = false;

						currentModel = model;
						boolean thumbnailExist = model.thumbnailRequest != null;
						StreamUtils.throwIfCancelled(state);

						// For CafeInfo.MYHOME requests, the channel token is fetched again for the
						// request's oid just before uploading and written back onto the request.
						if (CafeInfo.MYHOME == model.mediaRequest.getService()
								&& model.mediaRequest instanceof MyHomeOBSUploadRequest) {
							// 업로드 전에 채널 토큰을 다시 조회한다.
							MyHomeOBSUploadRequest tmpRequest = (MyHomeOBSUploadRequest) model.mediaRequest;
							MyHomeHelper.getHelper();
							String oid = tmpRequest.oid;
							String channelToken = ChannelTokenManager.getInstance().fetchToken(oid);

							MyHomeLogs.uploadLogger.info("[UPLOAD] reissue channelToken : {0}",
									TextUtils.isEmpty(channelToken) ? "empty" : "received");

							tmpRequest.channelToken = channelToken;
							model.mediaRequest = tmpRequest;
						}

						if (thumbnailExist) {
							OBSUploader.ObjectInfo mediaObjectInfo = fetchObjectInfo(model.mediaRequest, state);

							StreamUtils.throwIfCancelled(state);
							// If the media object is already INCOMPLETED on the server, the upload
							// resumes: the thumbnail is not sent again and progress starts at 10%.
							if (UploadObjectStatus.fromCode(mediaObjectInfo.getStatus()) == UploadObjectStatus.INCOMPLETED) {
								// 이어서 올리는 경우 초기 진행률만 알린다.
								MyHomeLogs.uploadLogger.debug("[UPLOAD] !!! continue video uploading !!!");
								publishInitProgress(model);
							} else {
								// 썸네일 이미지를 업로드 한다.
								MyHomeLogs.uploadLogger.debug("[UPLOAD] doThumbnailUpload()");
								// The thumbnail is sent with no progress listener, so the listener
								// sees nothing for it except the 10% reported after it finishes.
								OBSUploader.ObjectInfo thumbnailObjectInfo = requestObjectInfo(model, state, true);
								final OBSRequest thumbnailRequest = model.thumbnailRequest;
								int responseCode = OBSUploader.upload(thumbnailRequest.getUploadUrl(),
										thumbnailObjectInfo.getUploadToken(), new File(thumbnailRequest.getFilePath()),
										ObsRequestHelper.createMetadata(thumbnailRequest), null, state,
										ObsRequestHelper.createHeaders(thumbnailRequest, false));
								StreamUtils.throwIfCancelled(state);
								checkResponseCode(responseCode);

								// The thumbnail object id is recorded only after a 201 response.
								model.getAttachInfo().thumbnailObjectId = model.thumbnailRequest.getObjectId();
								publishInitProgress(model);
							}
						}

						// With a thumbnail, this listener maps media progress into the 10 to 100%
						// range through publishProgress.
						progressListener = new UploadItemProgressListener(this, model, thumbnailExist);

						MyHomeLogs.uploadLogger.debug("[UPLOAD] doUpload()");
						// Object info is requested even when the copy or size paths below skip
						// sending the file, so oid renewal still happens.
						OBSUploader.ObjectInfo objectInfo = requestObjectInfo(model, state, false);
						int responseCode;
						// 크기 정보가 없을 때만 크기를 조회한다.

						final OBSRequest request = model.mediaRequest;
						// If either width or height is known (not -1), a server copy is tried
						// first, and the file is sent only if the copy fails. A successful copy
						// counts as 201 and reports 1 of 1, which is full progress.
						if (model.getAttachInfo().width != -1 || model.getAttachInfo().height != -1) {
							if (tryUploadWithSdk(model, request)) {
								responseCode = HttpStatus.SC_CREATED;
								progressListener.onProgress(1, 1);
							} else {
								// 파일 업로드 통합처리
								responseCode = OBSUploader.upload(request.getUploadUrl(), objectInfo.getUploadToken(),
										new File(request.getFilePath()), ObsRequestHelper.createMetadata(request),
										progressListener, state, ObsRequestHelper.createHeaders(request, false));
							}
						} else {
							// With no dimensions, a size query decides the path. A zero width or
							// height means the file is uploaded; otherwise the returned size is
							// stored and the item counts as done without sending the file.
							int[] vidSize = queryUploadSize(model, request);
							if (vidSize[0] == 0 || vidSize[1] == 0) {
								// 파일 업로드 통합처리
								responseCode = OBSUploader.upload(request.getUploadUrl(), objectInfo.getUploadToken(),
										new File(request.getFilePath()), ObsRequestHelper.createMetadata(request),
										progressListener, state, ObsRequestHelper.createHeaders(request, false));
							} else {
								model.getAttachInfo().width = vidSize[0];
								model.getAttachInfo().height = vidSize[1];
								responseCode = HttpStatus.SC_CREATED;
								progressListener.onProgress(1, 1);
							}
						}

						// Cancellation is checked again before the response code, so a skip or
						// cancel during the last transfer takes precedence.
						StreamUtils.throwIfCancelled(state);
						checkResponseCode(responseCode);

						// Once an item is marked uploaded, the check at the top of the loop drops
						// it if it is queued again.
						model.uploaded = true;
						currentModel = null;
						// updating model status to finished
						MyHomeLogs.uploadLogger.info("[UPLOAD] Finish Uploading : {0}", model);

						MyHomeLogs.uploadLogger.debug("[UPLOAD] upload succeeded");

						Message.obtain(handler, TransmissionState.TRANSMISSION_FINISHED.code, model).sendToTarget();
					} catch (CancelException e) {
						// ITEM moves on to the next queued item, and LIST is rethrown to the outer
						// catch, which ends the thread. Any other cancel message is logged, and
						// the loop also moves on to the next item.
						if (UploadType.ITEM.name().equals(e.getMessage())) {
							MyHomeLogs.uploadLogger.debug("[UPLOAD] skipped item");
							continue;
						} else if (UploadType.LIST.name().equals(e.getMessage())) {
							MyHomeLogs.uploadLogger.debug("[UPLOAD] cancell all");
							throw e;
						} else {
							MyHomeLogs.uploadLogger.debug("[UPLOAD] unknown cancel. finish uploading.");
						}
					} catch (HttpResponseException e) {

						MyHomeLogs.uploadLogger.error(e, "[UPLOAD] HttpResponseException : {0}", e);
						// A non-201 response or any other exception sends one failure message with
						// no payload and ends the thread, leaving the remaining queued items
						// unprocessed.
						Message.obtain(handler, TransmissionState.TRANSMISSION_FAILED.code).sendToTarget();
						// item 실패 시 업로드 스레드를 종료한다.
						return;
					} catch (Exception e) {
						MyHomeLogs.uploadLogger.error(e, "[UPLOAD] Exception : {0}", e);
						Message.obtain(handler, TransmissionState.TRANSMISSION_FAILED.code).sendToTarget();
						return;
					}

				}
			} while (true);
		} catch (InterruptedException e) {
			// An interrupt while blocked in take, or a LIST cancel, ends run without sending a
			// failure message.
			MyHomeLogs.uploadLogger.debug("[UPLOAD] interrupted !!!");
		} catch (CancelException e) {
			MyHomeLogs.uploadLogger.debug("[UPLOAD] cancelled uploading");
		}
	}

	private static void checkResponseCode(final int code) throws HttpResponseException {
		// Only 201 Created counts as success, and the status code becomes the exception message.
		if (HttpStatus.SC_CREATED != code) {
			throw new HttpResponseException(code, String.valueOf(code));
		}
	}

	final void publishProgress(final UploadItemModel m, int current, int total, boolean thumbnailExist) {
		// With a thumbnail, the first 10% of total is reserved for it. For a total of 1000,
		// current 500 is reported as 0.9*500 + 0.1*1000 = 550, 0 as 100 and 1000 as 1000. Without
		// a thumbnail the value passes through unchanged.
		int progress = thumbnailExist ? (int) (0.9 * current + 0.1 * total) : current;
		Message.obtain(handler, TransmissionState.TRANSMISSION_PROGRESS.code, progress, total, m).sendToTarget();
	}

	/**
	 * 전체 크기의 10% 를 초기 진행률로 알린다.
	 */
	private void publishInitProgress(final UploadItemModel m) {
		// Uses the attachment's recorded file size: 2000 gives 200 of 2000, the same value
		// publishProgress reports at zero bytes.
		int size = m.getAttachInfo().fileSize;
		Message.obtain(handler, TransmissionState.TRANSMISSION_PROGRESS.code, (int) (size * 0.1), size, m)
				.sendToTarget();
	}

	/**
	 * @return true if uploading success
	 */
	private static boolean tryUploadWithSdk(UploadItemModel model, OBSRequest request) throws IOException {
		boolean response = false;
		// A copy is tried only when copyInfo has an id. An ObsRetryException gets one more
		// attempt, and a failure of that attempt is swallowed and gives false; an IOException on
		// the first attempt propagates.
		if (!TextUtils.isEmpty(model.getAttachInfo().copyInfo.id)) {
			try {
				response = OBSUploader.copyObject(request.getCopyUrl(), model.getUploadId(),
						model.getAttachInfo().copyInfo, ObsRequestHelper.createHeaders(request, true));
			} catch (ObsRetryException e) {
				// retry once
				try {
					response = OBSUploader.copyObject(request.getCopyUrl(), model.getUploadId(),
							model.getAttachInfo().copyInfo, ObsRequestHelper.createHeaders(request, true));
				} catch (IOException | ObsRetryException e1) {
					// eat
				}
			}
		}
		return response;
	}

	private static int[] queryUploadSize(UploadItemModel model, OBSRequest request) throws IOException {
		int[] response = { 0, 0 };
		// Follows the same retry rule as tryUploadWithSdk, and every unsuccessful path returns {0,
		// 0}, which run treats as unknown size.
		if (!TextUtils.isEmpty(model.getAttachInfo().copyInfo.id)) {
			try {
				response = OBSUploader.queryVideoSize(request.getCopyUrl(), model.getUploadId(),
						model.getAttachInfo().copyInfo, ObsRequestHelper.createHeaders(request, true));
			} catch (ObsRetryException e) {
				// retry once
				try {
					response = OBSUploader.queryVideoSize(request.getCopyUrl(), model.getUploadId(),
							model.getAttachInfo().copyInfo, ObsRequestHelper.createHeaders(request, true));
				} catch (IOException | ObsRetryException e1) {
					// eat
				}
			}
		}
		return response;
	}

	/**
	 * 오브젝트가 이미 존재하면 oid 를 새로 발급받아 최대 5회까지 다시 조회한다.
	 */
	private static OBSUploader.ObjectInfo requestObjectInfo(UploadItemModel model, TransmissionStatus currentState,
			boolean isforThumbnail) throws IOException, CancelException {
		int oidRetryCount = 0;
		OBSUploader.ObjectInfo objectInfo;
		OBSRequest request = isforThumbnail ? model.thumbnailRequest : model.mediaRequest;

		StreamUtils.throwIfCancelled(currentState);

		// Each pass fetches object info and stops unless the status is EXIST. On EXIST a new oid
		// is generated, stored through the model's setter, and the request is read again from the
		// model.
		do {
			objectInfo = fetchObjectInfo(request, currentState);
			// check object existance
			UploadObjectStatus queryType = UploadObjectStatus.fromCode(objectInfo.getStatus());
			if (queryType != UploadObjectStatus.EXIST) {
				break;
			}

			// renewing oid...
			ObsConfig.init();
			String renewOid = OidGenerator.generate(ObsConfig.getServiceCode(), request.getService().getCode());

			MyHomeLogs.uploadLogger.info("[UPLOAD] renewOid : {0}", renewOid);

			StreamUtils.throwIfCancelled(currentState);

			if (isforThumbnail) {
				model.setThumbnailOid(renewOid);
				request = model.thumbnailRequest;
			} else {
				model.setOid(renewOid);
				request = model.mediaRequest;
			}
		} while (++oidRetryCount < 5);

		// Five EXIST results in a row leave the count at 5 and raise IOException, while a break
		// after four renewals leaves it at 4 and returns that info.
		if (oidRetryCount >= 5) {
			throw new IOException("cannot request objectInfo more than " + 5 + " times");
		}

		StreamUtils.throwIfCancelled(currentState);
		return objectInfo;
	}

	private static OBSUploader.ObjectInfo fetchObjectInfo(OBSRequest request, TransmissionStatus currentState)
			throws IOException, CancelException {
		ObsParams params = ObsRequestHelper.createObsParams(request, false);
		OBSUploader.ObjectInfo mediaObjectInfo = OBSUploader.getObjectInfo(request.getObjectInfoUrl(), params,
				ObsRequestHelper.createHeaders(request, false));

		StreamUtils.throwIfCancelled(currentState);

		MyHomeLogs.uploadLogger.info("[UPLOAD] getObjectInfoFromServer() : {0}",
				mediaObjectInfo == null ? "null" : mediaObjectInfo.toString());

		// A null reply and an UNKOWN status both become IOException, so callers always get
		// non-null info with a known status.
		UploadObjectStatus queryType = UploadObjectStatus.UNKOWN;
		if (mediaObjectInfo != null) {
			queryType = UploadObjectStatus.fromCode(mediaObjectInfo.getStatus());
		}
		if (queryType == UploadObjectStatus.UNKOWN) {
			throw new IOException("couldn't get object info");
		}
		return mediaObjectInfo;
	}
}
