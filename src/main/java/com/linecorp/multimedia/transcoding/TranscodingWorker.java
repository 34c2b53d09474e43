/*
 * Runs transcoding requests, each a source path, target path and remote callback, one at a time on
 * a lazily started background thread. addAndRunTask queues a request and starts the thread if none
 * is running. The thread polls the queue under this object's monitor, records the request in
 * currInfo, and runs it through a MediaCodec TranscodeJob or through FFmpegAccessor, as the
 * callback chooses. The MediaCodec job is asynchronous, so the thread blocks in lockThread until
 * the job's listener calls unlockThread. Outcomes reach the callback's onComplete; once the queue
 * is empty, the thread clears workerThread, notifies the completion listener and exits.
 */
package com.linecorp.multimedia.transcoding;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.linecorp.multimedia.transcoding.ffmpeg.FFmpegAccessor;
import com.linecorp.multimedia.transcoding.ffmpeg.FFmpegCommandListener;
import com.linecorp.multimedia.transcoding.ffmpeg.MediaInfoParcelable;
import com.linecorp.multimedia.transcoding.ffmpeg.TranscodingProgressUpdatable;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import jp.quatenex.line.android.ffmpeg.jni.MediaInfo;

import unnamed.MediaMetaInfo;
import unnamed.QualityPreset;
import unnamed.TrackOptionsListener;
import unnamed.TranscodeBuilder;
import unnamed.TranscodeJob;
import unnamed.TranscodeListener;
import unnamed.TranscodeRequest;
import unnamed.TrimMode;

public class TranscodingWorker {
	private static final String TAG = "VideoTranscoder";
	
	public interface OnCompleteWorkingListener{
		public void onCompleteWorking();
	}

	/**
	 * One queued request; the callback may be null, in which case the work still runs but nothing
	 * is reported.
	 */
	static class TranscodingInfo {
		final String originalFilePath;
		final String targetFilePath;
		final IVideoTranscodingServiceCallback callback;
		public TranscodingInfo(String originalFilePath, String targetFilePath, IVideoTranscodingServiceCallback callback) {
			this.originalFilePath = originalFilePath;
			this.targetFilePath = targetFilePath;
			this.callback = callback;
		}
		
		/**
		 * Null-aware equality on both paths, and both must match, so a request with the same
		 * source but another target is a different task.
		 */
		public boolean isSame(String originalFilePath, String targetFilePath) {
			final boolean ret = (this.originalFilePath == null ? originalFilePath == null : this.originalFilePath.equals(originalFilePath))
				&& (this.targetFilePath == null ? targetFilePath == null : this.targetFilePath.equals(targetFilePath));
			return ret;
		}
	}
	
	/**
	 * Encoding options for the MediaCodec path; -1 in both times means there is no trim range.
	 */
	static class MediaCodecInfo{
		TrackOptionsListener transocodingPolicy = QualityPreset.DEFAULT.getConfig();
		long startTimeUs = -1L;
		long endTimeUs = -1L;
		boolean isMute = false;
		
		private MediaCodecInfo(){
		}
		
		/**
		 * Expects at least four entries: preset label, start time, end time and mute flag, in that
		 * order; a null list or fewer entries gives null, which transcodingWithMediaCodec reports
		 * as a failure. For example ["", "1000000", "3000000", "true"] keeps the default preset,
		 * trims from 1 s to 3 s and drops audio.
		 */
		public static MediaCodecInfo parse(List<String> encodingPolicy){
			MediaCodecInfo info = null;
			if(encodingPolicy != null && encodingPolicy.size() >= 4){
				info = new MediaCodecInfo();
				String codePresetLabel = encodingPolicy.get(0);
				// An empty label keeps the default preset.
				if(!TextUtils.isEmpty(codePresetLabel)){
					info.transocodingPolicy = QualityPreset.fromLabel(codePresetLabel).getConfig();
				}
				try{
					info.startTimeUs = Long.parseLong(encodingPolicy.get(1));
					info.endTimeUs = Long.parseLong(encodingPolicy.get(2));
				}catch(NumberFormatException e){
					info.startTimeUs = -1L;
					info.endTimeUs = -1L;
				}
				// Any text other than "true", case ignored, leaves audio on.
				info.isMute = Boolean.parseBoolean(encodingPolicy.get(3));
			}
			return info;
		}
		
