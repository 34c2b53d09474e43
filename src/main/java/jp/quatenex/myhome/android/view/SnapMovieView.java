/*
 * A TextureView that hands video work to a VideoOpenThread: startRecording creates and starts the
 * thread, and the other controls send it message codes through the handler it returns. The
 * one-element recordingFlag array is given to the thread by reference, so both sides share it as
 * the playing state that isPlaying reports.
 */
package jp.quatenex.myhome.android.view;

import android.content.Context;
import android.os.Handler;
import android.view.TextureView;

import java.io.File;

/**
 * 재생과 비디오 녹화를 동시에 할 수 있는 View.
 */
public class SnapMovieView extends TextureView {

	static int instanceCount = 0;
	static Object lock = new Object();

	VideoOpenThread encoderThread;

	Handler encoderHandler;
	final Handler uiHandler = new Handler();

	boolean recording;
	final VideoLoopListener loopListenerHolder = new VideoLoopListener();
	boolean[] recordingFlag = new boolean[] {
		false
	};
	final VideoSurfaceListener surfaceListener = new VideoSurfaceListener();

	final VideoOpenCallback config;

	boolean looping;

	public SnapMovieView(Context context, VideoOpenCallback config) {
		super(context);
		setSurfaceTextureListener(surfaceListener);
		this.config = config;
	}

	public final void startRecording(File dst) {
		recording = true;

		encoderThread = new VideoOpenThread(surfaceListener, looping, recordingFlag, dst, loopListenerHolder, config);
		encoderThread.start();
		// encoderHandler is set only here, so startPlayback and stopPlayback need startRecording
		// to have run first.
		encoderHandler = encoderThread.awaitHandler();
	}

	public final void startPlayback() {
		// The flag makes repeated calls send message 2 only once until stopPlayback clears it.
		if (this.recordingFlag[0]) {
			return;
		}
		encoderHandler.sendEmptyMessage(2);
		this.recordingFlag[0] = true;

	}

	public final void stopPlayback() {
		if (!this.recordingFlag[0]) {
			return;
		}
		encoderHandler.sendEmptyMessage(3);
		this.recordingFlag[0] = false;
	}

	public final void release() {
		if (encoderThread != null) {
			encoderThread.stopPlayback();
			encoderThread = null;
			encoderHandler = null;
			recording = false;
			recordingFlag[0] = false;
		}
	}

	public final File getOutputFile() {
		return encoderThread == null ? null : encoderThread.videoFile;
	}

	public final boolean isPlaying() {
		return recordingFlag[0];
	}

	public final void pauseLoop() {
		// looping is read only when the next VideoOpenThread is created; the message reaches a
		// running thread now and is skipped when none exists.
		looping = true;
		if (encoderHandler != null) {
			encoderHandler.sendEmptyMessage(5);
		}
	}

	public final void resumeLoop() {
		looping = false;
		if (encoderHandler != null) {
			encoderHandler.sendEmptyMessage(6);
		}
	}

	public void setOnLoopListener(LoopCondition condition) {
		loopListenerHolder.setLoopCondition(condition);
	}

}
