/*
 * Holds mutable load results that the tasks and listeners of the post screen share. LoadTask fills
 * in groupHome and title.
 */
package jp.quatenex.myhome.android.activity.postend;

final class LoadState {

    final PostEndActivity activity;

    String targetId;
    String postId;
    /**
     * The Boolean is null until it is loaded, and HeaderClickListener depends on that third state.
     */
    Boolean groupHome;
    String title;

    LoadState(PostEndActivity activity) {
        this.activity = activity;
    }
}
