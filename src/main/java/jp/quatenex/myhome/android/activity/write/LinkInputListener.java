/*
 * Turns a non-empty link typed by the user into a new attachment on WriteBaseActivity.
 */
package jp.quatenex.myhome.android.activity.write;

import jp.quatenex.linecafe.android.api.model.post.LinkModel;
import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.linecafe.android.view.OnLinkEnteredListener;

import unnamed.StringUtils;

final class LinkInputListener implements OnLinkEnteredListener {
	final WriteBaseActivity owner;

	LinkInputListener(WriteBaseActivity source) {
		owner = source;
	}

	@Override
	public final void onLinkEntered(String link) {
		if (!StringUtils.isEmpty(link)) {
			// Exactly 1000 characters is accepted. 1001 shows dialog 5010 and attaches nothing.
			if (1000 < link.length()) {
				owner.showDialog(5010);
				return;
			}

			// 첨부 미디어를 만들고, 그 미디어 아래에 링크 첨부 정보를 추가함
			MediaAttachmentModel attachedmedia = new MediaAttachmentModel();
			LinkModel link2 = LinkModel.fromUrl(link);
			link2.userEntered = true;
			attachedmedia.link = link2;

			owner.offerToAttachments(attachedmedia);
		}
	}
}
