package jp.quatenex.myhome.android.activity.postend;

final class PostKey {
    final String homeId;
    final String postId;

    PostKey(String homeId, String postId) {
        this.homeId = homeId;
        this.postId = postId;
    }
}
