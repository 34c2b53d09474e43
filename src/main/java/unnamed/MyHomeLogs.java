package unnamed;

public final class MyHomeLogs {
	
    /**
     * Plain category loggers, created once when this class loads.
     */
    public static final Logger apiCategory = new Logger("API");
    public static final Logger daoCategory = new Logger("DAO");
    public static final Logger logicCategory = new Logger("Logic");
    public static final Logger myHomeCategory = new Logger("MyHome");
    public static final Logger timelineCategory = new Logger("Timeline");
    public static final Logger uiCategory = new Logger("UI");
    
    /**
     * Loggers tagged with the MH_ prefix, all created at VERBOSE level; the tags should stay
     * unique if new ones are added.
     */
    public static final Logger3 accessLogger = new Logger3("MH_Access", LogLevel.VERBOSE);
    public static final Logger3 apiLogger = new Logger3("MH_API", LogLevel.VERBOSE);
    public static final Logger3 basicLogger = new Logger3("MH_Basic", LogLevel.VERBOSE);
    public static final Logger3 boLogger = new Logger3("MH_BO", LogLevel.VERBOSE);
    public static final Logger3 daoLogger = new Logger3("MH_DAO", LogLevel.VERBOSE);
    public static final Logger3 logicLogger = new Logger3("MH_Logic", LogLevel.VERBOSE);
    public static final Logger3 uploadLogger = new Logger3("MH_Upload", LogLevel.VERBOSE);
    public static final Logger3 utilLogger = new Logger3("MH_Util", LogLevel.VERBOSE);
    public static final Logger3 writeLogger = new Logger3("MH_Write", LogLevel.VERBOSE);
    public static final Logger3 serviceLogger = new Logger3("MH_Service", LogLevel.VERBOSE);
}
