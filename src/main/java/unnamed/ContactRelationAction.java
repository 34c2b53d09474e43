/*
 * Maps each contact relation action to its endpoint; getPath prefixes "/mapi/v12/contact", so
 * UNBLOCK gives /mapi/v12/contact/release/add.
 */
package unnamed;

public enum ContactRelationAction
{
    BLOCK("/block/add"),
    UNBLOCK("/release/add");

    private String path;

    ContactRelationAction(String paramString)
    {
        this.path = paramString;
    }

    final String getPath()
    {
        return "/mapi/v12/contact" + this.path;
    }
}
