/*
 * Receives a link preview result: a LinkModel on success, or an error notice.
 */
package unnamed;

import jp.quatenex.linecafe.android.api.model.post.LinkModel;

/**
 * <p>Link source callback interface.</p>
 */
public interface LinkPreviewLoadCallback {
	
	public void onLoaded(LinkModel linkEntity);
	
	public void onError();

}
