package jp.quatenex.linecafe.android.activity.post;

/**
 * Media kinds of a post, each keeping the selection made for it.
 */
public enum PostMediaType {
    IMAGE,
    VIDEO;

    private final Selection selection = new Selection();

    public Selection getImageSelection() {
        return selection;
    }

    public Selection getVideoSelection() {
        return selection;
    }

    public static final class Selection {
        private Object listener;

        public void setListener(Object listener) {
            this.listener = listener;
        }
    }
}
