/*
 * Shows a full-screen dialog the user cannot cancel, which uploads one image with a FileUploader
 * on a background UploadTask and draws progress by shrinking a view's right padding. show must
 * come first, because it creates the dialog and uploader that startUpload, updateProgress and
 * onUploadFinished use. The ActionCallback gets onConfirm when the cancel view is clicked and
 * onDismiss when the upload returns a path. A failed upload draws an error state and opens a list
 * dialog whose choices go to DialogButtonListener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.line.android.util.BitmapLoader;

/**
 * プロフィールアップロードダイアログ
 */
public final class ProfileUploadDialog {
	Dialog dialog;
	/**
	 * The task for the current attempt; startUpload replaces it each time, and onUploadFinished
	 * checks it to ignore results after a cancel.
	 */
	private UploadTask progressTask = null;
	FileUploader uploadTask;
	private final Context context;
	private final ActionCallback callback;

	/**
	 * イベントリスナを設定する。
	 */
	public ProfileUploadDialog(Context c,
			ActionCallback callback) {
		context = c;
		this.callback = callback;
	}

	/**
	 * ダイアログを表示する。
	 */
	public final void show(final Uri uri, String apiName, String version, String clientId, String domain) {
		// Full-screen theme with a transparent window background; setCancelable(false) below stops
		// the back button from closing it.
		dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(2130903164);
		dialog.findViewById(2131624529).setOnClickListener(
				new UploadCancelClickListener(this));
		dialog.setOnShowListener(new UploadShowListener(this));
		dialog.setCancelable(false);
		// The preview is decoded from uri.getPath() to a square of 45.33 dp on each side,
		// converted to pixels for this context.
		final Bitmap photo = BitmapLoader.decodeSampledBitmap(uri.getPath(),
				DisplayUtils.dpToPx(context, 45.33f), DisplayUtils.dpToPx(context, 45.33f));
		((ImageView) dialog.findViewById(2131624526))
				.setImageBitmap(photo);
		dialog.show();
		// clientId is kept as taskKey and also passed to FileUploader along with the API name,
		// version and domain.
		taskKey = clientId;
		uploadTask = new FileUploader(context, uri, clientId, apiName, version, domain);
		// The first attempt passes false; its zero progress comes from UploadShowListener rather
		// than from startUpload.
		startUpload(false);
	}

	/**
	 * アップロードを開始する。
	 * 
	 * @param retry
	 *            リトライかどうか
	 */
	final void startUpload(boolean retry) {
		((TextView) dialog.findViewById(2131624528))
				.setText(2131166516);
		// On a retry, the progress image and width are reset to 0 of 100, undoing the failed state
		// that onUploadFinished drew.
		if (retry) {
			((ImageView) dialog.findViewById(2131624527))
					.setImageResource(2130837867);
			updateProgress(0, 100);
		}
		((ImageView) dialog.findViewById(2131624529))
				.setImageResource(2130837865);
		// A new UploadTask is made for each attempt because an AsyncTask can be executed only
		// once.
		progressTask = new UploadTask(this);
		progressTask.execute(new FileUploader[] { uploadTask });
	}

	/**
	 * プログレスバーの増加状況を更新する。
	 * 
	 * @param complete
	 * @param total
	 */
	public final void updateProgress(long complete, long total) {
		// Example: with a measured width of 200 and 25 of 100 done, restSize is 200 - 200 * 0.25 =
		// 150, so a right padding of 150 leaves 50 pixels of the bar visible. Before measurement
		// the width is 0 and so is the padding.
		View progressBar = dialog.findViewById(2131624527);
		int imageWidth = progressBar.getMeasuredWidth();
		float restSize = imageWidth - imageWidth
				* ((float) complete / (float) total);
		// Progress above the total would give a negative padding, so it is clamped to 0.
		if (restSize < 0) {
			restSize = 0;
		}
		progressBar.setPadding(0, 0, (int) restSize, 0);
		progressBar.invalidate();
	}

	/**
	 * アップロードのキャンセルを通知する。
	 */
	final void cancelUpload() {
		// The task is cancelled with interruption and the callback is told through onConfirm at
		// once, without waiting for the task to stop.
		if (progressTask != null) {
			progressTask.cancel(true);
		}
		if (callback != null) {
			callback.onConfirm();
		}
	}

	private String taskKey;

	/**
	 * アップロード完了時に呼ばれる。
	 * 
	 * @param path
	 */
	public final void onUploadFinished(String path) {
		// After cancelUpload the callback has already been told, so a late result is dropped.
		if (progressTask.isCancelled()) {
			// キャンセル時は何もしない
		} else {
			if (path != null) {
				// アップロード成功時、リスナを呼び出す
				callback.onDismiss();
			} else {
				// アップロード失敗時、失敗表示する。
				if (context instanceof Activity) {
					// Once the activity is finishing, no failure state or choice dialog is shown.
					if (((Activity) context).isFinishing()) {
						return;
					}
				}
				((TextView) dialog.findViewById(2131624528))
						.setText(2131166357);
				((ImageView) dialog.findViewById(2131624529))
						.setImageResource(2130837866);
				((ImageView) dialog.findViewById(2131624527))
						.setImageResource(2130837869);
				// The bar is drawn full, 100 of 100, with the failure image.
				updateProgress(100, 100);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setItems(new String[] {
						context.getString(2131165610),
						context.getString(2131165609), },
						new DialogButtonListener(this));
				builder.setOnCancelListener(new UploadRetryCancelListener(this));
				Dialog d = builder.show();
				// A touch outside the choice dialog cancels it, and the cancel goes to
				// UploadRetryCancelListener.
				d.setCanceledOnTouchOutside(true);
			}
		}
	}

	/**
	 * ダイアログを閉じる。
	 */
	public final void dismissDialog() {
		// Requires show to have run, since dialog is created there; an IllegalArgumentException
		// from dismiss is ignored.
		try {
			dialog.dismiss();
		} catch (IllegalArgumentException ignore) {

		}
	}
}