		@Override
		public String toString() {
			return transocodingPolicy + " : " + startTimeUs + " : " + endTimeUs + " : " + isMute;
		}
	}
	
	/**
	 * Lets the remote callback supply the FFmpeg argument list; MediaInfo is wrapped in a
	 * parcelable so it can cross the binder call.
	 */
	static class InternalCommandListener implements FFmpegCommandListener {
		final IVideoTranscodingServiceCallback callback;
		
		public InternalCommandListener(IVideoTranscodingServiceCallback callback) {
			this.callback = callback;
		}

		@Override
		public List<String> onBuildCommand(String originalFilePath, String targetFilePath, MediaInfo info) {
			MediaInfoParcelable parcelable = new MediaInfoParcelable(info);
			List<String> cmdList = null;
			try {
				cmdList = callback.onBuildCommand(originalFilePath, targetFilePath, parcelable);
			} catch (RemoteException e) {}
			return cmdList;
		}
		
	}
	
	/**
	 * Forwards FFmpeg progress to the callback and drops the update if the remote call fails.
	 */
	static class InternalProgressUpdatable implements TranscodingProgressUpdatable {
		final IVideoTranscodingServiceCallback callback;
		final String orgPath;
		final String outPath;
		public InternalProgressUpdatable(String orgPath, String outPath, IVideoTranscodingServiceCallback callback) {
			this.orgPath = orgPath;
			this.outPath = outPath;
			this.callback = callback;
		}		
		@Override
		public void updateProgress(int progress) {
			try {
				if(callback != null){
					callback.onProgress(progress);
				}
			} catch (RemoteException e) {}
			
		}
		
	}
	
	private final Context context;
	/**
	 * Pending requests, guarded by this object's monitor; the request being run is held separately
	 * in currInfo.
	 */
	Queue<TranscodingInfo> workQueue = new LinkedList<TranscodingWorker.TranscodingInfo>();
	final OnCompleteWorkingListener workeCompleteListener;
	
	public TranscodingWorker(Context context, OnCompleteWorkingListener listener) {
		this.context = context;
		this.workeCompleteListener = listener;
	}

	/**
	 * The request the worker thread is running, or null; it is set and cleared under this object's
	 * monitor so the cancel methods can find it.
	 */
	TranscodingInfo currInfo;
	public synchronized boolean isEmpty() {
		// True only when nothing is queued and no request is running.
		boolean ret = workQueue.size() > 0 ? false : true;
		if (ret) {
			ret = currInfo == null ? true : false;
		}
		return ret;
	}
	
	public synchronized void addAndRunTask(String originalFilePath, String targetFilePath, IVideoTranscodingServiceCallback callback){
		workQueue.add(new TranscodingInfo(originalFilePath, targetFilePath, callback));
		awakeWorker();
	}
	
	/**
	 * Cancels the running request if it matches; otherwise removes only the first matching queued
	 * request and reports it as failed. No match does nothing.
	 */
	public synchronized void cancelTask(String originalFilePath, String targetFilePath) {
		if (currInfo != null && currInfo.isSame(originalFilePath, targetFilePath)) {
			cancelTranscoding();
			currInfo = null;
		} else {
			Iterator<TranscodingInfo> iter = workQueue.iterator();
			while (iter.hasNext()) {
				TranscodingInfo item = iter.next();
				if (item.isSame(originalFilePath, targetFilePath)) {
					if (item.callback != null) {
						try {
							item.callback.onComplete(false);
						} catch (RemoteException e) {}
					}
					iter.remove();
					break;
				}
			}
		}
	}
	
