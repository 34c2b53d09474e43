/*
 * Click data stored as a view tag by ChatImageViewHolder and read by ImageClickListener.
 */
package unnamed;

final class ImageTagData
{
    String text;
    ContentType contentType;
    String sender;
    public boolean pending;
    boolean isMine;
    long messageId;
}
