/*
 * Shared loggers created once when the class loads. There are six plain Logger instances, each
 * named by category, and ten ExceptionLogger instances whose tags start with "MH_" and which all
 * use LogLevel.VERBOSE. The fields are public, static and final, so every user shares the same
 * instances.
 */
package unnamed;

public final class MyHomeLogs {
	
    public static final Logger apiCategory = new Logger("API");
    public static final Logger daoCategory = new Logger("DAO");
    public static final Logger logicCategory = new Logger("Logic");
    public static final Logger myHomeCategory = new Logger("MyHome");
    public static final Logger timelineCategory = new Logger("Timeline");
    public static final Logger uiCategory = new Logger("UI");
    
    public static final ExceptionLogger accessLogger = new ExceptionLogger("MH_Access", LogLevel.VERBOSE);
    public static final ExceptionLogger apiLogger = new ExceptionLogger("MH_API", LogLevel.VERBOSE);
    public static final ExceptionLogger basicLogger = new ExceptionLogger("MH_Basic", LogLevel.VERBOSE);
    public static final ExceptionLogger boLogger = new ExceptionLogger("MH_BO", LogLevel.VERBOSE);
    public static final ExceptionLogger daoLogger = new ExceptionLogger("MH_DAO", LogLevel.VERBOSE);
    public static final ExceptionLogger logicLogger = new ExceptionLogger("MH_Logic", LogLevel.VERBOSE);
    public static final ExceptionLogger uploadLogger = new ExceptionLogger("MH_Upload", LogLevel.VERBOSE);
    public static final ExceptionLogger utilLogger = new ExceptionLogger("MH_Util", LogLevel.VERBOSE);
    public static final ExceptionLogger writeLogger = new ExceptionLogger("MH_Write", LogLevel.VERBOSE);
    public static final ExceptionLogger serviceLogger = new ExceptionLogger("MH_Service", LogLevel.VERBOSE);
}
