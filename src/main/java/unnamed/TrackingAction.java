/*
 * Names the actions sent to the tracking service. toString joins prefix, category and action with
 * dots, and all four constants use the "Lineat" prefix; for example, HOME_POST_WRITE gives
 * "Lineat.Home.Post.Write".
 */
package unnamed;

public enum TrackingAction {

    MESSAGE_SEND( "Message", "Send" ),
    BROADCAST_SEND( "Broadcast", "Send" ),
    HOME_POST_WRITE( "Home.Post", "Write" ),
    HOME_COMMENT_WRITE( "Home.Comment", "Write" );

    private final String prefix;
    private final String category;
    private final String action;

    private String cachedName;

    private TrackingAction( String category, String action ) {
        this( "Lineat", category, action );
    }

    private TrackingAction( String prefix, String category, String action ) {
        this.prefix = prefix;
        this.category = category;
        this.action = action;
    }

    @Override
    public final String toString() {
        if ( this.cachedName == null ) {
            // A capacity of 36 covers the longest current name, "Lineat.Home.Comment.Write", which
            // is 25 characters; the result is built once and then reused.
            StringBuilder sb = new StringBuilder( 36 );
            sb.append( this.prefix ).append( "." ).append( this.category ).append( "." ).append( this.action );
            this.cachedName = sb.toString();
        }
        return this.cachedName;
    }

}
