/*
 * Implements every callback of MediaSaveCallback with an empty body, so anything handed this
 * object gets success, failure, progress and thumbnail events ignored; it only stores the
 * TestMessageSender it was built for.
 */
package jp.quatenex.line.android.activity.test;

import android.graphics.Bitmap;

import jp.quatenex.line.android.model.ChatMessage;

import unnamed.ChatEvent;
import unnamed.MediaSaveCallback;

final class NoOpTransferListener implements MediaSaveCallback
{
	final TestMessageSender owner;
	
	NoOpTransferListener(TestMessageSender owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onSuccess(ChatEvent event) {
	}

	@Override
	public final void onFailure(ChatEvent event, Throwable error) {
	}

	@Override
	public final void onFinished() {
	}

	@Override
	public final void onModelLoaded(ChatMessage message) {
	}

	@Override
	public final void onError(Exception error) {
	}

	@Override
	public final void onThumbnailReady(long id, Bitmap bitmap) {
	}
}