	/**
	 * Callers hold the monitor and have checked that currInfo is non-null. The callback is asked
	 * again which engine the running request uses, and a null callback or a RemoteException
	 * selects the FFmpeg cancel.
	 */
	private void cancelTranscoding() {
		boolean mediaCodec = false;		
		try {
			if (currInfo.callback != null && currInfo.callback.useTheMediaCodec()) {
				mediaCodec = true;
			}
		} catch (RemoteException e1) {}
		
		if (mediaCodec) {
			if (transcoder != null) {
				transcoder.cancel();
			}
		} else {
			FFmpegAccessor.cancel(context);
		}
	}
	
	/**
	 * Queued requests are reported as failed and dropped before the running one is cancelled.
	 */
	public synchronized void cancelAllTask(){
		for(TranscodingInfo info : workQueue){
			if(info.callback != null){
				try {
					info.callback.onComplete(false);
				} catch (RemoteException e) {}
			}
		}
		workQueue.clear();
		if (currInfo != null) {
			cancelTranscoding();
			currInfo = null;
		}
	}
	
	WorkerThread workerThread;
	/**
	 * Runs under the monitor. The worker clears workerThread inside the same monitor block in
	 * which it finds the queue empty, so a request added at that moment is either polled or starts
	 * a new thread.
	 */
	private void awakeWorker() {
		if (workerThread == null) {
			workerThread = new WorkerThread(this);
			workerThread.setName(TAG);
			workerThread.start();
		}
	}
	
	class WorkerThread extends Thread {
		
		final TranscodingWorker outer;
		
		WorkerThread(TranscodingWorker outer) {
			this.outer = outer;
		}
		
		@Override
		public void run() {
			TranscodingInfo info;
			while (true) {
				synchronized (outer) {
					info = outer.workQueue.poll();
					if (info == null) {
						outer.workerThread = null;
						if (outer.workeCompleteListener != null) {
							outer.workeCompleteListener.onCompleteWorking();
						}
						return;
					}
					outer.currInfo = info;
				}
				try {
					// MediaCodec is used only when a callback exists and asks for it; a
					// RemoteException from these calls, including getEncodingPolicy, falls back to
					// FFmpeg for the same request.
					if (info.callback != null && info.callback.useTheMediaCodec()) {
						transcodingWithMediaCodec(info, MediaCodecInfo.parse(info.callback.getEncodingPolicy()));
						// Wait until the MediaCodec transcoder reports completion or failure
						outer.lockThread();
					} else {
						transcoding(info);
					}
				} catch (RemoteException e) {
					transcoding(info);
				}
				
				synchronized (outer) {
					outer.currInfo = null;
				}
			}
		}
	}
	
	/**
	 * The current MediaCodec job, replaced on each start including the retry in onFail, so
	 * cancelTranscoding reaches the latest one.
	 */
	private TranscodeJob transcoder;
	
