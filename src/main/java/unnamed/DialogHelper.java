/*
 * Decides whether an action on a post needs a dialog before its callback runs. The callback runs
 * at once and null is returned when the post or its flags are not displayable, when the writer has
 * no relation, when the writer is the current user, or when the writer is blocked. Otherwise a
 * dialog is shown and returned, and its OK button passes the callback to a listener.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.app.Activity;

import jp.quatenex.myhome.android.model.UserRelation;
import jp.quatenex.myhome.android.model2.Post;

public final class DialogHelper {

	public static CommonDialog showDefaultDialog(Activity activity, Post post, Runnable callback){
    	// Uses the oops and confirm string resources as the titleId and confirmId messages.
    	return showConfirmDialog(activity, post, callback, R.string.oops, R.string.confirm);
	}


	public static CommonDialog showConfirmDialog(Activity activity, Post post, Runnable callback, int titleId, int confirmId) {
		CommonDialog result = null;
		if(PostValidator.isDisplayable(post) && PostValidator.isDisplayable(post.postFlags)){
    		UserRelation relation = UserRelation.fromUser(post.writer);
    		if(relation == null){
    			callback.run();
    		}else{
            	final String errorMessage = activity.getString(titleId);
            	final String confirmMessage = activity.getString(confirmId);
            	// post.writer.mid must be non-null, because equals is called on it.
            	final String authorId = post.writer.mid;
            	if(!authorId.equals(MyHomeHelper.getMyMid())){
                	// Hidden is checked before blocked, so a writer who is both gets the titleId
                	// message and an UnblockUserClickListener. A writer who is neither gets the
                	// confirmId message and a ConfirmClickListener.
                	if(relation.hidden){
    					result = new CommonDialogBuilder(activity)
                			        .setMessage(errorMessage)
                			        .setNegativeButton(R.string.cancel, null)
                			        .setPositiveButton(R.string.ok, new UnblockUserClickListener(authorId, activity, callback, relation))
                			        .show();
                	}else if(relation.blocked){
                		callback.run();
                	}else{
    					result = new CommonDialogBuilder(activity)
                			        .setMessage(confirmMessage)
                			        .setNegativeButton(R.string.cancel, null)
                			        .setPositiveButton(R.string.ok, new ConfirmClickListener(relation, activity, authorId, callback))
                			        .show();
                	}
            	}else{
            		callback.run();
            	}
    		}
    	}else{
    		callback.run();
    	}
		return result;
	}
}
