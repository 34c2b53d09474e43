/*
 * Maps each handled push kind to the url header path that names it.
 */
package unnamed;

enum PushEventType
{
    IndividualEvent("/ie"),
    Typing("/ts");
    
    String path;
    
    private PushEventType(final String path) {
        this.path = path;
    }
}