	/**
	 * Parse failure, completion and final failure each call unlockThread, directly or from the
	 * listener, to release the worker blocked in lockThread; the null branch unlocks before
	 * lockThread is even reached.
	 */
	final void transcodingWithMediaCodec(final TranscodingInfo transcodingInfo, final MediaCodecInfo mediaCodecInfo) {
		if (mediaCodecInfo == null) {
			if (transcodingInfo.callback != null) {
				try {
					transcodingInfo.callback.onComplete(false);
				} catch (RemoteException e) {}
			}
			unlockThread();
		}else{		
			boolean singleBufferFlip = false;
			try {
				// Stays false if the remote call fails; the value is passed to setFlipVertical.
				singleBufferFlip = transcodingInfo.callback.useSingleBufferOnMediaCodecEncoder();
			} catch (RemoteException e) {}
			TranscodeBuilder builder = new TranscodeBuilder(transcodingInfo.originalFilePath, transcodingInfo.targetFilePath)
					.setFlipVertical(singleBufferFlip).setAudioEnabled(!mediaCodecInfo.isMute);
			builder.setTrackListener(mediaCodecInfo.transocodingPolicy);
			if (needToTrim(mediaCodecInfo)) {
				builder.setTrimRange(mediaCodecInfo.startTimeUs, mediaCodecInfo.endTimeUs, TrimMode.PREVIOUS_SYNC);
			}

			transcoder = builder.build();
			transcoder.start(new TranscodeListener() {

				@Override
				public void onStart(TranscodeRequest request, MediaMetaInfo mediaInfo) {
				}

				@Override
				public void onProgress(TranscodeRequest request, long processedUs, long totalUs) {
					// The fraction processed, truncated to a whole percent: 2.5 s of 10 s gives
					// 0.25 and then 25.
					double progress = (double) processedUs / (double) totalUs;
					int p100 = (int) (progress * 100);
					if (transcodingInfo.callback != null) {
						try {
							transcodingInfo.callback.onProgress(p100);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onComplete(TranscodeRequest request) {
					if (transcodingInfo.callback != null) {
						try {
							transcodingInfo.callback.onComplete(true);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					unlockThread();
				}

				@Override
				public void onFail(TranscodeRequest request, Throwable exception) {
					// A failed trimmed transcode is retried once with the trim-only policy
					if(needToTrim(mediaCodecInfo) && mediaCodecInfo.transocodingPolicy != QualityPreset.ONLY_TRIM.getConfig()){
						// After the swap, needToTrim is still true but the policy check fails, so
						// a second failure goes to the else branch and reports failure.
						mediaCodecInfo.transocodingPolicy = QualityPreset.ONLY_TRIM.getConfig();
						transcodingWithMediaCodec(transcodingInfo, mediaCodecInfo);
					}else{
						if (transcodingInfo.callback != null) {
							try {
								transcodingInfo.callback.onComplete(false);
							} catch (RemoteException e) {
							}
						}
						unlockThread();
					}
				}
			});
		}	
	}

	/**
	 * released remembers an unlock that arrives before the worker starts waiting, such as the
	 * immediate one when the options fail to parse, so that notify is not lost.
	 */
	private Object lock = new Object();
	private boolean released = false;
	final void lockThread(){
		synchronized (lock) {
			try {
				while (!released) {
					lock.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}			
			// Reset so the next MediaCodec request blocks again; an interrupt also ends the wait
			// and reaches this reset.
			released = false;
		}
	}
	
	final void unlockThread(){
		synchronized (lock) {
			released = true;
			lock.notify();
		}
	}
	
	final boolean needToTrim(MediaCodecInfo mediaCodecInfo) {
		// Trimming needs a non-negative start and a positive end: 0 and 5000000 trim, while -1
		// from a parse failure, or an end of 0, does not.
		return (mediaCodecInfo.startTimeUs >= 0 && mediaCodecInfo.endTimeUs > 0);
	}
	
	/**
	 * Runs FFmpeg synchronously on the worker thread. A result of 0 counts as success, and any
	 * Throwable, including a RemoteException from onComplete itself, is reported as failure.
	 */
	final void transcoding(TranscodingInfo info) {
		try {
			int result;
			final InternalProgressUpdatable progressUpdatable;
			final InternalCommandListener commandListener;
			if (info.callback != null) {
				progressUpdatable = new InternalProgressUpdatable(info.originalFilePath, info.targetFilePath, info.callback);
				commandListener = new InternalCommandListener(info.callback);
			} else {
				progressUpdatable = null;
				commandListener = null;
			}
			result = FFmpegAccessor.convertAV(context, info.originalFilePath, info.targetFilePath, commandListener,
					progressUpdatable);
			
			if(info.callback != null){
				info.callback.onComplete(result == 0 ? true : false);
			}
			
		} catch (Throwable t) {
			try {
				if (info.callback != null) {
					info.callback.onComplete(false);
				}
			} catch (RemoteException e) {
			}
		}
	}
}
