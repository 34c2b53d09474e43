/*
 * Link data set as the root view tag by LinkMessageViewHolder and read on click.
 */
package unnamed;

final class LinkTagData
{
    public String url = null;
    public String extra = null;
    public String imageUrl = null;
    public String packageName = null;
    public String appName = null;
}
