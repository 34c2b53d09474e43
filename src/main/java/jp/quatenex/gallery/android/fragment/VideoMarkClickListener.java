package jp.quatenex.gallery.android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the page's video in a player app.
 */
final class VideoMarkClickListener implements View.OnClickListener {
	final ImageFragment owner;
	final String[] token;

	VideoMarkClickListener(ImageFragment owner, String[] token) {
		this.owner = owner;
		this.token = token;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(token[0]), "video/*");
		owner.startActivity(intent);
	}
}
