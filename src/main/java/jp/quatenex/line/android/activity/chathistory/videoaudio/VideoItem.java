/*
 * Mutable holder for one video's url, title, thumbnail url, position and path, keeping a fixed
 * reference to the UrlFetchTask passed in; position is held as a string.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

public final class VideoItem
{
    final UrlFetchTask owner;
    public String path;
    public String thumbnailUrl;
    public String title;
    public String url;
    public String position;

    public VideoItem(UrlFetchTask owner, String url, String title, String thumbnailUrl, String position, String path)
    {
        this.owner = owner;
        this.url = url;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        this.position = position;
        this.path = path;
    }
}
