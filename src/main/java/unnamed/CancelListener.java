/*
 * Holds the PostDeleteListener that built the remove-post confirmation and serves as that dialog's
 * OK button listener.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener{
	final PostDeleteListener parent;

	CancelListener(PostDeleteListener parent){
		this.parent = parent;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
