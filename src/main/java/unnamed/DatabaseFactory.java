package unnamed;

/**
 * DbType 별로 크리에이터가 다를 수 있어 추상화 하도록 한다.
 */
public abstract interface DatabaseFactory {
    /**
     * The argument is the userMid for user-scoped types and null for shared ones. The result may
     * be null.
     */
    public abstract BaseDbOpenHelper create(DbType dbType, Object argument);
}
